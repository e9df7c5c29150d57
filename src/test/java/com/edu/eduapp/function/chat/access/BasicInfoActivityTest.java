/*
 * Drives another user's profile screen as the logged-in user and checks each action against two
 * records: the test server's friend rows, read through the ServerLists rule, and the app's local
 * friend table. Each test logs in, opens the profile for the IM account given as the otherImId
 * extra, and waits for the button that fits the current relationship before acting. The add and
 * delete tests poll until the server rows and the local row agree. The avatar test puts a picture
 * into a server user record for its own run, follows the tap through the big-picture viewer to the
 * download service, and removes the setting in a finally block.
 */
package com.edu.eduapp.function.chat.access;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.edu.eduapp.download.DownloadService;
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity;
import com.hjq.permissions.Permission;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile: add a friend, delete a friend. */
@RunWith(RobolectricTestRunner.class)
public class BasicInfoActivityTest {
    /**
     * A JUnit rule, so each test gets its own instance; the tests reach the server's store through
     * serverLists.server.store().
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /**
     * Rows are directed: a match needs userId equal to a and friendUserId equal to b, so each
     * direction is checked separately. An empty friends list gives false.
     */
    private boolean friends(String a, String b) {
        for (JsonElement e : serverLists.server.store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (a.equals(f.get("userId").getAsString()) && b.equals(f.get("friendUserId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The server rows use ids such as "1001" and "1003", while the local table is keyed by IM
     * accounts "10101" and "10003".
     */
    @Test
    public void addFriendWithoutVerificationMakesBothFriends() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        // 赵敏 (IM 10003) is no friend of 张晓明 yet: the profile offers adding, not messaging
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10003"));
        // The button only appears once the profile has worked out the relationship, so the test
        // waits for it rather than checking at once.
        until(() -> profile.findViewById(R.id.addFriend).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.findViewById(R.id.sendMsg).getVisibility());

        profile.findViewById(R.id.addFriend).performClick();
        // Only one direction is polled; the reverse row is then asserted straight away, so both
        // rows must already exist by the time the first one shows up.
        until(() -> friends("1001", "1003"));
        assertTrue(friends("1003", "1001"));
        // The null check comes first because getFriend can return no row before the local table
        // catches up; the row must then reach STATUS_FRIEND.
        until(() -> FriendDao.getInstance().getFriend("10101", "10003") != null
                && FriendDao.getInstance().getFriend("10101", "10003").getStatus() == Friend.STATUS_FRIEND);
    }

    @Test
    public void deleteFriendAfterConfirmation() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10002"));
        until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.sendMsg).performClick(); // the chat stores 王磊 as a local contact
        // This opens the "more" popup, which the shadow application records as its latest popup
        // window.
        profile.findViewById(R.id.img_right2).performClick();
        PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.tv_remove_friend).performClick();
        // Gives the confirmation dialog time to be added, because the next line reads the fragment
        // list.
        settle(200);
        List<Fragment> shown = profile.getSupportFragmentManager().getFragments();
        // The dialog is taken to be the last fragment added to the profile's fragment manager.
        DialogFragment confirm = (DialogFragment) shown.get(shown.size() - 1);
        // The friendship must still be on the server before confirming; otherwise the waits below
        // would pass without the delete doing anything.
        assertTrue(friends("1001", "1002"));
        confirm.getView().findViewById(R.id.define).performClick();
        until(() -> !friends("1001", "1002"));
        assertFalse(friends("1002", "1001"));
        // Either outcome passes: the local row is deleted, or it stays with a status other than
        // STATUS_FRIEND.
        until(() -> FriendDao.getInstance().getFriend("10101", "10002") == null
                || FriendDao.getInstance().getFriend("10101", "10002").getStatus() != Friend.STATUS_FRIEND);
    }

    @Test
    public void bigAvatarIsShownAndSaved() throws Exception {
        // 王磊 has a head picture on the chat server
        Bitmap head = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // A solid-colour 320×320 bitmap is compressed to JPEG at quality 90 and stored in the
        // server's file store; the returned url becomes the avatar.
        head.eraseColor(Color.rgb(30, 120, 200));
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        head.compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        String url = serverLists.server.store().saveFile("wanglei.jpg", "image/jpeg", jpg.toByteArray()).url;
        // If no user has imAccount "10002", wang stays null and adding the settings fails before
        // the app is involved.
        JsonObject wang = null;
        for (JsonObject u : serverLists.server.store().users()) {
            if ("10002".equals(u.get("imAccount").getAsString())) {
                wang = u;
            }
        }
        // This changes the shared user record in place; the finally block removes imSettings again
        // even when an assertion fails.
        JsonObject settings = new JsonObject();
        settings.addProperty("avatar", url);
        wang.add("imSettings", settings);
        try {
            MainActivity main = login("20210001", "Zxm@2021cs");
            BasicInfoActivity profile = open(new Intent(main, BasicInfoActivity.class).putExtra("otherImId", "10002"));
            until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
            profile.findViewById(R.id.iv_head).performClick();
            Intent big = next(profile);
            // The viewer gets a picture path that ends with the IM id, not the url stored above.
            assertTrue(big.getStringExtra("picture").endsWith("avatar/o/10002.jpg"));
            HeadPortraitActivity viewer = open(big);
            View page = viewer.pictureViews.get(0);
            ViewGroup frame = page.findViewById(R.id.viewGroup);
            // the original picture is fetched; its loading circle goes
            until(() -> frame.findViewById(R.id.loadingAnim) == null);

            // Before the save is tried, the app gets an external storage directory plus the
            // storage group and MANAGE_EXTERNAL_STORAGE permissions.
            ShadowEnvironment.addExternalDir("sdcard");
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
            // a long press on the picture (the zoom view runs its long-press listener from its own touch handling)
            View picture = page.findViewById(R.id.picture);
            // The listener is read through reflection from the zoom view class's private
            // onLongClickListener field and then called directly.
            java.lang.reflect.Field pressed = com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView.class.getDeclaredField("onLongClickListener");
            pressed.setAccessible(true);
            ((View.OnLongClickListener) pressed.get(picture)).onLongClick(picture);
            // Lets the bottom sheet, tagged "pic", be shown before it is looked up.
            settle(200);
            DialogFragment sheet = (DialogFragment) viewer.getSupportFragmentManager().findFragmentByTag("pic");
            sheet.getDialog().findViewById(R.id.saveFile).performClick();
            Intent download;
            do { // (services started before: the app's picture download at login)
                download = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            } while (download != null && !DownloadService.class.getName().equals(download.getComponent().getClassName()));
            assertNotNull("the picture's download starts", download);
            // The download must use the same picture path the viewer was opened with.
            assertEquals(big.getStringExtra("picture"), download.getStringExtra("downUrl"));
            // The service is built and its onHandleIntent called directly, so the download runs
            // within the test before the toast is checked.
            DownloadService service = org.robolectric.Robolectric.buildService(DownloadService.class, download).create().get();
            service.onHandleIntent(download);
            assertEquals("图片下载成功！", ShadowToast.getTextOfLatestToast());
        } finally {
            wang.remove("imSettings");
        }
    }
}
