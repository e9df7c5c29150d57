/*
 * Binds activity_create_search: a nested PublicSelectAllBinding, a RecyclerView, a
 * SmartRefreshLayout and a SearchEditText under a LinearLayout root. inflate creates the layout
 * and calls bind. bind checks the four ids in order and throws a NullPointerException naming the
 * first one missing.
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
import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCreateSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A binding over the included view at R.id.select_all_bar, so its children are reached through
     * this object.
     */
    @NonNull
    public final PublicSelectAllBinding selectAllBar;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final SearchEditText searchInput;

    public ActivityCreateSearchBinding(@NonNull LinearLayout rootView,
        @NonNull PublicSelectAllBinding selectAllBar, @NonNull RecyclerView resultList,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchEditText searchInput) {
        this.rootView = rootView;
        this.selectAllBar = selectAllBar;
        this.resultList = resultList;
        this.refreshLayout = refreshLayout;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the view is detached with no container layout params.
     */
    @NonNull
    public static ActivityCreateSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCreateSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind gets this layout's root; the parent only contributes layout
        // params.
        View root = inflater.inflate(R.layout.activity_create_search, parent, false);
        // A null parent with true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCreateSearchBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id follows the current lookup. If result_list is missing, the block exits with id set to
        // R.id.result_list after select_all_bar was already bound.
        missingId: {
            id = R.id.select_all_bar;
            View selectAllBar = rootView.findViewById(id);
            if (selectAllBar == null) {
                break missingId;
            }
            // The included view's own children are resolved by PublicSelectAllBinding.bind before
            // the remaining lookups here.
            PublicSelectAllBinding binding_selectAllBar = PublicSelectAllBinding.bind(selectAllBar);

            id = R.id.result_list;
            RecyclerView resultList = rootView.findViewById(id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.search_input;
            SearchEditText searchInput = rootView.findViewById(id);
            if (searchInput == null) {
                break missingId;
            }

            return new ActivityCreateSearchBinding((LinearLayout) rootView, binding_selectAllBar,
                resultList, refreshLayout, searchInput);
        }
        // Resource name of the failing id, used for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
