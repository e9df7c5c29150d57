/*
 * Checks the service tab's cards that lead to other screens, by driving the real views after
 * signing in through HomeScreen. A card is found by scrolling the card list until a view holder of
 * the wanted class is bound. Inside a card, a clickable view is found by its exact text, retrying
 * until the UI shows it. One test follows a favourite toggle through to the server's userServices
 * records. Two tests follow a tap to the next activity and assert on its intent extras. One test
 * inspects the course card's day pages for a prompt.
 */
package com.edu.eduapp.function.home.vservice.main.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vservice.main.MediaDetailServiceActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.google.gson.JsonElement;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CampusServer;

/** The service tab's cards that open screens of their own: recommended services (favourite), my to-dos, media. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTabCardsTest {

    private static View serviceTab(MainActivity main) {
        // The fragment is found by the tag made from the mainService id. The settle gives the tab
        // time to lay out and load its cards before callers search them.
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        Views.settle(700);
        return tab;
    }

    /** The clickable view (or its clickable ancestor) showing exactly this text under root; null if none. */
    private static View shown(View root, String text) {
        // Invisible or gone subtrees are skipped entirely, so hidden copies of the same text never
        // match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares text content whatever the CharSequence type, so spanned text
        // matches too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            // Walks up from the matching TextView to the nearest view that has a click listener or
            // is long-clickable. If none exists up to the root, v ends as null, and the caller
            // goes on searching the remaining siblings.
            while (v != null && !v.hasOnClickListeners() && !v.isLongClickable()) {
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View root, String text) {
        // The one-element array lets the lambda store the view it found, because a lambda can only
        // capture effectively final locals. The assertion message lists every text under root,
        // which shows what was on screen when the wait fails.
        View[] v = new View[1];
        assertTrue("shows " + text + " in " + Views.texts(root), MyBioUi.idleUntil(() -> (v[0] = shown(root, text)) != null));
        return v[0];
    }

    /** The card of the given holder class, scrolled to. */
    private static View card(RecyclerView cards, Class<?> holder) {
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and settled first, because only laid-out positions have
            // holders. isInstance on a null holder is false, so unbound positions are passed over.
            cards.scrollToPosition(i);
            Views.settle(100);
            RecyclerView.ViewHolder h = cards.findViewHolderForAdapterPosition(i);
            if (holder.isInstance(h)) {
                return h.itemView;
            }
        }
        throw new AssertionError("no " + holder.getSimpleName());
    }

    /**
     * Returns the serviceIds array of the first userServices record for the user, as JSON text. It
     * returns "[]" when the user has no record, so a contains check on an id works either way.
     */
    private static String favourites(CampusServer server, String userId) {
        for (JsonElement e : server.store().list("userServices")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                return e.getAsJsonObject().get("serviceIds").toString();
            }
        }
        return "[]";
    }

    @Test
    public void recommendedServiceIsAddedToAndRemovedFromFavourites() {
        CampusServer server = Backend.connect();
        MainActivity main = HomeScreen.open("S2015007", "Cg@2015admin").get();
        View tab = serviceTab(main);
        RecyclerView cards = tab.findViewById(R.id.recyclerView);
        // Long-pressing the service tile opens ServiceDialog. Its collection view is the favourite
        // toggle.
        find(card(cards, ServiceREHolder.class), "校园卡充值").performLongClick();
        ServiceDialog dialog = MyBioUi.dialog(main, ServiceDialog.class);
        View collect = dialog.requireView().findViewById(R.id.collection);
        assertEquals(View.VISIBLE, collect.getVisibility());
        collect.performClick();
        assertTrue(MyBioUi.idleUntil(() -> favourites(server, "3001").contains("S004")));
        // Waiting for the button to be enabled keeps the second tap from landing on a disabled
        // button.
        assertTrue(MyBioUi.idleUntil(collect::isEnabled));
        // a second tap cancels it
        collect.performClick();
        assertTrue(MyBioUi.idleUntil(() -> !favourites(server, "3001").contains("S004")));
    }

    @Test
    public void todoCardOpensAColumnsItemsAndAnItemOpensItsPage() {
        MainActivity main = HomeScreen.open("S2015007", "Cg@2015admin").get();
        RecyclerView cards = serviceTab(main).findViewById(R.id.recyclerView);
        // The to-do card's column label is clicked. The detail screen is then built from the very
        // intent that the main activity started.
        find(card(cards, MyAgencyHolder.class), "待我审批").performClick();
        Intent detail = Session.waitForNextActivity(main);
        assertEquals(MyAgencyDetailActivity.class.getName(), detail.getComponent().getClassName());
        MyAgencyDetailActivity screen = Robolectric.buildActivity(MyAgencyDetailActivity.class, detail).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        // the column's open items (the teacher's own), title first, then the configured fields
        find(root, "计算机学院机房网络扩容申请");
        // All texts are joined with | so one assertion message shows the whole screen. The column
        // must show a pending item with its configured fields and must leave out another user's
        // request.
        String shown = String.join("|", Views.texts(root));
        assertTrue(shown, shown.contains("待处理") && shown.contains("李文静")
                && !shown.contains("张晓明的请假申请"));
        find(root, "计算机学院机房网络扩容申请").performClick();
        Intent page = Session.waitForNextActivity(screen);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("service/process/W0002.html"));
    }

    @Test
    public void mediaCardMoreOpensAllMediaServices() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        RecyclerView cards = serviceTab(main).findViewById(R.id.recyclerView);
        // lookMoreInfo is the media card's more link. The title extra of the started intent must
        // become the media screen's title.
        card(cards, MediaHolder.class).findViewById(R.id.lookMoreInfo).performClick();
        Intent next = Session.waitForNextActivity(main);
        assertEquals(MediaDetailServiceActivity.class.getName(), next.getComponent().getClassName());
        MediaDetailServiceActivity media = Robolectric.buildActivity(MediaDetailServiceActivity.class, next).setup().visible().get();
        RecyclerView list = media.findViewById(R.id.recyclerView);
        assertTrue(MyBioUi.idleUntil(() -> list.getChildCount() > 0));
        assertEquals(next.getStringExtra("title"),
                ((TextView) media.findViewById(R.id.titleLayout).findViewById(R.id.title)).getText().toString());
        // a service opens its page
        String first = Views.texts(list.getChildAt(0)).get(0);
        // The first row's first text is used as the service name. The web page intent must carry
        // that same name.
        find(list.getChildAt(0), first).performClick();
        Intent page = Session.waitForNextActivity(media);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(first, page.getStringExtra("name"));
    }

    @Test
    public void aTeacherWithoutCoursesInTheAcademicSystemIsAskedToBindFirst() {
        // 陈刚 teaches nothing in the timetable: the teacher lookup answers unbound, the card asks him to bind
        MainActivity main = HomeScreen.open("S2015007", "Cg@2015admin").get();
        View course = card(serviceTab(main).findViewById(R.id.recyclerView), CourseHolder.class);
        // The pager's fragments are the day pages. Only pages that are added and hold exactly one
        // item are checked. The test passes when any of them carries the bind prompt as its empty
        // message.
        CoursePagerAdapter days = (CoursePagerAdapter) ((ViewPager) course.findViewById(R.id.viewPager)).getAdapter();
        assertTrue(MyBioUi.idleUntil(() -> days.getFragments().stream()
                .filter(f -> f.isAdded() && f.adapter.getItemCount() == 1)
                .map(f -> f.adapter.items.get(0).emptyMsg)
                .anyMatch("请前往绑定教务工号后，再查看课表"::equals)));
    }
}
