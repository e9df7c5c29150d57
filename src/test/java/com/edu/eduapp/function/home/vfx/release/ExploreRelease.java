package com.edu.eduapp.function.home.vfx.release;

import static com.edu.eduapp.function.home.alumni.AlumniSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class ExploreRelease {

    @Test
    public void explore() throws Exception {
        CampusServer server = Backend.connect();
        setProfile(server, "20210001", "晓明");
        MainActivity screen = openAlumniTab("20210001", "Zxm@2021cs");
        waitUntil("the feed", () -> screen.findViewById(R.id.releaseInfo) != null && feedRow(screen, "帮学长") != null);
        screen.findViewById(R.id.releaseInfo).performClick();
        Intent release = shadowOf(screen).getNextStartedActivity();
        System.out.println("REL " + release + " " + release.getExtras());
        ReleaseInfoActivity r = Robolectric.buildActivity(ReleaseInfoActivity.class, release).setup().get();
        idle(1000);
        dump(r.getWindow().getDecorView(), "");
        r.findViewById(R.id.label).performClick();
        idle(2000);
        dump(latestDialog().getWindow().getDecorView(), "D ");
        latestDialog().dismiss();
        r.findViewById(R.id.location).performClick();
        idle(4000);
        dump(latestDialog().getWindow().getDecorView(), "G ");
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static void dump(View v, String indent) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { id = "#" + v.getId(); }
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }
}
