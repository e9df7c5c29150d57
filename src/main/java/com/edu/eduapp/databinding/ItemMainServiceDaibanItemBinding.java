/*
 * Binds the item_main_service_daiban_item layout, whose root LinearLayout is exposed twice:
 * through getRoot and through the rootLayout field. bind finds a clickable container, four text
 * views and a plain View under R.id.line, then builds the binding. The first missing ID ends the
 * lookups with a NullPointerException naming it. Both inflate overloads go through bind, so every
 * path applies the same checks.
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

public final class ItemMainServiceDaibanItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root itself rather than from a findViewById
   * lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout clickLayout;

  @NonNull
  public final TextView sqTitle;

  @NonNull
  public final TextView sqUserName;

  @NonNull
  public final TextView sqUserTime;

  @NonNull
  public final TextView status;

  /**
   * Typed only as View, so any view type under R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Private; bind passes the root twice, once as rootView and once as rootLayout.
   */
  private ItemMainServiceDaibanItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout clickLayout,
      @NonNull TextView sqTitle, @NonNull TextView sqUserName, @NonNull TextView sqUserTime,
      @NonNull TextView status, @NonNull View line) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.clickLayout = clickLayout;
    this.sqTitle = sqTitle;
    this.sqUserName = sqUserName;
    this.sqUserTime = sqUserTime;
    this.status = status;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the layout's own root; parent only lends layout parameters.
    View root = inflater.inflate(R.layout.item_main_service_daiban_item, parent, false);
    // A null parent here throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // No lookup is made for rootLayout: the root is already in hand, so only the six children are
    // searched.
    missingId: {
      id = R.id.click_layout;
      LinearLayout clickLayout = rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.sq_title;
      TextView sqTitle = rootView.findViewById(id);
      if (sqTitle == null) {
        break missingId;
      }

      id = R.id.sq_user_name;
      TextView sqUserName = rootView.findViewById(id);
      if (sqUserName == null) {
        break missingId;
      }

      id = R.id.sq_user_time;
      TextView sqUserTime = rootView.findViewById(id);
      if (sqUserTime == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // rootLayout is the cast root, so rootLayout and getRoot() refer to the same view in every
      // binding built here.
      LinearLayout rootLayout = (LinearLayout) rootView;
      return new ItemMainServiceDaibanItemBinding((LinearLayout) rootView, rootLayout, clickLayout,
          sqTitle, sqUserName, sqUserTime, status, line);
    }
    // Reached with id set to the last ID tried, such as R.id.sq_user_time if that view is absent,
    // which getResourceName turns into readable form for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
