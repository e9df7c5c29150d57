package com.edu.eduapp.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.EditTextWithScrollView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityReleaseInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditTextWithScrollView content;

  @NonNull
  public final TextView empty;

  /**
   * Once inflated, a ViewStub removes itself from its parent; this field still holds the stub, not
   * the inflated view.
   */
  @NonNull
  public final ViewStub emptyStub;

  @NonNull
  public final TextView hint;

  @NonNull
  public final QMUIAlphaImageButton leftBack;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final TextView linearLayout1Text;

  /**
   * linearLayout2 and linearLayout3 are image buttons despite their names; linearLayout1 and
   * linearLayout4 are LinearLayouts.
   */
  @NonNull
  public final QMUIAlphaImageButton linearLayout2;

  @NonNull
  public final TextView linearLayout2Text;

  @NonNull
  public final QMUIAlphaImageButton linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final RecyclerView rv;

  /**
   * Nested binding for the title, typed PublicTitle2LayoutBinding rather than
   * PublicTitleLayoutBinding.
   */
  @NonNull
  public final PublicTitle2LayoutBinding title;

  /**
   * Fourteen arguments, several sharing a type (TextView, QMUIAlphaImageButton); swapping two of
   * them compiles but binds the wrong views.
   */
  public ActivityReleaseInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditTextWithScrollView content, @NonNull TextView empty,
      @NonNull ViewStub emptyStub, @NonNull TextView hint,
      @NonNull QMUIAlphaImageButton leftBack, @NonNull LinearLayout linearLayout1,
      @NonNull TextView linearLayout1Text, @NonNull QMUIAlphaImageButton linearLayout2,
      @NonNull TextView linearLayout2Text, @NonNull QMUIAlphaImageButton linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull RecyclerView rv,
      @NonNull PublicTitle2LayoutBinding title) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.emptyStub = emptyStub;
    this.hint = hint;
    this.leftBack = leftBack;
    this.linearLayout1 = linearLayout1;
    this.linearLayout1Text = linearLayout1Text;
    this.linearLayout2 = linearLayout2;
    this.linearLayout2Text = linearLayout2Text;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
