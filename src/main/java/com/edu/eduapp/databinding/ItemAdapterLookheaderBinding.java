/*
 * Gives typed access to the fifteen views of the item_adapter_lookheader layout, a LinearLayout
 * containing image views, text views, nested LinearLayouts and two SwitchView toggles from the
 * switchbutton library. Both inflate overloads end in bind, which resolves every ID in a fixed
 * sequence and aborts at the first one missing by throwing a NullPointerException carrying that
 * ID's resource name. Because of that all-or-nothing check, code holding a binding can use any
 * field without null tests. The root is cast to LinearLayout, so the layout's top element must be
 * one.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import com.github.iielse.switchbutton.SwitchView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ItemAdapterLookheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView subIcon;

  /**
   * Found by R.id.subName, which is camel case unlike the underscored IDs around it; historyTitle
   * is found by R.id.historyTitle in the same style.
   */
  @NonNull
  public final TextView subName;

  @NonNull
  public final LinearLayout deptLayout;

  @NonNull
  public final ImageView dept;

  @NonNull
  public final TextView deptName;

  @NonNull
  public final TextView subContent;

  @NonNull
  public final TextView subMain;

  @NonNull
  public final TextView attentionTip;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Typed as SwitchView rather than a platform widget, found under R.id.top; tip has the same
   * type, and each must be a SwitchView or a subclass in the layout or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SwitchView top;

  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final SwitchView tip;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView joinOrSub;

  /**
   * Arguments follow the same order as the lookups in bind, and the fields are set in that order
   * too; many share a type, so swapping two TextView arguments would compile and bind the wrong
   * views.
   */
  private ItemAdapterLookheaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView subIcon,
      @NonNull TextView subName, @NonNull LinearLayout deptLayout, @NonNull ImageView dept,
      @NonNull TextView deptName, @NonNull TextView subContent, @NonNull TextView subMain,
      @NonNull TextView attentionTip, @NonNull LinearLayout topLayout, @NonNull SwitchView top,
      @NonNull LinearLayout tipLayout, @NonNull SwitchView tip, @NonNull TextView service,
      @NonNull TextView historyTitle, @NonNull TextView joinOrSub) {
    this.rootView = rootView;
    this.subIcon = subIcon;
    this.subName = subName;
    this.deptLayout = deptLayout;
    this.dept = dept;
    this.deptName = deptName;
    this.subContent = subContent;
    this.subMain = subMain;
    this.attentionTip = attentionTip;
    this.topLayout = topLayout;
    this.top = top;
    this.tipLayout = tipLayout;
    this.tip = tip;
    this.service = service;
    this.historyTitle = historyTitle;
    this.joinOrSub = joinOrSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdapterLookheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdapterLookheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call so the returned view is the layout root; attaching,
    // when asked, is done by addView just after.
    View root = inflater.inflate(R.layout.item_adapter_lookheader, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdapterLookheaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Fifteen lookups, each writing id first; the labeled block lets every failure share the
    // single throw below instead of repeating it after each lookup.
    missingId: {
      id = R.id.sub_icon;
      ImageView subIcon = rootView.findViewById(id);
      if (subIcon == null) {
        break missingId;
      }

      id = R.id.subName;
      TextView subName = rootView.findViewById(id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.dept_layout;
      LinearLayout deptLayout = rootView.findViewById(id);
      if (deptLayout == null) {
        break missingId;
      }

      id = R.id.dept;
      ImageView dept = rootView.findViewById(id);
      if (dept == null) {
        break missingId;
      }

      id = R.id.dept_name;
      TextView deptName = rootView.findViewById(id);
      if (deptName == null) {
        break missingId;
      }

      id = R.id.sub_content;
      TextView subContent = rootView.findViewById(id);
      if (subContent == null) {
        break missingId;
      }

      id = R.id.sub_main;
      TextView subMain = rootView.findViewById(id);
      if (subMain == null) {
        break missingId;
      }

      id = R.id.attention_tip;
      TextView attentionTip = rootView.findViewById(id);
      if (attentionTip == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top;
      SwitchView top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip;
      SwitchView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.service;
      TextView service = rootView.findViewById(id);
      if (service == null) {
        break missingId;
      }

      id = R.id.historyTitle;
      TextView historyTitle = rootView.findViewById(id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.join_or_sub;
      TextView joinOrSub = rootView.findViewById(id);
      if (joinOrSub == null) {
        break missingId;
      }

      // Root cast to LinearLayout; a root of another type throws ClassCastException instead of the
      // missing-view error.
      return new ItemAdapterLookheaderBinding((LinearLayout) rootView, subIcon, subName,
          deptLayout, dept, deptName, subContent, subMain, attentionTip, topLayout, top, tipLayout,
          tip, service, historyTitle, joinOrSub);
    }
    // If dept_name were absent, id would still hold R.id.dept_name here and the message would end
    // with id/dept_name, even if later views were missing as well.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
