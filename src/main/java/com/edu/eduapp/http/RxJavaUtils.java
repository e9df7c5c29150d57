package com.edu.eduapp.http;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.network.ResponseTransformer;
import io.reactivex.ObservableTransformer;

/**
 * Rx plumbing of the old HttpHelper calls.
 */
public class RxJavaUtils {

    /** io thread for the call, main thread for the result, readable errors. */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ResponseTransformer<>();
    }

    /** Drops the subscription when the owner is destroyed. */
    public static <T> AutoDisposeConverter<T> autoDispose(LifecycleOwner owner) {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY));
    }
}
