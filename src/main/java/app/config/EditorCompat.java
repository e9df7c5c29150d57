package app.config;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

/**
 * Compatibility helper for {@link SharedPreferences.Editor#apply()} and
 * {@link SharedPreferences.Editor#commit()}.
 *
 * <p>This class uses reflection to call {@code apply()} when it is available
 * and otherwise falls back to the synchronous {@code commit()}.
 */
public class EditorCompat {

    public static final Method APPLY_METHOD;

    static {
        Method method = null;
        try {
            // Looked up once at class load; stays null when Editor has no apply(), which routes
            // every call to commit().
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        APPLY_METHOD = method;
    }

    /**
     * Persists the changes made in {@code editor}.
     * <p>
     * Calls {@code editor.apply()} via reflection when available; otherwise,
     * or if that call fails, falls back to {@code editor.commit()}.
     */
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            if (APPLY_METHOD != null) {
                // Returns only if apply() was invoked without throwing; any invocation failure
                // falls through to commit().
                APPLY_METHOD.invoke(editor);
                return;
            }
        } catch (Exception ignored) {
            ignored.getMessage();
        }
        editor.commit();
    }

    /** Same as {@link #applyOrCommit}, under the name AppUtils calls. */
    public static void applyEditor(SharedPreferences.Editor editor) {
        applyOrCommit(editor);
    }
}
