/*
 * Binds item_main_service_daiban: a QMUILinearLayout root with a QMUIFloatLayout, a RecyclerView
 * and an included loading section. bind finds each child by id and hands the loading section to
 * ItemMainServiceDaibanLoadingBinding.bind, so that binding object is nested here. A missing id
 * ends in a NullPointerException naming the first one absent. rootLayout repeats the root, and
 * loadingView repeats loadingBinding.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class ItemMainServiceDaibanBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUIFloatLayout floatLayout;

  @NonNull
  public final ItemMainServiceDaibanLoadingBinding loadingBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final QMUILinearLayout rootLayout;

  @NonNull
  public final ItemMainServiceDaibanLoadingBinding loadingView;

  public ItemMainServiceDaibanBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIFloatLayout floatLayout,
      @NonNull ItemMainServiceDaibanLoadingBinding loadingBinding,
      @NonNull RecyclerView recyclerView, @NonNull QMUILinearLayout rootLayout,
      @NonNull ItemMainServiceDaibanLoadingBinding loadingView) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.loadingBinding = loadingBinding;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
  }

  /**
   * The return type is narrowed to QMUILinearLayout, so callers get the concrete root without a
   * cast.
   */
  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_main_service_daiban, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.float_layout;
      QMUIFloatLayout floatLayout = rootView.findViewById(id);
      if (floatLayout == null) {
        break missingId;
      }

      id = R.id.loading_binding;
      View loadingBinding = rootView.findViewById(id);
      if (loadingBinding == null) {
        break missingId;
      }
      // The include is fetched as a plain View and then rebound. The nested bind casts it to
      // ShimmerLayout, so the included layout's root must be a ShimmerLayout or a
      // ClassCastException escapes from this line.
      ItemMainServiceDaibanLoadingBinding binding_loadingBinding = ItemMainServiceDaibanLoadingBinding.bind(loadingBinding);

      // This lookup runs only after the nested binding succeeds, so a wrong root type in the
      // include surfaces before recyclerView is checked.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      QMUILinearLayout rootLayout = (QMUILinearLayout) rootView;
      return new ItemMainServiceDaibanBinding((QMUILinearLayout) rootView, floatLayout,
          binding_loadingBinding, recyclerView, rootLayout, binding_loadingBinding);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}
