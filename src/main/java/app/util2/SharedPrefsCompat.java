package app.util2;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefsCompat {
    /**
     * The apply method when available, null otherwise.
     */
    public static final Method applyMethod;

    static {
        Method method = null;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException ignored) {
            // fall through
        }
        applyMethod = method;
    }

    /**
     * Use the Editor.apply() method for async writes if it's available.
     * @param edits The SharedPreferences.Editor result from edit()
     */
    public static void apply(SharedPreferences.Editor edits) {
        // Call apply() if present
        try {
            if (applyMethod != null) {
                applyMethod.invoke(edits);
                return;
            }
        } catch (IllegalArgumentException | IllegalAccessException ignored) {
            // fall through
        } catch (InvocationTargetException ignored) {
            // fall through
        }
        // Else commit()
        edits.commit();
    }

    /** Same as {@link #apply}, under the name AppUtils calls. */
    public static void applyOrCommit(SharedPreferences.Editor edits) {
        apply(edits);
    }
}
