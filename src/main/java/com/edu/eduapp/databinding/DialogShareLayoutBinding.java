/*
 * Wraps the views of the dialog_share_layout layout so callers reach them as typed fields instead
 * of looking each one up. A caller either inflates the layout through one of the inflate
 * overloads, which both end in bind, or passes an already inflated view straight to bind. bind
 * looks up every required child by ID in a fixed order. It either returns a binding holding all of
 * them or throws on the first one that is absent, so a binding never holds a null view. The root
 * must be a LinearLayout, since bind casts it to that type.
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

public final class DialogShareLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout shareRow;

  @NonNull
  public final TextView shareWx;

  @NonNull
  public final TextView shareWxFriend;

  @NonNull
  public final TextView shareQq;

  @NonNull
  public final TextView shareQqZone;

  @NonNull
  public final TextView shareWb;

  @NonNull
  public final TextView shareDd;

  @NonNull
  public final TextView closePage;

  /**
   * Private, so bind is the only way to build one, and every argument has been found before it
   * runs.
   */
  private DialogShareLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout shareRow,
      @NonNull TextView shareWx, @NonNull TextView shareWxFriend, @NonNull TextView shareQq,
      @NonNull TextView shareQqZone, @NonNull TextView shareWb, @NonNull TextView shareDd,
      @NonNull TextView closePage) {
    this.rootView = rootView;
    this.shareRow = shareRow;
    this.shareWx = shareWx;
    this.shareWxFriend = shareWxFriend;
    this.shareQq = shareQq;
    this.shareQqZone = shareQqZone;
    this.shareWb = shareWb;
    this.shareDd = shareDd;
    this.closePage = closePage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the returned view is the layout's own root rather than parent,
    // while parent still supplies layout parameters; attaching, when asked, happens just below.
    View root = inflater.inflate(R.layout.dialog_share_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this block leaves id
    // naming the view that was missing.
    missingId: {
      id = R.id.share_row;
      LinearLayout shareRow = rootView.findViewById(id);
      if (shareRow == null) {
        break missingId;
      }

      id = R.id.share_wx;
      TextView shareWx = rootView.findViewById(id);
      if (shareWx == null) {
        break missingId;
      }

      id = R.id.share_wx_friend;
      TextView shareWxFriend = rootView.findViewById(id);
      if (shareWxFriend == null) {
        break missingId;
      }

      id = R.id.share_qq;
      TextView shareQq = rootView.findViewById(id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qq_zone;
      TextView shareQqZone = rootView.findViewById(id);
      if (shareQqZone == null) {
        break missingId;
      }

      id = R.id.share_wb;
      TextView shareWb = rootView.findViewById(id);
      if (shareWb == null) {
        break missingId;
      }

      id = R.id.share_dd;
      TextView shareDd = rootView.findViewById(id);
      if (shareDd == null) {
        break missingId;
      }

      id = R.id.close_page;
      TextView closePage = rootView.findViewById(id);
      if (closePage == null) {
        break missingId;
      }

      return new DialogShareLayoutBinding((LinearLayout) rootView, shareRow, shareWx,
          shareWxFriend, shareQq, shareQqZone, shareWb, shareDd, closePage);
    }
    // getResourceName turns the int ID into its package:type/name form, so a missing share_qq
    // gives a message ending in id/share_qq; lookups stop at the first absent view, so only that
    // one is named even if later ones are also absent.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
