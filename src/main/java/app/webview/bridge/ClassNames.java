/*
 * Finds a readable simple class name, walking outward through enclosing classes while the simple
 * name is empty, as it is for anonymous classes.
 */
package app.webview.bridge;

import android.text.TextUtils;

public final class ClassNames {
    public static String getSimpleClassName(Class<?> cls) {
        if (cls != null) {
            return TextUtils.isEmpty(cls.getSimpleName()) ? getSimpleClassName(cls.getEnclosingClass())
                    : cls.getSimpleName();
        }
        // A null class ends the walk with an empty string.
        return "";
    }
}
