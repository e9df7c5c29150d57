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
        // The selection goes to a static helper with the activity and the position unchanged.
        SearchAlumniActivity.onItemSelected(activity, i);
    }

    @Override
    public void onPostRemoved() {
     ListenerBinder.bindListener(this);
    }
}
