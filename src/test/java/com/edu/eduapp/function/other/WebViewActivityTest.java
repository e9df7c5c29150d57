/*
 * Opens WebViewActivity directly with the extras the app's launch sites put, against the test
 * backend, and checks what the screen does. One test covers a service's title and its more sheet
 * (favourite, guide, refresh, close). Another covers the error page for an unresolved service and
 * its link that loads the page anyway. The third covers the share sheet of a subscription article
 * forwarding into a chat. shown finds a displayed fragment of a given type, and isFavourite reads
 * the server's stored favourites so a toggle can be checked where it lands. Sheets fill from the
 * server asynchronously, so their contents are read through Session.waitFor.
 */
package com.edu.eduapp.function.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.bean.ShareConfigBean;

import com.edu.eduapp.R;
import com.edu.eduapp.databinding.DialogSharePubInfoLayoutBinding;
import com.edu.eduapp.databinding.DialogWebTitleLayoutBinding;
import com.edu.eduapp.function.chat.forward.ForwardActivity;
import com.edu.eduapp.http.bean.SeeMoreBean;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.CampusServer;

/** The web container as the service hall opens a service: title, more sheet, favourite, refresh, close, error page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Idles the main looper first so pending fragment transactions commit, then returns the first
     * added fragment of the type in the manager's list, or fails the test with an AssertionError.
     */
    static <T extends Fragment> T shown(WebViewActivity screen, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Stops at the first userServices entry with this userId and reports whether its serviceIds
     * array holds serviceId as a JSON string. A user without any entry counts as not having the
     * favourite.
     */
    private static boolean isFavourite(CampusServer server, String userId, String serviceId) {
        for (JsonElement e : server.store().list("userServices")) {
            JsonObject entry = e.getAsJsonObject();
            if (userId.equals(entry.get("userId").getAsString())) {
                return entry.getAsJsonArray("serviceIds").contains(new JsonPrimitive(serviceId));
            }
        }
        return false;
    }

    @Test
    public void serviceOpensWithItsTitleAndTheMoreSheetActsOnIt() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        String url = server.baseUrl() + "service/score/index.html";
        // WebViewActivity.openServiceWebView, as the service cards open a service
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("service", "from_service_card").putExtra("name", "成绩查询").putExtra("url", url);
        // setup() runs create, start and resume, so the page has been loaded by the time the
        // shadow is read.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals("成绩查询", ((TextView) screen.findViewById(R.id.service_title)).getText().toString());

        // The more sheet finds the service by its link and offers its guide and the favourite toggle.
        screen.findViewById(R.id.service_moreService).performClick();
        // The more sheet is a fragment, so it is looked up through the fragment manager rather
        // than the view tree.
        WebTitleMoreDialog sheet = shown(screen, WebTitleMoreDialog.class);
        DialogWebTitleLayoutBinding b = (DialogWebTitleLayoutBinding) sheet.getBinding();
        // The favourite toggle becomes visible only after the sheet has matched the page's link to
        // a service from the server, so the test waits for it.
        Session.waitFor("the favourite toggle", () -> b.editService.getVisibility() == View.VISIBLE);
        assertEquals("成绩查询", b.serviceName.getText().toString());
        assertEquals("成绩查询说明", b.guideText.getText().toString());
        String userId = server.store().findUser("20210001").get("userId").getAsString();
        // The starting state is recorded so the check holds whether S002 was already a favourite
        // or not; a tap must flip it either way.
        boolean before = isFavourite(server, userId, "S002");
        b.editService.performClick();
        // The change is written to the server asynchronously, so the test polls the store until
        // the state differs from before.
        Session.waitFor("the favourite stored", () -> isFavourite(server, userId, "S002") != before);

        // The guide opens with the server's guide of the service.
        screen.findViewById(R.id.service_moreService).performClick();
        WebTitleMoreDialog again = shown(screen, WebTitleMoreDialog.class);
        DialogWebTitleLayoutBinding b2 = (DialogWebTitleLayoutBinding) again.getBinding();
        // Both conditions are needed: the guide entry can be shown before the service info it
        // opens has arrived.
        Session.waitFor("the guide entry", () -> b2.guide.getVisibility() == View.VISIBLE && again.getServiceInfo() != null);
        b2.guide.performClick();
        shown(screen, WebGuideInfoDialog.class);

        // Refresh reloads the page; closing ends the screen.
        screen.findViewById(R.id.service_moreService).performClick();
        WebTitleMoreDialog third = shown(screen, WebTitleMoreDialog.class);
        ((DialogWebTitleLayoutBinding) third.getBinding()).refresh.performClick();
        // The shadow counts reload() calls, and the refresh entry must cause exactly one.
        assertEquals(1, web.getReloadInvocations());
        screen.findViewById(R.id.service_close).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The FROM_ERROR extra makes the screen show the error prompt instead of loading the link.
     */
    @Test
    public void unresolvedServiceShowsTheErrorPageWhoseLinkLoadsItAnyway() {
        CampusServer server = Backend.connect();
        String url = server.baseUrl() + "service/unknown/index.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("service", "FROM_ERROR").putExtra("name", "未知服务").putExtra("url", url);
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());
        TextView prompt = screen.findViewById(R.id.textPrompt);
        assertTrue(prompt.getText().toString().contains("服务解析失败"));
        // The URL given must not have been loaded yet; only the link in the prompt loads it.
        assertNotEquals(url, web.getLastLoadedUrl());

        Spanned text = (Spanned) prompt.getText();
        // The prompt is a Spanned, and its first clickable span is the link. Calling its onClick
        // directly does what a tap on that text would do.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        link.onClick(prompt);
        assertEquals(url, web.getLastLoadedUrl());
    }

    @Test
    public void subscriptionArticleSharesToTheServersPlatformsAndForwardsIntoAChat() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        SeeMoreBean bean = new SeeMoreBean();
        bean.infoTitle = "迎新专题";
        bean.infoContent = "新生报到指南";
        bean.infoPicture = server.baseUrl() + "static/special/yingxin.jpg";
        bean.infoUrl = server.baseUrl() + "special/yingxin.html";
        // ServiceCardHandler.launchIntent: an article of a subscription opens with its infoBean
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", bean.infoUrl).putExtra("infoBean", bean).putExtra("service", "from_sub");
        // The "from_sub" extra together with infoBean is what makes the screen treat the page as
        // an article, so the bottom share icon opens the share sheet.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        screen.findViewById(R.id.iconBottom).performClick();
        SharePubInfoDialog sheet = shown(screen, SharePubInfoDialog.class);
        RecyclerView grid = ((DialogSharePubInfoLayoutBinding) sheet.getBinding()).recyclerView;
        // In-app forward first, then the enabled platforms (each with its second entry); Weibo is off.
        List<String> types = new ArrayList<>();
        // The wait lasts until the sheet holds more than one entry, the in-app forward alone being
        // one, so the server's platforms have arrived.
        Session.waitFor("the share platforms", () -> sheet.getShareItems().size() > 1);
        for (ShareConfigBean item : sheet.getShareItems()) {
            types.add(item.getType());
        }
        assertEquals(Arrays.asList("APP", "WECHAT", "WECHAT_GROUP", "QQ", "QQ_ZONE"), types);

        // A RecyclerView creates its item views only during layout, so it is measured with
        // unspecified sizes and laid out in a 1080 by 1920 box. Without this,
        // findViewHolderForAdapterPosition would find no holder.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        // Position 0 is the in-app forward entry, and tapping its image starts ForwardActivity
        // from the screen.
        Intent forward = shadowOf(screen).getNextStartedActivity();
        assertEquals(ForwardActivity.class.getName(), forward.getComponent().getClassName());
        assertEquals(1, forward.getIntExtra("useType", 0));
        // The forwarded message is JSON text that carries the article's title and its link as
        // given in the bean.
        JsonObject message = JsonParser.parseString(forward.getStringExtra("message")).getAsJsonObject();
        assertEquals("迎新专题", message.get("title").getAsString());
        assertEquals(bean.infoUrl, message.get("url").getAsString());
        assertEquals(1, message.get("isMp").getAsInt());
    }
}
