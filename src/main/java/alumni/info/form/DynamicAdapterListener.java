/*
 * Receives AlumniAdapter item actions for FragmentDynamic. A selected position scrolls the
 * fragment by that distance, and a removed post hands this listener to
 * ListenerBinder.bindListener.
 */
package alumni.info.form;

import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter;
import com.edu.eduapp.function.home.alumni.tab.FragmentDynamic;

public final class DynamicAdapterListener implements AlumniAdapter.ItemActionListener {

    public final FragmentDynamic fragment;

    public DynamicAdapterListener(FragmentDynamic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostRemoved() {
        ListenerBinder.bindListener(this);
    }

    @Override
    public final void onPositionSelected(int scrollDistance) {
        fragment.scrollBy(scrollDistance);
    }
}
