package com.edu.eduapp.xmpp.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread for an owner (an activity, the application ...) that is only
 * weakly held: once the owner is gone, the callbacks that need it are dropped.
 */
public class AsyncUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface Function<T> {
        void apply(T t) throws Exception;
    }

    /**
     * Handle of a background task, used to get back to the owner on the main thread.
     */
    public static class AsyncContext<T> {
        private final WeakReference<T> ref;

        AsyncContext(T owner) {
            ref = new WeakReference<>(owner);
        }

        /** Runs f with the owner on the main thread after delayMillis, if the owner still exists. */
        public void postDelayed(Function<T> f, long delayMillis) {
            MAIN.postDelayed(() -> callOwner(ref, f), delayMillis);
        }
    }

    public static <T> void doAsync(T owner, Function<AsyncContext<T>> task) {
        doAsync(owner, null, task);
    }

    /**
     * Runs task on a worker thread; an exception it throws goes to onError (on that thread).
     */
    public static <T> void doAsync(T owner, Function<Throwable> onError, Function<AsyncContext<T>> task) {
        AsyncContext<T> context = new AsyncContext<>(owner);
        EXECUTOR.execute(() -> {
            try {
                task.apply(context);
            } catch (Throwable t) {
                if (onError != null) {
                    try {
                        onError.apply(t);
                    } catch (Throwable ignored) {
                    }
                } else {
                    t.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs f with owner on the main thread (at once when already there).
     */
    public static <T> void runOnUiThread(T owner, Function<T> f) {
        WeakReference<T> ref = new WeakReference<>(owner);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callOwner(ref, f);
        } else {
            MAIN.post(() -> callOwner(ref, f));
        }
    }

    private static <T> void callOwner(WeakReference<T> ref, Function<T> f) {
        T owner = ref.get();
        if (owner == null) {
            return;
        }
        try {
            f.apply(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
