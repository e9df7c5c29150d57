/*
 * Holds typed references to the nine views of the item_invoive_layout resource: a LinearLayout
 * root, six TextViews, a BaseButton and an ImageView. Callers either inflate, which builds the
 * hierarchy from the resource and hands its root to bind, or call bind directly on an existing
 * hierarchy. bind looks each child up by id in a fixed order and throws a NullPointerException
 * naming the first id it cannot find, so an instance returned by bind has every field non-null.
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
import com.edu.eduapp.widget.BaseButton;

/**
 * The field names differ from the layout ids: for example, firstText is found under R.id.bank and
 * actionButton under R.id.copyAll. Match fields by the lookups in bind when editing the layout.
 */
public final class ItemInvoiveLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final BaseButton actionButton;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  public ItemInvoiveLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull BaseButton actionButton, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull ImageView iconImage, @NonNull TextView fifthText,
      @NonNull TextView sixthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.actionButton = actionButton;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.iconImage = iconImage;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInvoiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInvoiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params generated by the
    // parent without adding it yet. A true attachToParent then needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_invoive_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInvoiveLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a break leaves id holding the first missing
    // view. For example, if bank is found but bankAccount is absent, the message names bankAccount
    // and no later id is checked.
    missingId: {
      id = R.id.bank;
      TextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.bankAccount;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.copyAll;
      BaseButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dutyParagraph;
      TextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView fifthText = rootView.findViewById(id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.uintAddress;
      TextView sixthText = rootView.findViewById(id);
      if (sixthText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a hierarchy with another root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ItemInvoiveLayoutBinding((LinearLayout) rootView, firstText, secondText,
          actionButton, thirdText, fourthText, iconImage, fifthText, sixthText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
