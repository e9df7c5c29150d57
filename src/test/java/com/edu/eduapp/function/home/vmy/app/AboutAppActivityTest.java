/*
 * Walks AboutAppActivity from opening to a policy page. It covers the version label, the secondary
 * text and details list loaded from the server, the update check before and after the stored
 * appUpdate entry is raised to a newer version, and the user-policy link. The appUpdate entry is
 * edited in place in the shared backend store and restored in a finally block, so later tests see
 * the original release.
 */
package com.edu.eduapp.function.home.vmy.app;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.UpDataTipDialog;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonObject;
import org.robolectric.shadows.ShadowToast;
import server.CampusServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About the app from the My tab: version, record number and details from the server, update check, policy pages. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppActivityTest {

    @Test
    public void showsTheAppsDetailsChecksForUpdatesAndOpensThePolicies() {
        CampusServer server = Backend.connect();
        Session.login("20210001", "Zxm@2021cs");
        AboutAppActivity screen = start(AboutAppActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutAppActivity.class)).get();
        assertTrue(((TextView) screen.findViewById(R.id.app_version)).getText().toString().equals("版本号：V2.1.3 20103"));
        // This wait's result is not checked; the assertion on the next line fails if the text
        // never arrived.
        idleUntil(() -> "蜀ICP备2026012345号-3A".equals(screen.getBinding().secondaryText.getText().toString()));
        assertEquals("蜀ICP备2026012345号-3A", screen.getBinding().secondaryText.getText().toString());
        // The details list exists only after its data loads, so the test waits for it instead of
        // reading it at once.
        assertTrue(idleUntil(() -> screen.getDetailsRecyclerView() != null));
        androidx.recyclerview.widget.RecyclerView details = screen.getDetailsRecyclerView();
        // The list is measured at 720 pixels wide with unbounded height and then laid out, so its
        // rows are bound; without layout the RecyclerView has no child views for texts to read.
        details.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        details.layout(0, 0, 720, details.getMeasuredHeight());
        assertTrue(MyBioUi.texts(details).toString(), MyBioUi.texts(details).contains("用户服务协议"));

        // 2.1.3 is the server's latest: the check says so; once 2.2.0 is published it offers the update
        screen.findViewById(R.id.checkApp).performClick();
        assertTrue(idleUntil(() -> "当前已是最新版本 V2.1.3".equals(ShadowToast.getTextOfLatestToast())));
        JsonObject release = server.store().section("portal").getAsJsonObject("appUpdate");
        // A deep copy keeps the original values intact, since the edits below change the stored
        // object in place.
        JsonObject before = release.deepCopy();
        // 20200 is above the app's own 20103, so the second check finds a newer release and shows
        // the update dialog instead of the toast.
        release.addProperty("serviceCode", 20200);
        release.addProperty("version", "2.2.0");
        try {
            screen.findViewById(R.id.checkApp).performClick();
            UpDataTipDialog update = MyBioUi.dialog(screen, UpDataTipDialog.class);
            assertTrue(MyBioUi.texts(update.getView()).toString(), MyBioUi.texts(update.getView()).contains("2.2.0"));
        } finally {
            // Both fields are written back even if the dialog assertion fails, because the store
            // is shared.
            release.addProperty("serviceCode", before.get("serviceCode").getAsInt());
            release.addProperty("version", before.get("version").getAsString());
        }

        screen.findViewById(R.id.userPolicy).performClick();
        Intent policy = nextStarted();
        // getIntExtra defaults to 0 here, so a missing type extra fails, while 1 is the value for
        // the user agreement.
        assertEquals(1, policy.getIntExtra("type", 0));
        AppPolicyActivity page = start(AppPolicyActivity.class, policy).get();
        assertEquals(page.getString(R.string.misc_user_agreement), ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The loading view disappears once the page has loaded, and the web view must then be
        // visible.
        assertTrue(idleUntil(() -> page.findViewById(R.id.policyLoading).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, page.findViewById(R.id.policyWebView).getVisibility());
    }
}
