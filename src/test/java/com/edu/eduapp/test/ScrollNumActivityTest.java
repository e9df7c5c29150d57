/*
 * Prepares the device state, starts ScrollNumActivity and checks that its TickerView shows "6921".
 * The try-with-resources closes the activity controller afterwards.
 */
package com.edu.eduapp.test;

import static org.junit.Assert.assertEquals;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Device;
import com.robinhood.ticker.TickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScrollNumActivityTest {

    @Test
    public void showsTheRollingNumber() {
        Device.prepare();
        try (ActivityController<ScrollNumActivity> c = Robolectric.buildActivity(ScrollNumActivity.class).setup()) {
            TickerView ticker = c.get().findViewById(R.id.tickerView);
            assertEquals("6921", ticker.getText());
        }
    }
}
