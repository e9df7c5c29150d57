package com.edu.eduapp.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.base.GridSpaceItemDecoration;
import com.edu.eduapp.widget.sidebar.SideBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Behaviour of the small shared widgets that are in the build. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void titleLayoutShowsTitleAndRunsRightButton() {
        Activity activity = activity();
        TitleLayout title = new TitleLayout(activity);
        title.setTitle("文件管理");
        assertEquals(View.GONE, title.right_btn.getVisibility());
        title.setRightText("编辑");
        boolean[] clicked = {false};
        title.setRightListener(v -> clicked[0] = true);
        assertEquals(View.VISIBLE, title.right_btn.getVisibility());
        assertTrue(title.right_btn.performClick());
        assertTrue(clicked[0]);
        assertEquals("文件管理", title.titleText.getText().toString());
        // The back arrow closes the screen.
        title.backImage.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sideBarReportsTouchedLetter() {
        Activity activity = activity();
        SideBarLayout sideBar = new SideBarLayout(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(sideBar, new FrameLayout.LayoutParams(60, 540));
        activity.setContentView(root);
        sideBar.setLitter(new String[]{"A", "B", "C"});
        sideBar.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        sideBar.layout(0, 0, 60, 540);
        List<String> seen = new ArrayList<>();
        sideBar.setSideBarLayout(seen::add);
        float letterHeight = 18 * activity.getResources().getDisplayMetrics().density;
        float top = (540 - letterHeight * 3) / 2f;
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, top + letterHeight * 1.5f, 0));
        assertEquals(1, seen.size());
        assertEquals("B", seen.get(0));
        // Without letters, touches are not taken.
        sideBar.setLitter(null);
        assertFalse(sideBar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 10, 0)));
    }

    @Test
    public void gridSpacingKeepsColumnsEven() {
        Activity activity = activity();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 6;
            }
        });
        GridSpaceItemDecoration decoration = new GridSpaceItemDecoration(3, 10, 9);
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 400);
        assertEquals(6, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            Rect out = new Rect();
            decoration.getItemOffsets(out, child, list, new RecyclerView.State());
            int position = list.getChildAdapterPosition(child);
            // Every cell gives up the same share of the two 9 px gaps: 6 px.
            assertEquals(6, out.left + out.right);
            assertEquals(position >= 3 ? 10 : 0, out.top);
        }
    }
}
