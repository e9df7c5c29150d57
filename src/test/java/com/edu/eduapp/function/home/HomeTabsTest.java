/*
 * Exercises each home tab after a login through HomeScreen. It covers the service tab's weekday,
 * card order, card texts and entry buttons, and a pull-down refresh that brings in a notice added
 * to the backend store. It also checks that the second tab is the work tab when the alumni circle
 * status is 0, that the messages tab shows an incoming chat and opens it, and the news and
 * personal tabs. The private helpers carry the shared steps: tab clicks a bottom-bar button and
 * finds its fragment by the id as tag, opens taps a view and reports the class it started, and
 * withText finds a TextView by its exact text. Several tests change the store they get from
 * Backend.connect(); only the refresh test removes its change afterwards.
 */
package com.edu.eduapp.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.function.home.vinfo.SearchZxActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.function.home.vmsg.search.MsgSearchActivity;
import com.edu.eduapp.function.home.vmy.ProveActivity;
import com.edu.eduapp.function.home.vmy.PushSettingActivity;
import com.edu.eduapp.function.home.vmy.UserInfoActivity;
import com.edu.eduapp.function.home.vmy.app.AboutAppActivity;
import com.edu.eduapp.function.home.vservice.main.MainServiceAdapter;
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity;
import com.edu.eduapp.function.home.vservice.search.SearchServiceActivity;
import com.edu.eduapp.function.home.work.FragmentWork;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.xmpp.XChatTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.service.main.ServiceHomeData;
import com.edu.eduapp.function.home.vservice.square.AppHallActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    /**
     * The supplier yields TRUE or null, so a non-null result from waitFor means the condition
     * held; null means waiting gave up, and until returns false.
     */
    private static boolean until(BooleanSupplier condition) {
        return Session.waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /**
     * Each tab's fragment is tagged with its button's id as a string, for example "2131..." for
     * R.id.rb_my, so the lookup finds the fragment that the click just showed.
     */
    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Views.settle(1500);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    /** Taps the view and returns the class name of the screen it started. */
    private static String opens(MainActivity main, View v) {
        Views.settle(700); // taps closer than the app's fast-click guard are dropped
        v.performClick();
        // A null intent means the tap started nothing; opens then returns null, so the caller's
        // assertEquals fails and shows the expected class.
        Intent next = Session.waitForNextActivity(main);
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Depth-first, children in index order; returns the first TextView whose whole text equals the
     * argument, or null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void serviceTabShowsDateAndTheUsersCardsAndOpensSearchScanAndHall() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        // getValue() runs from 1 for Monday to 7 for Sunday, and % 7 maps Sunday to 0, so Sunday
        // gives index 0 ("日") and Wednesday gives index 3 ("三").
        String week = "星期" + "日一二三四五六".charAt(java.time.LocalDate.now().getDayOfWeek().getValue() % 7);
        assertEquals(week, ((TextView) tab.findViewById(R.id.system_week)).getText().toString());
        RecyclerView cards = tab.findViewById(R.id.recyclerView);
        MainServiceAdapter adapter = (MainServiceAdapter) cards.getAdapter();
        List<String> ids = new ArrayList<>();
        for (Object o : adapter.items) {
            ids.add(((ServiceHomeData) o).cardId);
        }
        // the server's cards in its order (the news card "5" the app drops; cards missing from the
        // saved order come out shown)
        assertEquals("[1, 2, 3, 8, 4, 7, 6]", ids.toString());
        // Joining every card's text lets one contains() look across all cards, and the joined
        // string doubles as the failure message.
        String shown = String.join("|", Views.texts(cards));
        assertTrue(shown, shown.contains("英语四六级考试报名通知") && shown.contains("成绩查询"));
        assertEquals(SearchServiceActivity.class.getName(), opens(main, tab.findViewById(R.id.search)));
        assertEquals(ScanQRActivity.class.getName(), opens(main, tab.findViewById(R.id.QRCode)));
        assertEquals(AppHallActivity.class.getName(), opens(main, tab.findViewById(R.id.service_center)));
    }

    @Test
    public void pullingTheServiceTabDownLoadsTheCardsAgain() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        RecyclerView cards = tab.findViewById(R.id.recyclerView);
        // The new notice goes into the array the store returns; the finally block takes it out
        // again so later tests see the list as before.
        com.google.gson.JsonArray notices = Backend.connect().store().list("notices");
        // A deep copy of an existing notice keeps its other fields valid without touching the
        // original; the new messageId and current timeSend set it apart as a separate entry.
        com.google.gson.JsonObject fresh = notices.get(0).getAsJsonObject().deepCopy();
        fresh.addProperty("messageId", "T29999");
        fresh.addProperty("title", "校运会停课通知");
        fresh.addProperty("timeSend", System.currentTimeMillis());
        fresh.addProperty("important", true);
        fresh.remove("toIdentities");
        notices.add(fresh);
        try {
            // Checking that the title is absent first proves that it can only appear later because
            // of the refresh.
            assertTrue(!Views.texts(cards).contains("校运会停课通知"));
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) tab.findViewById(R.id.smartRefresh)).autoRefresh();
            // The refresh is asynchronous, so the test polls the cards' texts; the current texts
            // serve as the failure message.
            assertTrue(String.valueOf(Views.texts(cards)), until(() -> String.join("|", Views.texts(cards)).contains("校运会停课通知")));
        } finally {
            notices.remove(fresh);
        }
    }

    @Test
    public void secondTabIsTheWorkTabWhenTheAlumniCircleIsOff() {
        // The status is set before login so the home screen sees it when it builds its tabs.
        Backend.connect().store().section("portal").getAsJsonObject("alumni").getAsJsonObject("menu")
                .addProperty("alumniMomentsStatus", 0);
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        Fragment second = tab(main, R.id.rb_alumni);
        assertTrue(String.valueOf(second), second instanceof FragmentWork);
        // the server's web tabs for the user
        until(() -> Views.texts(second.getView()).containsAll(java.util.Arrays.asList("学校官网", "校园地图")));
        assertTrue(String.valueOf(Views.texts(second.getView())),
                Views.texts(second.getView()).containsAll(java.util.Arrays.asList("学校官网", "校园地图")));
    }

    @Test
    public void messagesTabListsConversationsAndOpensThem() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        // timeSend is given in seconds as a double, the millisecond clock divided by 1000.0.
        ChatMessage m = new ChatMessage("{\"type\":1,\"content\":\"明天上午的课调到3教\",\"fromUserId\":\"20001\","
                + "\"fromUserName\":\"李文静\",\"toUserId\":\"10001\",\"messageId\":\"p-msg-1\",\"timeSend\":"
                + System.currentTimeMillis() / 1000.0 + "}");
        // The message is handed to the timer for user 10101, and startTimer lets it be processed;
        // the settle gives the conversation list time to take it in.
        XChatTimer.getInstance().receiveMessage("10101", m, false, false, "");
        XChatTimer.getInstance().startTimer();
        Views.settle(1500);
        View tab = tab(main, R.id.rb_mail_list).getView();
        RecyclerView list = tab.findViewById(R.id.msgList);
        assertTrue(until(() -> list.getChildCount() == 1));
        View row = list.getChildAt(0);
        assertEquals("明天上午的课调到3教", ((TextView) row.findViewById(R.id.msgContent)).getText().toString());
        // One received message that nobody has read gives an unread count of exactly "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.msgUnread)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.msgEmpty).getVisibility());
        row.performClick();
        Intent chat = Session.waitForNextActivity(main);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the sender as a serialized Friend, so the opened chat is with
        // the message's sender.
        assertEquals("20001", ((Friend) chat.getSerializableExtra("friend")).getUserId());
        assertEquals(ContactListActivity.class.getName(), opens(main, tab.findViewById(R.id.msgContacts)));
        assertEquals(MsgSearchActivity.class.getName(), opens(main, tab.findViewById(R.id.msgSearch)));
    }

    @Test
    public void newsTabListsTheSectionsNewsAndOpensAnItemAndTheSearch() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = tab(main, R.id.rb_message).getView();
        assertTrue(until(() -> String.join("|", Views.texts(tab)).contains("新生开学典礼")));
        View row = withText(tab, "我校举行2026级新生开学典礼");
        // The matched TextView may not handle clicks itself, so the test walks up to the nearest
        // ancestor with a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        assertEquals(WebViewActivity.class.getName(), opens(main, row));
        assertEquals(SearchZxActivity.class.getName(), opens(main, tab.findViewById(R.id.search_zx)));
    }

    @Test
    public void myTabShowsTheUserAndOpensEachRow() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View tab = tab(main, R.id.rb_my).getView();
        assertEquals("张晓明", ((TextView) tab.findViewById(R.id.userName)).getText().toString());
        assertEquals("本科生", ((TextView) tab.findViewById(R.id.userStatus)).getText().toString());
        assertEquals("计科2101", ((TextView) tab.findViewById(R.id.orgName)).getText().toString());
        assertEquals("20210001", ((TextView) tab.findViewById(R.id.account)).getText().toString());
        assertEquals(UserInfoActivity.class.getName(), opens(main, tab.findViewById(R.id.userInfo)));
        assertEquals(ProveActivity.class.getName(), opens(main, tab.findViewById(R.id.idCard)));
        assertEquals(PushSettingActivity.class.getName(), opens(main, tab.findViewById(R.id.pushSetting)));
        assertEquals(AboutAppActivity.class.getName(), opens(main, tab.findViewById(R.id.aboutApp)));
    }
}
