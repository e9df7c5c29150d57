package com.edu.eduapp.function.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {

    void probe(String a, String p) {
        Intent next = Session.login(a, p);
        System.out.println("PROBE " + a + " next=" + next);
        if (!Session.opensMain(next)) return;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = c.get();
        Views.settle(5000);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            System.out.println("PROBE frag " + f + " " + (f.getView() != null ? Views.texts(f.getView()) : ""));
        }
        if (ShadowDialog.getLatestDialog() != null)
            System.out.println("PROBE dialog " + Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) System.out.println("PROBE act " + i + " " + i.getExtras());
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) System.out.println("PROBE svc " + i);
        System.out.println("PROBE push " + Backend.connect().store().list("pushRegistrations"));
        System.out.println("PROBE badge " + main.footBinding.messageNum.getVisibility());
    }

    @Test public void u1() { probe("20210001", "Zxm@2021cs"); }
    @Test public void u3() { probe("G20230042", "Zm2023@grad"); }
    @Test public void u5() { probe("S2015007", "Cg@2015admin"); }
}
