/*
 * Forwards ViewPager page selection to the picture viewer: onPageSelected rewrites the activity's
 * pageIndicator, while scroll progress and scroll-state callbacks do nothing.
 */
package alumni.feed;

import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.function.home.alumni.SeePictureActivity;

/**
 * Keeps the "n/total" indicator of the picture viewer in step with the page shown.
 */
public class SeePicturePageListener implements ViewPager.OnPageChangeListener {

    public final SeePictureActivity activity;

    public SeePicturePageListener(SeePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is the ViewPager's zero-based index, and getPageText turns it into the
        // shown text.
        activity.pageIndicator.setText(activity.getPageText(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
