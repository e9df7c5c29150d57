/*
 * Provides the static hook that DynamicAdapterListener calls when a post is removed.
 */
package alumni.info.form;

import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter;

public final class ListenerBinder {

    // Intentionally does nothing.
    public static void bindListener(AlumniAdapter.ItemActionListener listener) {
    }

}
