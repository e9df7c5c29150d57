package app.webview;

import android.text.TextUtils;

public final class ClassNameUtil {

    public static String simpleNameOf(Class<?> clazz) {
        if (clazz == null) {
            return "";
        }

        /*
        Local or anonymous class return empty simple name, their full name will be composed in the enclosing scope,
        thus simple name of the enclosing class should be used
         */
        if (!TextUtils.isEmpty(clazz.getSimpleName())) {
            return clazz.getSimpleName();
        }

        return simpleNameOf(clazz.getEnclosingClass());
    }
}
