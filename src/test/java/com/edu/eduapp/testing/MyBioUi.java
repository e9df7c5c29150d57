package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Small helpers the my-page and biometrics tests share: waiting on the app, reading what a screen shows. */
public final class MyBioUi {

    private MyBioUi() {
    }

    /** Idles the main looper (background requests go on meanwhile) until the condition holds; false on timeout. */
    public static boolean idleUntil(BooleanSupplier condition) {
        return Session.waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /** Lets running requests finish and their results arrive for a moment. */
    public static void settle() {
        Session.waitFor(() -> null, 600);
    }

    /** Starts a screen with the given intent (created, started, resumed, visible). */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent intent) {
        clearStarted();
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Forgets the screens started so far, so the next one read is the next the app starts. */
    public static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * LoginActivity as the app opens it, the account typed (its policy agreed to when not yet), "next" tapped;
     * returns what it started (the password screen, or the login way the account has switched on).
     */
    public static Intent enterAccountOnLogin(String account) {
        LoginActivity login = start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        if (!login.getPrivacyAgreed()) {
            login.findViewById(R.id.imgReadStatus).performClick();
        }
        login.findViewById(R.id.accountLogin).performClick();
        return Session.waitForNextActivity(login);
    }

    /** The next screen the app started, waiting for it; null if none came. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The texts of the visible text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The visible texts of a screen, window content only. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Waits for a dialog fragment of the given class, shown by the screen or one of its fragments, with its view. */
    public static <T extends androidx.fragment.app.DialogFragment> T dialog(androidx.fragment.app.FragmentActivity screen, Class<T> cls) {
        Object[] found = new Object[1];
        idleUntil(() -> (found[0] = find(screen.getSupportFragmentManager(), cls)) != null);
        return cls.cast(found[0]);
    }

    private static Object find(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null && f.isAdded()) {
                return f;
            }
            Object inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
