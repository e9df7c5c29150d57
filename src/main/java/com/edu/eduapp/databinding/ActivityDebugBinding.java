/*
 * Gives typed, final references to the activity_debug views a caller needs, so each view is looked
 * up once instead of on every use. Both inflate methods end in bind, and bind can also be called
 * directly on a root inflated elsewhere. bind resolves each required id under the root in a fixed
 * order and builds the instance only when all are present. The first absent id ends it with a
 * NullPointerException naming that id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.github.iielse.switchbutton.SwitchView;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Root of the tree the other fields were found in; bind casts the view it is given to
   * LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button downApk;

  @NonNull
  public final TextView casStatus;

  @NonNull
  public final EditText combUrl;

  @NonNull
  public final EditText combImUrl;

  @NonNull
  public final Button dzzj;

  @NonNull
  public final Button gundong;

  @NonNull
  public final Button qqLogin;

  /**
   * openCas and locationCas are SwitchView widgets from the imported switchbutton library, not
   * platform switches.
   */
  @NonNull
  public final SwitchView openCas;

  @NonNull
  public final SwitchView locationCas;

  @NonNull
  public final LinearLayout openCasLayout;

  @NonNull
  public final Button refreshToken;

  @NonNull
  public final Button scan;

  @NonNull
  public final Button selectUrl;

  @NonNull
  public final Button share;

  @NonNull
  public final Button startApp;

  @NonNull
  public final Button startCamera;

  @NonNull
  public final Button timeTest;

  @NonNull
  public final Button xiaochengxu;

  @NonNull
  public final Button tvVolume;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final Button controlButton;

  /**
   * These two are not looked up on their own: bind passes combUrl and combImUrl a second time. So
   * appServiceUrlInput is the same EditText as combUrl and imUrlInput the same as combImUrl, and
   * text set through either name shows in one field.
   */
  @NonNull
  public final EditText appServiceUrlInput;

  @NonNull
  public final EditText imUrlInput;

  public ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull Button downApk,
      @NonNull TextView casStatus, @NonNull EditText combUrl, @NonNull EditText combImUrl,
      @NonNull Button dzzj, @NonNull Button gundong, @NonNull Button qqLogin,
      @NonNull SwitchView openCas, @NonNull SwitchView locationCas,
      @NonNull LinearLayout openCasLayout, @NonNull Button refreshToken, @NonNull Button scan,
      @NonNull Button selectUrl, @NonNull Button share, @NonNull Button startApp,
      @NonNull Button startCamera, @NonNull Button timeTest, @NonNull Button xiaochengxu,
      @NonNull Button tvVolume, @NonNull Button actionButton, @NonNull Button controlButton,
      @NonNull EditText appServiceUrlInput, @NonNull EditText imUrlInput) {
    this.rootView = rootView;
    this.downApk = downApk;
    this.casStatus = casStatus;
    this.combUrl = combUrl;
    this.combImUrl = combImUrl;
    this.dzzj = dzzj;
    this.gundong = gundong;
    this.qqLogin = qqLogin;
    this.openCas = openCas;
    this.locationCas = locationCas;
    this.openCasLayout = openCasLayout;
    this.refreshToken = refreshToken;
    this.scan = scan;
    this.selectUrl = selectUrl;
    this.share = share;
    this.startApp = startApp;
    this.startCamera = startCamera;
    this.timeTest = timeTest;
    this.xiaochengxu = xiaochengxu;
    this.tvVolume = tvVolume;
    this.actionButton = actionButton;
    this.controlButton = controlButton;
    this.appServiceUrlInput = appServiceUrlInput;
    this.imUrlInput = imUrlInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot build LayoutParams from the root element's layout
    // attributes; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent, and that root is the view bind needs. A non-null parent still supplies the
    // LayoutParams for it.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
    // is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind here means a layout missing a required id fails at inflation, not later at
    // first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup, so a null result breaks out of the block with id
    // still naming the absent view. findViewById searches rootView and all its descendants. Only
    // the first absent id in this order is reported, even when several are missing.
    missingId: {
      id = R.id.downApk;
      Button downApk = rootView.findViewById(id);
      if (downApk == null) {
        break missingId;
      }

      id = R.id.cas_status;
      TextView casStatus = rootView.findViewById(id);
      if (casStatus == null) {
        break missingId;
      }

      id = R.id.comb_url;
      EditText combUrl = rootView.findViewById(id);
      if (combUrl == null) {
        break missingId;
      }

      id = R.id.comb_im_url;
      EditText combImUrl = rootView.findViewById(id);
      if (combImUrl == null) {
        break missingId;
      }

      id = R.id.dzzj;
      Button dzzj = rootView.findViewById(id);
      if (dzzj == null) {
        break missingId;
      }

      id = R.id.gundong;
      Button gundong = rootView.findViewById(id);
      if (gundong == null) {
        break missingId;
      }

      id = R.id.qqLogin;
      Button qqLogin = rootView.findViewById(id);
      if (qqLogin == null) {
        break missingId;
      }

      id = R.id.openCas;
      SwitchView openCas = rootView.findViewById(id);
      if (openCas == null) {
        break missingId;
      }

      id = R.id.location_cas;
      SwitchView locationCas = rootView.findViewById(id);
      if (locationCas == null) {
        break missingId;
      }

      id = R.id.open_cas_layout;
      LinearLayout openCasLayout = rootView.findViewById(id);
      if (openCasLayout == null) {
        break missingId;
      }

      id = R.id.refreshToken;
      Button refreshToken = rootView.findViewById(id);
      if (refreshToken == null) {
        break missingId;
      }

      id = R.id.scan;
      Button scan = rootView.findViewById(id);
      if (scan == null) {
        break missingId;
      }

      id = R.id.selectUrl;
      Button selectUrl = rootView.findViewById(id);
      if (selectUrl == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.startApp;
      Button startApp = rootView.findViewById(id);
      if (startApp == null) {
        break missingId;
      }

      id = R.id.startCamera;
      Button startCamera = rootView.findViewById(id);
      if (startCamera == null) {
        break missingId;
      }

      id = R.id.timeTest;
      Button timeTest = rootView.findViewById(id);
      if (timeTest == null) {
        break missingId;
      }

      id = R.id.xiaochengxu;
      Button xiaochengxu = rootView.findViewById(id);
      if (xiaochengxu == null) {
        break missingId;
      }

      id = R.id.tv_volume;
      Button tvVolume = rootView.findViewById(id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.control_button;
      Button controlButton = rootView.findViewById(id);
      if (controlButton == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityDebugBinding((LinearLayout) rootView, downApk, casStatus, combUrl,
          combImUrl, dzzj, gundong, qqLogin, openCas, locationCas, openCasLayout, refreshToken,
          scan, selectUrl, share, startApp, startCamera, timeTest, xiaochengxu, tvVolume,
          actionButton, controlButton, combUrl, combImUrl);
    }
    // getResourceName turns the stored id into its package-qualified name, so a missing
    // R.id.cas_status produces a message ending in id/cas_status.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
