/*
 * Binds the three TextViews of msg_search_select_layout, whose root is a LinearLayout, to typed
 * fields. Both inflate overloads end in bind, which looks the views up by id in the order chat,
 * contact, subNumber. It builds the binding only when all three are found; otherwise it throws,
 * naming the first id that is missing.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class MsgSearchSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chat;

  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView subNumber;

  private MsgSearchSelectLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView chat,
      @NonNull TextView contact, @NonNull TextView subNumber) {
    this.rootView = rootView;
    this.chat = chat;
    this.contact = contact;
    this.subNumber = subNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSearchSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSearchSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so root stays the layout's own root.
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.msg_search_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSearchSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before the null check, so a break leaves id holding the first
    // missing view. For example, if contact is absent, id is R.id.contact and the message names
    // it.
    missingId: {
      id = R.id.chat;
      TextView chat = rootView.findViewById(id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.contact;
      TextView contact = rootView.findViewById(id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.subNumber;
      TextView subNumber = rootView.findViewById(id);
      if (subNumber == null) {
        break missingId;
      }

      // The cast relies on the layout's root being a LinearLayout.
      return new MsgSearchSelectLayoutBinding((LinearLayout) rootView, chat, contact, subNumber);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
