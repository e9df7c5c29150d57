/*
 * Holds the views of the activity_push_setting layout: the LinearLayout root, the push_status and
 * explain_text TextViews, and the pushSetting ViewStub. Both inflate overloads end in bind. bind
 * looks up each id in turn and throws on the first one it cannot find, so a returned binding
 * always has every field set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityPushSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pushStatus;

  /**
   * Keeps pointing at the stub itself. Once the stub is inflated, Android swaps it out of the
   * hierarchy, so use the view its inflate call returns.
   */
  @NonNull
  public final ViewStub pushViewStub;

  @NonNull
  public final TextView explainText;

  public ActivityPushSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView pushStatus,
      @NonNull ViewStub pushViewStub, @NonNull TextView explainText) {
    this.rootView = rootView;
    this.pushStatus = pushStatus;
    this.pushViewStub = pushViewStub;
    this.explainText = explainText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_push_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example,
    // with pushSetting absent the message names pushSetting, and explain_text is never searched.
    missingId: {
      id = R.id.push_status;
      TextView pushStatus = rootView.findViewById(id);
      if (pushStatus == null) {
        break missingId;
      }

      id = R.id.pushSetting;
      ViewStub pushViewStub = rootView.findViewById(id);
      if (pushViewStub == null) {
        break missingId;
      }

      id = R.id.explain_text;
      TextView explainText = rootView.findViewById(id);
      if (explainText == null) {
        break missingId;
      }

      return new ActivityPushSettingBinding((LinearLayout) rootView, pushStatus, pushViewStub,
          explainText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
