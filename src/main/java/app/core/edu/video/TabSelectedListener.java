/*
 * Switches the recorder's view pager to the page of the tab the user selects; it looks the pager
 * up on each selection rather than holding it.
 */
package app.core.edu.video;

import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.video.VideoRecorderActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * The photo / video tabs of the recorder: choosing one shows its page.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final VideoRecorderActivity activity;

    public TabSelectedListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ViewPager pager = activity.findViewById(R.id.vp_video);
        // Ignores a tab with no page in the fragment list, and a page that is already current.
        if (pager != null && pager.getCurrentItem() != tab.getPosition()
                && tab.getPosition() < activity.fragments.size()) {
            pager.setCurrentItem(tab.getPosition());
        }
    }

    /**
     * Leaving or reselecting a tab does nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
