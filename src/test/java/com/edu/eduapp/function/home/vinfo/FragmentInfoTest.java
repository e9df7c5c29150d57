/*
 * Robolectric tests of the home screen's news tab, run against the test backend's data store. The
 * first test adds a news item with an empty url to the store's news list and then signs in. It
 * opens that item into SeeMoreInfoActivity and runs a news search in SearchZxActivity. The second
 * test switches the portal's cas guestMode to 1, signs out and restarts the app as a guest. It
 * then checks that a section a signed-in user sees is missing. The helpers turn to the tab, poll
 * the visible texts, and find the clickable row behind a label.
 */
package com.edu.eduapp.function.home.vinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.NoTitleDialog;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmy.UserInfoActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.edu.eduapp.base.custom.SearchEditText;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/** The news tab: a guest sees the public sections only; a user opens an article and searches the news. */
@RunWith(RobolectricTestRunner.class)
public class FragmentInfoTest {

    /**
     * Clicks the rb_message radio button and returns the view of the fragment tagged with that
     * button's id as a string. The lookup depends on the tab fragments being tagged that way, and
     * it fails if the fragment was never added.
     */
    private static View newsTab(MainActivity main) {
        main.findViewById(R.id.rb_message).performClick();
        Views.settle(1500);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.rb_message)).getView();
    }

    private static boolean shows(View root, String text) {
        // The supplier returns null rather than false, so Session.waitFor keeps polling until the
        // joined texts contain the target. The result is true only when waitFor hands back a
        // non-null value.
        return Session.waitFor(() -> String.join("|", Views.texts(root)).contains(text) ? true : null) != null;
    }

    /**
     * Searches depth first for the first shown TextView whose text equals the label exactly. It
     * then climbs from that view to the nearest ancestor that has a click listener, because a
     * row's listener may sit on a parent rather than on its label.
     */
    private static View clickableWith(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            View row = v;
            while (!row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            return row;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickableWith(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void articleWithoutLinkOpensItsDetailAndTheSearchFindsNews() {
        CampusServer server = Backend.connect();
        JsonArray news = server.store().list("news");
        // deepCopy borrows the fields of the first stored news item without changing that stored
        // entry.
        JsonObject plain = news.get(0).getAsJsonObject().deepCopy();
        plain.addProperty("messageId", "M19999");
        plain.addProperty("title", "图书馆寒假开放时间");
        plain.addProperty("sub", "1月20日至2月20日每天9:00至17:00开放。");
        // The empty url gives the item no link, which is the case this test opens as an in-app
        // detail.
        plain.addProperty("url", "");
        plain.addProperty("timeSend", System.currentTimeMillis());
        // The item is added to the store before the home screen opens, so the tab's first load can
        // include it.
        news.add(plain);
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = newsTab(main);
        assertTrue(shows(tab, "图书馆寒假开放时间"));
        // a signed-in user sees the sections that need a login as well
        assertTrue(String.valueOf(Views.texts(tab)), Views.texts(tab).contains("学术动态"));

        Views.settle(700);
        clickableWith(tab, "图书馆寒假开放时间").performClick();
        // The app only records the activity it asked for, so the test builds that activity itself
        // from the returned intent.
        Intent detail = Session.waitForNextActivity(main);
        assertEquals(SeeMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        SeeMoreInfoActivity article = Robolectric.buildActivity(SeeMoreInfoActivity.class, detail).setup().get();
        assertTrue(shows(article.getWindow().getDecorView(), "1月20日至2月20日每天9:00至17:00开放。"));

        Views.settle(700);
        tab.findViewById(R.id.search_zx).performClick();
        Intent search = Session.waitForNextActivity(main);
        assertEquals(SearchZxActivity.class.getName(), search.getComponent().getClassName());
        SearchZxActivity searching = Robolectric.buildActivity(SearchZxActivity.class, search).setup().get();
        ((SearchEditText) searching.findViewById(R.id.searchText)).editText.setText("程序设计");
        View results = searching.findViewById(R.id.recyclerView);
        assertTrue(shows(results, "青川大学在全国大学生程序设计竞赛中获金奖"));
        // The negative check shows the list is filtered by the query rather than listing every
        // news item.
        assertFalse(String.join("|", Views.texts(results)).contains("开学典礼"));
    }

    @Test
    public void guestSeesOnlyThePublicSections() {
        CampusServer server = Backend.connect();
        JsonObject cas = server.store().section("portal").getAsJsonObject("cas");
        // The finally block sets guestMode back to 0 even when an assertion fails, so other tests
        // sharing the store do not start in guest mode.
        cas.addProperty("guestMode", 1);
        try {
            seeTheNewsAsAGuest();
        } finally {
            cas.addProperty("guestMode", 0);
        }
    }

    private static void seeTheNewsAsAGuest() {
        // The user signs in first so there is a session for the sign-out below to end.
        HomeScreen.open("20210001", "Zxm@2021cs");
        // signed out on the personal info page; the app started again opens the home as a guest
        UserInfoActivity info = MyBioUi.start(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)).get();
        info.findViewById(R.id.signOut).performClick();
        // The sign-out takes effect only once the confirm (define) button of the NoTitleDialog is
        // pressed.
        MyBioUi.dialog(info, NoTitleDialog.class).requireView().findViewById(R.id.define).performClick();
        Intent out = Session.waitForNextActivity(info);
        assertTrue(String.valueOf(out), Session.opens(out, com.edu.eduapp.function.login.LoginOutActivity.class));
        // Session.start simulates launching the app again; with guestMode on, the launch is
        // expected to go straight to the home screen.
        Intent next = Session.start();
        assertTrue(String.valueOf(next), Session.opensMain(next));
        MainActivity guest = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Views.settle(1500);
        View tab = newsTab(guest);
        assertTrue(shows(tab, "校园要闻"));
        // This is the same section the signed-in test asserts is present.
        assertFalse(String.valueOf(Views.texts(tab)), Views.texts(tab).contains("学术动态"));
    }
}
