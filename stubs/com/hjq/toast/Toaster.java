// Stand-in for the Toaster library (com.hjq.toast), not served by any registry: shows a real android.widget.Toast.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class Toaster {

    private static Context appContext;
    private static Handler mainHandler;

    private Toaster() {
    }

    public static void init(Application application) {
        appContext = application.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(int id) {
        checkInit();
        CharSequence text;
        try {
            text = appContext.getResources().getText(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            // Toaster shows the number itself when it is no string resource.
            text = String.valueOf(id);
        }
        show(text);
    }

    public static void show(Object object) {
        show(object != null ? (CharSequence) object.toString() : "null");
    }

    public static void show(CharSequence text) {
        checkInit();
        // Like Toaster, an empty text shows nothing; the toast is made on the main thread.
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show());
        }
    }

    private static void checkInit() {
        if (appContext == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
    }
}
