/*
 * Item-action listener for the alumni search screen. It forwards a selected position to the
 * activity's smooth scroll and, after a post is removed, hands itself to ListenerBinder.
 */
package app.home.alumni;

import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter;
import com.edu.eduapp.function.home.vfx.SearchAlumniActivity;

import alumni.info.form.ListenerBinder;

public final class AlumniSearchListener implements AlumniAdapter.ItemActionListener {
    public final SearchAlumniActivity activity;

    public AlumniSearchListener(SearchAlumniActivity activity) {
        this.activity=activity;
    }

    @Override
    public final void onPositionSelected(int i) {
        // The selected distance goes to the activity unchanged.
        activity.smoothScrollRecycler(i);
    }

    @Override
    public void onPostRemoved() {
     // This listener, not the activity, is what ListenerBinder.bindListener receives.
     ListenerBinder.bindListener(this);
    }
}
