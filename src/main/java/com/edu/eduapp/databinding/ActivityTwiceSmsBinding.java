/*
 * Turns a layout with a LinearLayout root into an object holding five of its views as typed
 * fields, one of them the app's own VerificationView widget. The inflate overloads build the view
 * tree and hand it to bind, which looks up each ID in a fixed order and either returns a complete
 * binding or throws naming the first ID it could not find.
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
import com.edu.eduapp.widget.VerificationView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTwiceSmsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tel;

  /**
   * The assignment in bind casts the found view to VerificationView, so the view at
   * verification_view must be that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final VerificationView verificationView;

  @NonNull
  public final TextView timeStat;

  @NonNull
  public final TextView sendCode;

  private ActivityTwiceSmsBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView tel, @NonNull VerificationView verificationView,
      @NonNull TextView timeStat, @NonNull TextView sendCode) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tel = tel;
    this.verificationView = verificationView;
    this.timeStat = timeStat;
    this.sendCode = sendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwiceSmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwiceSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root that bind expects,
    // and attaches it by hand afterwards only if the caller asked.
    View root = inflater.inflate(R.layout.activity_twice_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwiceSmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // findViewById also checks rootView's own ID, so a root carrying one of these IDs would
      // match itself.
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tel;
      TextView tel = rootView.findViewById(id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.verification_view;
      VerificationView verificationView = rootView.findViewById(id);
      if (verificationView == null) {
        break missingId;
      }

      id = R.id.timeStat;
      TextView timeStat = rootView.findViewById(id);
      if (timeStat == null) {
        break missingId;
      }

      id = R.id.send_code;
      TextView sendCode = rootView.findViewById(id);
      if (sendCode == null) {
        break missingId;
      }

      // Only reached when all five lookups succeeded; the root must be a LinearLayout for the cast
      // to pass.
      return new ActivityTwiceSmsBinding((LinearLayout) rootView, imgBack, tel, verificationView,
          timeStat, sendCode);
    }
    // id still holds the ID whose lookup returned null, e.g. R.id.timeStat if the first three
    // views exist and that one does not.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
