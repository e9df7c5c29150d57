/*
 * Binds one fragment_service_course_view_item layout, a LinearLayout carrying five text views
 * found under the ke_ IDs and new_course. Callers create it with inflate, which can take a parent
 * with attachToParent false so the item picks up the parent's layout parameters without being
 * added, or with bind on a view already inflated. bind checks each of the five IDs in turn and
 * throws a NullPointerException naming the first missing one; otherwise every field holds a found
 * view.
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

public final class FragmentServiceCourseViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView keCount;

  @NonNull
  public final TextView keName;

  @NonNull
  public final TextView keAddress;

  @NonNull
  public final TextView keTeacher;

  @NonNull
  public final TextView newCourse;

  /**
   * Reached only from bind, after each of the five views has been found.
   */
  private FragmentServiceCourseViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView keCount, @NonNull TextView keName, @NonNull TextView keAddress,
      @NonNull TextView keTeacher, @NonNull TextView newCourse) {
    this.rootView = rootView;
    this.keCount = keCount;
    this.keName = keName;
    this.keAddress = keAddress;
    this.keTeacher = keTeacher;
    this.newCourse = newCourse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceCourseViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root's layout attributes have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceCourseViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_service_course_view_item, parent, false);
    // Requires a non-null parent when true; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceCourseViewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the fields; if ke_name and new_course were both absent, only
    // ke_name would be reported, because the block is left at the first failure.
    missingId: {
      id = R.id.ke_count;
      TextView keCount = rootView.findViewById(id);
      if (keCount == null) {
        break missingId;
      }

      id = R.id.ke_name;
      TextView keName = rootView.findViewById(id);
      if (keName == null) {
        break missingId;
      }

      id = R.id.ke_address;
      TextView keAddress = rootView.findViewById(id);
      if (keAddress == null) {
        break missingId;
      }

      id = R.id.ke_teacher;
      TextView keTeacher = rootView.findViewById(id);
      if (keTeacher == null) {
        break missingId;
      }

      id = R.id.new_course;
      TextView newCourse = rootView.findViewById(id);
      if (newCourse == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentServiceCourseViewItemBinding((LinearLayout) rootView, keCount, keName,
          keAddress, keTeacher, newCourse);
    }
    // Reached only through a break, with id still holding the ID of the view not found, which
    // getResourceName turns into its package:type/name form.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
