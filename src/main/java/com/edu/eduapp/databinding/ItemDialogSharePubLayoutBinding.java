/*
 * Binds item_dialog_share_pub_layout to a QMUIAlphaImageButton and a share name TextView under a
 * LinearLayout root. inflate builds the tree and delegates to bind. bind resolves both children by
 * id and returns a holder with final public references. A missing child yields a
 * NullPointerException naming its resource id.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public final class ItemDialogSharePubLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton image;

  @NonNull
  public final TextView shareName;

  public ItemDialogSharePubLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton image, @NonNull TextView shareName) {
    this.rootView = rootView;
    this.image = image;
    this.shareName = shareName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogSharePubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogSharePubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attaching, the inflater returns the item root while still using parent for layout
    // params. addView attaches it afterwards and fails if parent is null.
    View root = inflater.inflate(R.layout.item_dialog_share_pub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogSharePubLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // image is checked before share_name, so when both are absent only image is named in the
    // exception.
    missingId: {
      id = R.id.image;
      QMUIAlphaImageButton image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.share_name;
      TextView shareName = rootView.findViewById(id);
      if (shareName == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new ItemDialogSharePubLayoutBinding((LinearLayout) rootView, image, shareName);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
