/*
 * Starts the server through Backend.connect, finds the manifest's launcher activity and starts it
 * as a launcher would. It then prints the visible text of the screen and of any dialog showing on
 * it. print walks the view tree depth-first, so the output shows the nesting by indentation.
 */
package com.edu.eduapp.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.edu.eduapp.testing.Backend;

import server.CampusServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-in campus server, points the app at it through its
 * debug URL settings (as DebugActivity writes them), launches the manifest's launcher activity under
 * Robolectric as a launcher would, and prints what the screen (and any dialog on it) shows. Not part
 * of the test run (surefire leaves it out); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        CampusServer server = Backend.connect();
        System.out.println("stand-in server: " + server.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // With no launcher activity the method prints a note and returns without failing.
        if (found.isEmpty()) {
            System.out.println("the manifest names no launcher activity");
            return;
        }
        // Only the first matching activity is used.
        String name = found.get(0).activityInfo.name;
        System.out.println("launcher: " + name);
        Class<? extends Activity> cls;
        try {
            // A launcher class missing from the build is reported and ends the run without an
            // error.
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("the launcher activity is not in the build yet (build-excludes.txt)");
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK is added because a launcher starts the activity from outside any
        // task.
        launch.setClassName(app, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Running the main looper's pending work first means posted UI changes and dialogs appear
        // in the printout.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== screen ==");
        print(activity.getWindow().getDecorView(), "");
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are showing and have a window are printed.
            if (d.isShowing() && d.getWindow() != null) {
                System.out.println("== dialog ==");
                print(d.getWindow().getDecorView(), "");
            }
        }
        // Shows whether the activity finished itself, for example by moving on to another screen.
        System.out.println("finishing: " + activity.isFinishing());
    }

    private static void print(View v, String indent) {
        // An invisible view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts are left out.
            if (t != null && t.length() > 0) {
                System.out.println(indent + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                // Each level adds two spaces of indentation.
                print(g.getChildAt(i), indent + "  ");
            }
        }
    }
}
