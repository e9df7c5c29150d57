/*
 * Walks from the service tab's service center into the hall and finds the school account's tile by
 * its label. That tile must open WXSubscribeActivity with its two tip texts. Tapping save must
 * start DownloadService with the QR image's URL on the backend. The test then runs that service
 * intent by hand and compares the saved file byte for byte with what the URL serves. tile is
 * public and scans each hall section's inner grid for a matching label.
 */
package com.edu.eduapp.function.home.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vservice.square.AppHallActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.testing.Views;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/** A WeChat official-account service of the hall (access way 23): its QR page, and the QR picture saved. */
@RunWith(RobolectricTestRunner.class)
public class WXSubscribeActivityTest {

    @Test
    public void wechatAccountServiceShowsItsQrCodeAndSavesThePicture() throws Exception {
        Storage.granted();
        // server is kept so the expected download URL can be built from its baseUrl.
        CampusServer server = Backend.connect();
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        // The service tab's fragment is found by the tag made from its menu id, and settling for
        // 700 ms lets it lay out before service_center is clicked.
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        Views.settle(700);
        tab.findViewById(R.id.service_center).performClick();
        AppHallActivity hall = Robolectric.buildActivity(AppHallActivity.class, Session.waitForNextActivity(main)).setup().get();
        RecyclerView sections = hall.findViewById(R.id.recyclerview);
        // A one-slot array, because a lambda can only capture effectively final locals; the tile
        // found while polling is written into it.
        View[] tile = new View[1];
        assertTrue(MyBioUi.idleUntil(() -> (tile[0] = tile(sections, "学校公众号")) != null));
        tile[0].performClick();
        Intent page = Session.waitForNextActivity(hall);
        assertEquals(WXSubscribeActivity.class.getName(), page.getComponent().getClassName());

        WXSubscribeActivity wx = Robolectric.buildActivity(WXSubscribeActivity.class, page).setup().get();
        assertEquals("微信扫一扫，关注青川大学官方公众号", ((TextView) wx.findViewById(R.id.top_tips)).getText().toString());
        assertEquals("长按或保存图片后在微信中识别二维码", ((TextView) wx.findViewById(R.id.bottom_tips)).getText().toString());
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the services started during login makes getNextStartedService below return the
        // one this tap starts.
        shadowOf(app).clearStartedServices();
        wx.findViewById(R.id.savePicture).performClick();
        Intent[] download = new Intent[1];
        assertTrue(MyBioUi.idleUntil(() -> (download[0] = shadowOf(app).getNextStartedService()) != null));
        assertEquals(DownloadService.class.getName(), download[0].getComponent().getClassName());
        String url = download[0].getStringExtra("downUrl");
        assertEquals(server.baseUrl() + "static/mp/wx_qcu.png", url);
        // Robolectric does not run started services, so the service is built and onHandleIntent is
        // called directly with the same intent.
        Robolectric.buildService(DownloadService.class, download[0]).create().get().onHandleIntent(download[0]);
        byte[] served;
        // The expected bytes are read straight from the URL, so the check does not depend on what
        // the image holds.
        try (java.io.InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertNotNull(served);
        // Only a download whose file name matches exactly is kept, and get(0) needs at least one
        // match.
        assertArrayEquals(served, Storage.downloads("学校公众号-公众号.png"::equals).get(0));
    }

    /** The tile of the named service in a hall's sections (the edit screen's too), scrolled to; null when none shows it. */
    public static View tile(RecyclerView sections, String name) {
        // Sections are visited by adapter position, each scrolled to first, because
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        for (int i = 0; i < sections.getAdapter().getItemCount(); i++) {
            sections.scrollToPosition(i);
            Views.settle(50);
            RecyclerView.ViewHolder section = sections.findViewHolderForAdapterPosition(i);
            // A section whose holder is still missing, or which has no inner RecyclerView with
            // this id, is skipped.
            View grid = section == null ? null : section.itemView.findViewById(R.id.recyclerview);
            if (!(grid instanceof RecyclerView)) {
                continue;
            }
            // Only the inner grid's attached children are checked, so a tile the grid has not laid
            // out is not found.
            for (int j = 0; j < ((RecyclerView) grid).getChildCount(); j++) {
                View t = ((RecyclerView) grid).getChildAt(j);
                TextView label = t.findViewById(R.id.servcieName);
                if (label != null && name.contentEquals(label.getText())) {
                    return t;
                }
            }
        }
        // Reached when no section shows the name; the caller polls again.
        return null;
    }
}
