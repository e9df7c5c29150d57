/*
 * Binds the activity_phone_face layout. Both inflate overloads end in bind, which looks up eight
 * child views in a fixed order and throws a NullPointerException naming the first absent ID. Title
 * bar views such as titleLeft, title_text and right_btn are found directly in this tree rather
 * than through a nested title binding.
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

import com.edu.cas.cc.ScanView;
import com.edu.eduapp.R;
import com.edu.eduapp.function.other.photo.FenviNiaView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Face capture screen with FenviNiaView, ScanView and a submit button. The references are fixed
 * once built.
 */
public final class ActivityPhoneFaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FenviNiaView faceView;

  /**
   * Found under R.id.mScanView; the field keeps the same name as the ID.
   */
  @NonNull
  public final ScanView mScanView;

  /**
   * The round button under R.id.open_face.
   */
  @NonNull
  public final QMUIRoundButton openFace;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  /**
   * Found directly by R.id.titleLeft, with no enclosing title binding.
   */
  @NonNull
  public final ImageView titleLeft;

  /**
   * Found under R.id.right_btn.
   */
  @NonNull
  public final ImageView rightBtn;

  public ActivityPhoneFaceBinding(@NonNull LinearLayout rootView, @NonNull FenviNiaView faceView,
      @NonNull ScanView mScanView, @NonNull QMUIRoundButton openFace, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView hintText, @NonNull ImageView titleLeft,
      @NonNull ImageView rightBtn) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.mScanView = mScanView;
    this.openFace = openFace;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.hintText = hintText;
    this.titleLeft = titleLeft;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneFaceBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params at this point. A true attachToParent with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.activity_phone_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneFaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored before its lookup so that a break reports which of the eight views was
    // absent.
    missingId: {
      id = R.id.faceView;
      FenviNiaView faceView = rootView.findViewById(id);
      if (faceView == null) {
        break missingId;
      }

      // ScanView is the second lookup; a missing faceView is reported before this ID is ever
      // checked.
      id = R.id.mScanView;
      ScanView mScanView = rootView.findViewById(id);
      if (mScanView == null) {
        break missingId;
      }

      id = R.id.open_face;
      QMUIRoundButton openFace = rootView.findViewById(id);
      if (openFace == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // R.id.hintText is camel-cased while neighbouring IDs such as title_text use underscores, so
      // use the exact spelling when editing the layout.
      id = R.id.hintText;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.titleLeft;
      ImageView titleLeft = rootView.findViewById(id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.right_btn;
      ImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      // Built only after all eight lookups succeed; the root cast needs a LinearLayout root
      // element.
      return new ActivityPhoneFaceBinding((LinearLayout) rootView, faceView, mScanView, openFace,
          iconImage, titleText, hintText, titleLeft, rightBtn);
    }
    // Reached only through a break; the message names the missing view's resource.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
