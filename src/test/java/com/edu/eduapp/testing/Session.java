package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.login.LoginActivity;
import com.edu.eduapp.function.login.PWLoginActivity;
import com.edu.eduapp.function.login.SplashActivity;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app from its start: the launcher's splash run from behind its signing check, then a user of
 * the stand-in server's data logged in through LoginActivity and PWLoginActivity as a person does.
 */
public final class Session {

    private Session() {
    }

    /**
     * Launches the splash as a launcher does (its signing check ends in the SignError dialog, which
     * is left alone), then runs what its valid branch runs (initServices, through the public
     * SplashActivity.startInitServices its retry dialog uses), agrees to the privacy dialog when it
     * shows, and returns the intent the splash routes to (LoginActivity on a fresh device).
     */
    public static Intent start() {
        Backend.connect();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = behindSignCheck(c.get());
        c.pause().stop().destroy();
        return next;
    }

    /** Runs the splash's valid branch on a splash whose check has failed; returns where it routes. */
    public static Intent behindSignCheck(SplashActivity splash) {
        SplashActivity.startInitServices(splash);
        return waitFor(() -> {
            DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("Privacy");
            if (privacy != null && privacy.getDialog() != null && privacy.getDialog().isShowing()) {
                // its agree button opens after a 10 s countdown
                ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
                privacy.getDialog().findViewById(R.id.agree).performClick();
            }
            return shadowOf(splash).getNextStartedActivity();
        });
    }

    /**
     * From the start: the splash, the account typed on LoginActivity (its policy agreed to when it
     * asks), the password on the PWLoginActivity it opens. Returns the intent the password screen
     * started (MainActivity after a successful login), or what LoginActivity started instead.
     */
    public static Intent login(String account, String password) {
        Intent next = enterAccount(account);
        if (!opens(next, PWLoginActivity.class)) {
            return next;
        }
        ActivityController<PWLoginActivity> c = Robolectric.buildActivity(PWLoginActivity.class, next).setup();
        PWLoginActivity screen = c.get();
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.accountLogin).performClick();
        next = waitForNextActivity(screen);
        c.pause().stop().destroy();
        return next;
    }

    /**
     * From the start to the account typed on LoginActivity (its policy agreed to when it asks) and
     * "next" tapped; returns what LoginActivity started (PWLoginActivity for a known account).
     */
    public static Intent enterAccount(String account) {
        Intent next = start();
        ActivityController<LoginActivity> lc = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity login = lc.get();
        ((EditText) login.findViewById(R.id.edit_account)).setText(account);
        if (login.findViewById(R.id.text_layout).getVisibility() == View.VISIBLE && !login.getPrivacyAgreed()) {
            login.findViewById(R.id.imgReadStatus).performClick();
        }
        login.findViewById(R.id.accountLogin).performClick();
        next = waitForNextActivity(login);
        lc.pause().stop().destroy();
        return next;
    }

    /** Idles the main looper until the screen starts another; returns (and takes) that intent. */
    public static Intent waitForNextActivity(Activity screen) {
        return waitFor(() -> shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Idles the main looper, its clock kept in step with the time that really passes while the
     * stand-in server answers, until the probe gives a value (null after 15 s).
     */
    public static <T> T waitFor(Supplier<T> probe) {
        return waitFor(probe, 15_000);
    }

    /** waitFor with its own limit in milliseconds. */
    public static <T> T waitFor(Supplier<T> probe, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        T found;
        while ((found = probe.get()) == null && System.currentTimeMillis() < deadline) {
            long before = System.currentTimeMillis();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            ShadowLooper.idleMainLooper(System.currentTimeMillis() - before, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return found;
    }

    /** waitFor until the condition holds; fails the test, naming what it waited for, when it does not within the limit. */
    public static void waitFor(String what, BooleanSupplier condition, long millis) {
        if (waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null, millis) == null) {
            throw new AssertionError("timed out waiting for " + what);
        }
    }

    /** waitFor until the condition holds (15 s at most, then the test fails). */
    public static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 15_000);
    }

    public static boolean opensMain(Intent next) {
        return opens(next, MainActivity.class);
    }

    public static boolean opens(Intent next, Class<? extends Activity> screen) {
        return next != null && next.getComponent() != null
                && screen.getName().equals(next.getComponent().getClassName());
    }
}
