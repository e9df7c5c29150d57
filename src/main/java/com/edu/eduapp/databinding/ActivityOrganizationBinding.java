/*
 * Binds the activity_organization layout: a search include, a select-all include and a title
 * include, together with a loading view, a RecyclerView and a SmartRefreshLayout, under a
 * LinearLayout root. inflate always ends in bind. bind checks six IDs in a fixed order and builds
 * a nested binding for each include right after its root is found. The first absent ID stops it
 * with a NullPointerException naming that ID.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityOrganizationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the search bar included under R.id.includedSearch.
   */
  @NonNull
  public final PublicSearchCenterBinding includedSearch;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Nested binding for the include under R.id.select.
   */
  @NonNull
  public final PublicSelectAllBinding select;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull PublicSearchCenterBinding includedSearch, @NonNull BaseLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull PublicSelectAllBinding select, @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.includedSearch = includedSearch;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.select = select;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is not attached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrganizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView call below.
    View root = inflater.inflate(R.layout.activity_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrganizationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress across all six checks, so a break reports the first missing
    // view.
    missingId: {
      id = R.id.includedSearch;
      View includedSearch = rootView.findViewById(id);
      if (includedSearch == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a broken search include fails before
      // the later IDs are checked.
      PublicSearchCenterBinding binding_includedSearch = PublicSearchCenterBinding.bind(includedSearch);

      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.select;
      View select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }
      // Wraps the select include once its root is found, the same way as the search include above.
      PublicSelectAllBinding binding_select = PublicSelectAllBinding.bind(select);

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The last nested binding; after this every required view has been found.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      return new ActivityOrganizationBinding((LinearLayout) rootView, binding_includedSearch,
          loadingView, recyclerView, refreshLayout, binding_select, binding_titleLayout);
    }
    // Reached only when a lookup breaks out; the ID is turned into its resource name for the
    // message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
