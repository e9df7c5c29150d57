/*
 * Exposes the activity_down_file views: a TextView, a SearchLayout, a KDTabLayout, a TitleLayout
 * and a ViewPager2, all required. inflate inflates without attaching and then delegates to bind.
 * bind looks each id up under the root in field order and throws a NullPointerException naming the
 * first one it cannot find. The binding only stores references.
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
import androidx.viewpager2.widget.ViewPager2;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

public final class ActivityDownFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView deleteData;

  @NonNull
  public final SearchLayout search;

  @NonNull
  public final KDTabLayout tabLayout;

  @NonNull
  public final TitleLayout titleLayout;

  /**
   * A ViewPager2, not the older ViewPager used in the detail binding, so adapters and page
   * callbacks follow the ViewPager2 API.
   */
  @NonNull
  public final ViewPager2 viewPager;

  public ActivityDownFileBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteData,
      @NonNull SearchLayout search, @NonNull KDTabLayout tabLayout,
      @NonNull TitleLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deleteData = deleteData;
    this.search = search;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the return value is the layout root itself; parent, when
    // present, supplies only its LayoutParams.
    View root = inflater.inflate(R.layout.activity_down_file, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is stored before each lookup; on a null result the break skips the constructor call and
    // leaves id naming the absent view.
    missingId: {
      id = R.id.delete_data;
      TextView deleteData = rootView.findViewById(id);
      if (deleteData == null) {
        break missingId;
      }

      id = R.id.search;
      SearchLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      KDTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityDownFileBinding((LinearLayout) rootView, deleteData, search, tabLayout,
          titleLayout, viewPager);
    }
    // getResourceName gives the package-qualified name, so a missing R.id.delete_data yields a
    // message ending in id/delete_data.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
