/*
 * A Robolectric test feeds two important-notice messages to XChatTimer as if they had arrived over
 * XMPP. It then follows the PushActivity carousel into SeeMoreInfoActivity and on to
 * LookSubscribeActivity. receive builds each message's JSON by hand, with the notice fields nested
 * as a string under "content", and starts the timer only for the first message of a batch. The
 * test then drains started intents until the carousel's appears. The helpers pages and page read
 * text from those NoticeFragments whose views exist, and readBy reads a notice's readBy array from
 * the store.
 */
package com.edu.eduapp.function.home.vservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.service.LookSubscribeActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.xmpp.XChatTimer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.util.prefs.LoginPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/**
 * Important notices arriving as IM pushes (type 80, pushType 1064) are batched by XChatTimer into the PushActivity
 * carousel; a page without a link opens its detail page (SeeMoreInfoActivity), whose account name opens the account.
 */
@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

    /** What XmppConnectionManager does with a received chat message: hands it to XChatTimer, which starts a batch. */
    private static void receive(String me, String mp, String mpName, String noticeId, String title, String sub, String url) {
        // The notice fields go into their own object, which is later serialized and stored under
        // "content" as a string, not as a nested object.
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("sub", sub);
        content.addProperty("img", "");
        content.addProperty("url", url);
        content.addProperty("mpType", 4);
        JsonObject body = new JsonObject();
        body.addProperty("type", 80);
        body.addProperty("pushType", 1064);
        body.addProperty("fromUserId", mp);
        body.addProperty("fromUserName", mpName);
        body.addProperty("toUserId", me);
        body.addProperty("messageId", noticeId);
        // timeSend is in seconds, hence the division of the millisecond clock by 1000.
        body.addProperty("timeSend", System.currentTimeMillis() / 1000);
        body.addProperty("content", content.toString());
        XChatTimer timer = XChatTimer.getInstance();
        // The check runs before receiveMessage queues the message, so only a call that finds the
        // wait list empty starts the timer; the second notice joins the first one's batch.
        boolean startBatch = timer.chatMessageListWait.isEmpty();
        timer.receiveMessage(me, new ChatMessage(body.toString()), false, false, body.toString());
        if (startBatch) {
            timer.startTimer();
        }
    }

    @Test
    public void pushedImportantNoticesShowAsACarouselAndAPageOpensItsDetailAndAccount() {
        CampusServer server = Backend.connect();
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        String me = LoginPrefs.getString(main, "imAccount");
        // Intents left over from opening the home screen are dropped, so the drain below only sees
        // what the batch starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        receive(me, "90002", "教务处", "T20002", "英语四六级考试报名通知", "报名时间：10月20日至10月27日", server.baseUrl() + "notice/T20002.html");
        receive(me, "90003", "青大图书馆", "T20004", "图书馆闭馆通知", "因电力检修，图书馆10月25日（周六）全天闭馆", "");
        Intent carousel = Session.waitFor(() -> {
            // Takes started intents one by one until one opens PushActivity; returning null makes
            // waitFor poll again.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Session.opens(i, PushActivity.class)) {
                    return i;
                }
            }
            return null;
        });
        assertNotNull("the batch opens the carousel", carousel);
        PushActivity push = Robolectric.buildActivity(PushActivity.class, carousel).setup().visible().get();
        // Gives the ViewPager time to create its pages before they are counted and read.
        Views.settle(500);
        assertEquals(2, push.getAdapter().getItemCount());
        // Only the first notice's account name and title are expected among the page texts at this
        // point.
        assertEquals("[教务处, 英语四六级考试报名通知]", pages(push).toString());

        // the library's page, the second, has no link: its detail page, loaded by the message id
        push.getViewPager().setCurrentItem(1, false);
        Views.settle(300);
        assertTrue(pages(push).toString(), pages(push).containsAll(java.util.Arrays.asList("青大图书馆", "图书馆闭馆通知")));
        // page finds the fragment by its title text, so the click lands on the library notice
        // whatever its position.
        page(push, "图书馆闭馆通知").performClick();
        Intent detail = Session.waitForNextActivity(push);
        assertEquals(SeeMoreInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("T20004", detail.getStringExtra("messageId"));
        // After the tap, the carousel is expected to keep one of its two notices.
        assertEquals(1, push.getBeans().size());
        SeeMoreInfoActivity info = Robolectric.buildActivity(SeeMoreInfoActivity.class, detail).setup().get();
        TextView name = info.findViewById(R.id.subscribeName);
        assertTrue(MyBioUi.idleUntil(() -> "青大图书馆".equals(name.getText().toString())));
        assertEquals("图书馆闭馆通知", ((TextView) info.findViewById(R.id.info_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.info_content)).getText().toString().startsWith("因电力检修"));
        // readBy gives the array's JSON text, so the quoted "1001" must appear; a missing array
        // gives "null" and a missing notice "", and both fail.
        assertTrue("reading it marks it read", readBy(server, "T20004").contains("\"1001\""));
        name.performClick();
        Intent account = Session.waitForNextActivity(info);
        assertEquals(LookSubscribeActivity.class.getName(), account.getComponent().getClassName());
        // The account screen receives 90003, the fromUserId the library notice was sent with.
        assertEquals("90003", account.getStringExtra("imAccount"));
    }

    private static List<String> pages(PushActivity push) {
        List<String> out = new ArrayList<>();
        for (Fragment f : push.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped, so pages that have not been created add no
            // text.
            if (f instanceof NoticeFragment && f.getView() != null) {
                out.addAll(Views.texts(f.getView()));
            }
        }
        return out;
    }

    private static android.view.View page(PushActivity push, String title) {
        for (Fragment f : push.getSupportFragmentManager().getFragments()) {
            if (f instanceof NoticeFragment && f.getView() != null && Views.texts(f.getView()).contains(title)) {
                return f.getView();
            }
        }
        // Throws instead of returning null, so a missing page fails with its title in the message.
        throw new AssertionError("no page " + title);
    }

    /**
     * The first notice whose messageId matches is used.
     */
    private static String readBy(CampusServer server, String id) {
        for (JsonElement e : server.store().list("notices")) {
            if (id.equals(e.getAsJsonObject().get("messageId").getAsString())) {
                return String.valueOf(e.getAsJsonObject().get("readBy"));
            }
        }
        return "";
    }
}
