/*
 * Shows the fingerprint layout as a non-cancelable bottom DialogFragment. onCreateDialog builds
 * the dialog window and asks AppUtils.checkFingerprintState for a code and message. Only for code
 * 1000 does it start FingerprintManagerCompat authentication with a fresh CancellationSignal. The
 * inner DialogAuthCallback updates statusView and imageView and sends successes and each failed
 * attempt to the listener field; the dialog stays up until the cancel button or a caller dismisses
 * it. dismiss, the cancel button and onDestroy each cancel the signal and null it, so whichever
 * runs first stops the session and the rest skip it.
 */
package com.edu.cas.fingerprint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;
import app.util.DrawableIds;
import app.util.ViewIds;
import app.util.LayoutIds;
import app.util.StringIds;
import app.util.StyleIds;
import app.fingerprint.CodeMessage;
import app.fingerprint.AuthResultListener;
import app.auth.face.AuthManager;

/**
 * 类描述：指纹弹窗
 */
public class FingerprintDialog extends DialogFragment implements View.OnClickListener {
    public TextView statusView;
    public ImageView imageView;
    public Context context;
    public Activity activity;

    public String logTag = "FingerprintDialog";

    public FingerprintManagerCompat fingerprintManager;
    public CancellationSignal cancellationSignal;
    public DialogAuthCallback authCallback;

    /**
     * Receives result codes from DialogAuthCallback; nothing in this file assigns it, and while it
     * is null results only change the UI.
     */
    public AuthResultListener listener;

    @Override
    public void dismiss() {
      // Cancels first so the sensor stops even if dismissAllowingStateLoss throws; unlike dismiss,
      // that call does not fail once state is saved, and any exception is printed and swallowed.
      if (cancellationSignal != null) {
          cancellationSignal.cancel();
          cancellationSignal = null;
      }
      fingerprintManager = null;
      authCallback = null;
      context = null;
      activity = null;
      try {
          dismissAllowingStateLoss();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  @Override
  public void onClick(View v) {
      int id = v.getId();
      if (id == ViewIds.cancel) {
          // Cancelling and nulling here means the check in dismiss finds null and skips a second
          // cancel.
          if (cancellationSignal != null) {
              cancellationSignal.cancel();
              cancellationSignal = null;
          }
          dismiss();
      }
  }

  @Override
  public void onDestroy() {
      // Covers the fragment being destroyed without dismiss; the null check keeps a signal already
      // cancelled by dismiss or the cancel button from being cancelled again.
      if (cancellationSignal != null) {
          cancellationSignal.cancel();
          cancellationSignal = null;
      }
      super.onDestroy();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
      Dialog dialog = new Dialog(getActivity(), StyleIds.BottomDialog);
      // requestWindowFeature must come before setContentView, since window features cannot be
      // requested once content is added.
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog.setContentView(LayoutIds.dialog_fingerprint_edu);
      context = getContext();
      activity = getActivity();
      // With both flags off, back presses and outside touches leave the dialog open, so only the
      // cancel button or a dismiss call from code closes it.
      setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      Window win = dialog.getWindow();
      WindowManager.LayoutParams params = win.getAttributes();
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.MATCH_PARENT;
      params.height = WindowManager.LayoutParams.MATCH_PARENT;
      win.setAttributes(params);
      // A transparent background leaves only the layout's own views visible over the full-screen
      // window; the style supplies the enter and exit animations.
      win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      win.setWindowAnimations(StyleIds.dialog_anim_style);


      statusView = dialog.findViewById(ViewIds.statusContent);
      imageView = dialog.findViewById(ViewIds.fingerprintImage);
      TextView cancelView = dialog.findViewById(ViewIds.cancel);
      cancelView.setOnClickListener(this);
      // The activity captured above is the context for the state check, while authentication below
      // uses the fragment's context.
      CodeMessage cm = AppUtils.checkFingerprintState(activity);
      statusView.setText(cm.message);
      // 指纹不可用
      if (cm.code != 1000) {
          imageView.setImageResource(DrawableIds.dialog_fingerprint_error);
      } else {
          imageView.setImageResource(DrawableIds.dialog_fingerprint);
          fingerprintManager = FingerprintManagerCompat.from(context);
          cancellationSignal = new CancellationSignal();
          authCallback = new DialogAuthCallback();
          // No CryptoObject, flags 0 and no Handler are passed; the session runs until it is
          // cancelled or ended by an error.
          fingerprintManager.authenticate(null, 0, cancellationSignal, authCallback, null);
      }
      return dialog;
  }

  @Override
  public void show(@NonNull FragmentManager manager, @Nullable String tag) {
      try {
          // Removing any fragment already under this tag in the same transaction keeps at most one
          // dialog per tag; commitAllowingStateLoss lets the add go through after state is saved,
          // and any exception is printed instead of thrown.
          FragmentTransaction transaction = manager.beginTransaction();
          Fragment finFragment = manager.findFragmentByTag(tag);
          if (finFragment != null) {
              transaction.remove(finFragment);
          }
          transaction.add(this, tag).commitAllowingStateLoss();
      } catch (Exception e) {
          e.printStackTrace();
      }
  }

  /**
   * 指纹识别结果回调
   */
  public class DialogAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {

      @Override
      public void onAuthenticationError(int errMsgId, CharSequence errString) {
          super.onAuthenticationError(errMsgId, errString);
          try {
              // Errors only change the UI; nothing is reported to listener or AuthManager and the
              // dialog is not dismissed.
              statusView.setText(errString.toString());
              imageView.setImageResource(DrawableIds.dialog_fingerprint_failed);
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      @Override
      public void onAuthenticationFailed() {
          super.onAuthenticationFailed();
          try {
              // Each rejected finger reports 1000 and 9999 to AuthManager and -1000 to the
              // listener at once; there is no attempt count and the dialog stays open for another
              // try.
              statusView.setText(getString(StringIds.fingerprintFailed));
              imageView.setImageResource(DrawableIds.dialog_fingerprint_failed);
              AuthManager.getInstance().reportStatus(1000, 9999);
              if (listener != null) {
                  listener.onResult(-1000, getString(StringIds.fingerprintFailed));
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      @Override
      public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
          super.onAuthenticationHelp(helpMsgId, helpString);
          try {
              statusView.setText(helpString.toString());
          } catch (Exception e) {
              e.printStackTrace();
          }
      }

      @Override
      public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
          super.onAuthenticationSucceeded(result);
          try {
              // Success reports 1000 to AuthManager and the listener but leaves the dialog shown;
              // closing it takes a dismiss call or the cancel button.
              AuthManager.getInstance().reportStatus(1000, 1000);
              statusView.setText(getString(StringIds.fingerprintSucceeded));
              imageView.setImageResource(DrawableIds.dialog_fingerprint);
              if (listener != null) {
                  listener.onResult(1000, getString(StringIds.fingerprintSucceeded));
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
      }
  }
}
