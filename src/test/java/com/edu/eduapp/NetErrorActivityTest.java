/*
 * Opens the forgotten-password page from the password login screen, then removes the network
 * before WebViewActivity starts. The web container finishes at once and starts NetErrorActivity.
 * That screen's title is the network-error string, and its back image closes it.
 */
package com.edu.eduapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.edu.eduapp.function.login.PWLoginActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A web page (here the forgotten-password page) opened without a network shows NetErrorActivity. */
@RunWith(RobolectricTestRunner.class)
public class NetErrorActivityTest {

    @Test
    public void webPageWithoutNetworkShowsTheNetworkError() {
        Intent next = Session.enterAccount("20210001");
        PWLoginActivity pw = Robolectric.buildActivity(PWLoginActivity.class, next).setup().get();
        pw.findViewById(R.id.forgetPassword).performClick();
        Intent page = Session.waitForNextActivity(pw);
        assertTrue(String.valueOf(page), Session.opens(page, WebViewActivity.class));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Empty capabilities on the active network mean no connection, so the connectivity check
        // fails.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        // The container finishes during setup instead of loading the page.
        assertTrue(web.isFinishing());
        Intent error = shadowOf(web).getNextStartedActivity();
        assertTrue(String.valueOf(error), Session.opens(error, NetErrorActivity.class));

        NetErrorActivity screen = Robolectric.buildActivity(NetErrorActivity.class, error).setup().get();
        assertEquals(screen.getString(R.string.edu_net_error),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // The back image only finishes the error screen.
        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
