package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root LinearLayout and the mInvoiceList RecyclerView, both assigned once in the
 * constructor.
 */
public final class ActivityInvoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView mInvoiceList;

  public ActivityInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mInvoiceList) {
    this.rootView = rootView;
    this.mInvoiceList = mInvoiceList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
