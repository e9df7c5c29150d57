package com.edu.eduapp.function.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabProbeTest {

    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? safeName(v) : "";
        String t = v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : "";
        System.out.println("PROBE " + ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + t + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof ViewGroup && ind.length() < 30) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }

    static String safeName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "" + v.getId(); }
    }

    @Test
    public void probe() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        Views.settle(3000);
        Fragment service = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService));
        System.out.println("PROBE ==== service");
        dump(service.getView(), "");
        for (int id : new int[]{R.id.rb_alumni, R.id.rb_mail_list, R.id.rb_message, R.id.rb_my}) {
            main.findViewById(id).performClick();
            Views.settle(2500);
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
            System.out.println("PROBE ==== " + f);
            if (f != null && f.getView() != null) dump(f.getView(), "");
        }
        Intent i;
        while ((i = shadowOf(main).getNextStartedActivity()) != null) System.out.println("PROBE act " + i);
    }
}
