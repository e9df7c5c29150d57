package com.edu.eduapp.testing;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A user logged in from the app's start (Session.login), then MainActivity started with the intent the login sent. */
public final class HomeScreen {

    private HomeScreen() {
    }

    public static ActivityController<MainActivity> open(String account, String password) {
        Intent next = Session.login(account, password);
        assertTrue(String.valueOf(next), Session.opensMain(next));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        Views.settle(1500);
        return c;
    }

    /** Taps the service tab's notice card (the clickable view holding its title); returns the intent it sent. */
    public static Intent clickNoticeCard(MainActivity main) {
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        View card = tab.findViewById(R.id.notice_title);
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        Views.settle(700);
        card.performClick();
        return Session.waitForNextActivity(main);
    }
}
