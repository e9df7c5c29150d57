/*
 * Wraps the layout_main_foot layout: a RelativeLayout root holding a RadioGroup, five RadioButtons
 * and two TextViews. bind checks the group, then each button, then the two text views, and throws
 * on the first missing ID; the root is also handed back as rootLayout. Several fields are named
 * differently from their layout IDs, so searching the layout by field name can miss them. Both
 * inflate overloads end in bind.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutMainFootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; set from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Found under R.id.mRadioGroup; the field drops the m prefix.
   */
  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Found under R.id.mainService, while the other four buttons use rb_ IDs.
   */
  @NonNull
  public final RadioButton mainServiceButton;

  @NonNull
  public final RadioButton alumniButton;

  @NonNull
  public final RadioButton mailListButton;

  @NonNull
  public final RadioButton messageButton;

  @NonNull
  public final RadioButton myButton;

  @NonNull
  public final TextView fxMessageNum;

  /**
   * Found under R.id.mTvMessageNum.
   */
  @NonNull
  public final TextView messageNum;

  /**
   * Parameter order differs from field order: fxMessageNum comes before radioGroup and messageNum
   * before the buttons, so a direct caller of this public constructor must follow the parameter
   * list; swapping the two TextView arguments would compile and bind the wrong views.
   */
  public LayoutMainFootBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootLayout, @NonNull TextView fxMessageNum,
      @NonNull RadioGroup radioGroup, @NonNull TextView messageNum,
      @NonNull RadioButton mainServiceButton, @NonNull RadioButton alumniButton,
      @NonNull RadioButton mailListButton, @NonNull RadioButton messageButton,
      @NonNull RadioButton myButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.radioGroup = radioGroup;
    this.mainServiceButton = mainServiceButton;
    this.alumniButton = alumniButton;
    this.mailListButton = mailListButton;
    this.messageButton = messageButton;
    this.myButton = myButton;
    this.fxMessageNum = fxMessageNum;
    this.messageNum = messageNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the RelativeLayout root that bind expects.
    View root = inflater.inflate(R.layout.layout_main_foot, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainFootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order decides which missing ID is reported: a layout lacking both rb_my and
    // mTvMessageNum fails on rb_my.
    missingId: {
      id = R.id.mRadioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.mainService;
      RadioButton mainServiceButton = rootView.findViewById(id);
      if (mainServiceButton == null) {
        break missingId;
      }

      id = R.id.rb_alumni;
      RadioButton alumniButton = rootView.findViewById(id);
      if (alumniButton == null) {
        break missingId;
      }

      id = R.id.rb_mail_list;
      RadioButton mailListButton = rootView.findViewById(id);
      if (mailListButton == null) {
        break missingId;
      }

      id = R.id.rb_message;
      RadioButton messageButton = rootView.findViewById(id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.rb_my;
      RadioButton myButton = rootView.findViewById(id);
      if (myButton == null) {
        break missingId;
      }

      id = R.id.fxMessageNum;
      TextView fxMessageNum = rootView.findViewById(id);
      if (fxMessageNum == null) {
        break missingId;
      }

      id = R.id.mTvMessageNum;
      TextView messageNum = rootView.findViewById(id);
      if (messageNum == null) {
        break missingId;
      }

      // The same cast root is passed as both the first and second argument, so both root fields
      // refer to one RelativeLayout; a root of another type throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;
      return new LayoutMainFootBinding((RelativeLayout) rootView, rootLayout, fxMessageNum,
          radioGroup, messageNum, mainServiceButton, alumniButton, mailListButton, messageButton,
          myButton);
    }
    // id still holds the ID of the first missing view, e.g. R.id.fxMessageNum, and getResourceName
    // gives its package:type/name form for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
