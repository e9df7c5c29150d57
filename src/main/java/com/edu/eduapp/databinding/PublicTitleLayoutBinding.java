/*
 * Binds a title bar: a LinearLayout root with a back image, a right text button, a right image and
 * a title text. bind finds the four views by id from R.layout.public_title_layout. The constructor
 * then copies them into alias fields, so one view may be read under up to four names.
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

public final class PublicTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView titleText;

  /**
   * The same views under the names their ids give (img_back, right_btn, title) and the other
   * names screens read them by.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView rightBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final ImageView appList;

  /**
   * Alias mapping: backImage feeds imgBack and back; rightButton feeds rightBtn; titleText feeds
   * title, tvTitle and titleName; rightImage feeds appList. These are the same references, so text
   * set through tvTitle is what title and titleText show. A new view needs a new parameter here
   * plus an assignment to each of its aliases.
   */
  public PublicTitleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImage, @NonNull TextView rightButton,
      @NonNull ImageView rightImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.rightButton = rightButton;
    this.rightImage = rightImage;
    this.titleText = titleText;
    this.imgBack = backImage;
    this.back = backImage;
    this.rightBtn = rightButton;
    this.title = titleText;
    this.tvTitle = titleText;
    this.titleName = titleText;
    this.appList = rightImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false, so the parent only supplies layout params.
   * The root is added when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static PublicTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks img_back, right_btn, right_image and title in that order, and casts the root to
   * LinearLayout only once all four are found.
   */
  @NonNull
  public static PublicTitleLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new PublicTitleLayoutBinding((LinearLayout) rootView, backImage, rightButton,
          rightImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
