/*
 * Opens DebugActivity with the server connected and presses its timeTest button, which must start
 * TimeTestActivity. In that screen a message time and a "now" time in seconds go into two fields.
 * The result text must read "昨天" (yesterday) for a one-day gap, and a non-numeric value must only
 * raise a toast.
 */
package com.edu.eduapp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.DebugActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** DebugActivity's "timeTest" opens the message-time screen, which formats a message time relative to another. */
@RunWith(RobolectricTestRunner.class)
public class TimeTestActivityTest {

    @Test
    public void debugScreenOpensTheTimeFormatter() {
        // Points the app at the server and sets the state Backend sets before any screen opens.
        Backend.connect();
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class)).setup().get();
        debug.findViewById(R.id.timeTest).performClick();
        // Session.opens checks that the intent DebugActivity started targets TimeTestActivity.
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertTrue(String.valueOf(next), Session.opens(next, TimeTestActivity.class));

        TimeTestActivity screen = Robolectric.buildActivity(TimeTestActivity.class, next).setup().get();
        TextView shown = screen.findViewById(R.id.show_time);
        ((EditText) screen.findViewById(R.id.message_time)).setText("1700000000");
        ((EditText) screen.findViewById(R.id.now_time)).setText(String.valueOf(1700000000L + 86400));
        // 86400 seconds is exactly one day after the message time, which formats as "昨天".
        screen.findViewById(R.id.look_time).performClick();
        assertEquals("昨天", shown.getText().toString());

        ((EditText) screen.findViewById(R.id.now_time)).setText("now");
        // A non-numeric now time gives the "数据格式错误" (data format error) toast, and the previous
        // result stays shown.
        screen.findViewById(R.id.look_time).performClick();
        assertEquals("数据格式错误", ShadowToast.getTextOfLatestToast());
        assertEquals("昨天", shown.getText().toString());
    }
}
