/*
 * Opens the alumni tab as a user whom nobody has liked or commented on, then taps the header's
 * notices button, which must start MsgNtfActivity. The loading view must settle on its empty
 * state: the no-notices text with a picture, and no toast shown.
 */
package com.edu.eduapp.function.home.vfx.message;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.hasText;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.openAlumniTab;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.setProfile;
import static com.edu.eduapp.function.home.alumni.AlumniSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The alumni notices of a user whom nobody has liked or commented on yet. */
@RunWith(RobolectricTestRunner.class)
public class MsgNtfActivityTest {

    @Test
    public void noNoticesShowTheEmptyViewWithItsPicture() {
        // The profile is stored on the backend before the tab is opened as that same user.
        setProfile(Backend.connect(), "G20230042", "赵敏");
        MainActivity main = openAlumniTab("G20230042", "Zm2023@grad");
        // The header button may not exist until the tab is built, so the test waits before
        // clicking it.
        waitUntil("the notices button", () -> main.findViewById(R.id.newMessage) != null);
        main.findViewById(R.id.newMessage).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgNtfActivity.class.getName(), open.getComponent().getClassName());

        MsgNtfActivity notices = Robolectric.buildActivity(MsgNtfActivity.class, open).setup().get();
        View loading = notices.findViewById(R.id.loadingView);
        // Polled, because the empty text replaces the loading state only after the request
        // returns.
        waitUntil("the empty view", () -> hasText(loading, "暂无消息通知"));
        assertNotNull(((ImageView) loading.findViewById(R.id.image)).getDrawable());
        // A null latest toast means no toast was shown during the load.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }
}
