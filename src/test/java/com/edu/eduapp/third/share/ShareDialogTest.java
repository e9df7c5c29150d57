/*
 * Signs in, opens a service page in the web container, and sends the page's apiShare bridge call
 * for a link share, which shows a share sheet. For QQ the test follows the sheet into
 * QQShareXActivity, checks each field of the ShareBean it receives, and lets that screen finish
 * once it finds no QQ app. For WeChat, DingTalk and Weibo each share opens a fresh sheet, and only
 * the not-installed toast is checked.
 */
package com.edu.eduapp.third.share;

import static com.edu.eduapp.testing.MyBioUi.dialog;
import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.settle;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.testing.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A page shares itself (apiShare): the share sheet, then the chosen app's SDK gets the page's title, text and link. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * With shareType 3 the sheet builds a ShareBean of ShareType.URL whose title, description and
     * url come from the other three fields.
     */
    private static final String PAGE = "{\"shareType\":3,\"shareUrl\":\"https://news.example.edu/2026/1216.html\","
            + "\"shareUrlTitle\":\"冬季学期选课通知\",\"shareUrlDescribe\":\"第二轮选课12月18日开始\"}";

    @Test
    public void pageSharedThroughTheChosenApp() {
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");

        // QQ: the sheet hands the page to QQShareXActivity, which finds no QQ app
        WebPage.call(page.webView, "apiShare", PAGE, "cb_share");
        // dialog looks up the ShareDialog that the page's apiShare call put on screen.
        ShareDialog sheet = dialog(page, ShareDialog.class);
        assertNotNull(sheet);
        sheet.getDialog().findViewById(R.id.share_qq).performClick();
        Intent qq = nextStarted();
        assertEquals(QQShareXActivity.class.getName(), qq.getComponent().getClassName());
        // The sheet hands the whole share on as a serialized ShareBean under the ShareBean extra.
        ShareBean bean = (ShareBean) qq.getSerializableExtra("ShareBean");
        assertEquals(ShareObject.QQ_FRIEND, bean.getShareObject());
        assertEquals(ShareType.URL, bean.getType());
        assertEquals("冬季学期选课通知", bean.getUrlTitle());
        assertEquals("第二轮选课12月18日开始", bean.getUrlDescription());
        assertEquals("https://news.example.edu/2026/1216.html", bean.getUrl());
        // the user has granted storage on a device with shared storage
        Storage.granted();
        // The transit screen finishes by itself once it finds no QQ app, leaving its toast behind.
        QQShareXActivity transit = start(QQShareXActivity.class, qq).get();
        assertTrue(idleUntil(transit::isFinishing));
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());

        // WeChat, DingTalk and Weibo: none of their apps is on the device
        share(page, R.id.share_wx);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        share(page, R.id.share_dd);
        assertEquals("未安装钉钉", ShadowToast.getTextOfLatestToast());
        share(page, R.id.share_wb);
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each share gets its own callback id built from the button's id, and the sheet is looked up
     * afresh for every call.
     */
    private static void share(WebViewActivity page, int target) {
        WebPage.call(page.webView, "apiShare", PAGE, "cb_share_" + target);
        dialog(page, ShareDialog.class).getDialog().findViewById(target).performClick();
        // settle lets the click's work run, so the toast is there when the caller reads it.
        settle();
    }
}
