package com.edu.eduapp.function.home.vmy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.testing.CasSdk;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    static void idle(int n) throws Exception { for (int i = 0; i < n; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); } }
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) System.out.println("TXT " + indent + v.getClass().getSimpleName() + " " + idName(v) + " '" + ((TextView) v).getText() + "'");
        else if (v.getId() != View.NO_ID) System.out.println("VW  " + indent + v.getClass().getSimpleName() + " " + idName(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + " ");
    }
    static String idName(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; } }

    void explore(Class<? extends Activity> cls) throws Exception {
        System.out.println("=== " + cls.getSimpleName()); shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        try {
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
            idle(40);
            dump(c.get().getWindow().getDecorView(), "");
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.getWindow() != null) { System.out.println("DIALOG"); dump(d.getWindow().getDecorView(), "  "); }
            System.out.println("NEXT " + shadowOf(c.get()).getNextStartedActivity() + " finishing=" + c.get().isFinishing());
        } catch (Throwable t) { System.out.println("FAIL " + cls.getSimpleName()); t.printStackTrace(System.out); }
    }

    @Test
    public void screens() throws Exception {
        CasSdk.connect();
        Session.login("20210001", "Zxm@2021cs");
        String which = System.getProperty("explore", "UserInfoActivity");
        for (String n : which.split(",")) explore((Class<? extends Activity>) Class.forName(n));
    }
}
