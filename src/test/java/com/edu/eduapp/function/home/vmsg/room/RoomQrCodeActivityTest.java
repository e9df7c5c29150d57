/*
 * Robolectric test that follows a group's QR card from the settings screen to a scan. The card
 * screen is built from the intent the settings screen sends, the QR bitmap it draws is saved
 * through the card's save button, and the same bitmap is written to a cache file. That file is
 * then returned to the scanner as the album's result, and the scanner must open QRGroupActivity
 * with a QRRule naming room R002. Session's helpers wait for activities to start and for
 * conditions to hold, and roomInfo comes from RoomManageActivityTest.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.roomInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.service.QRGroupActivity;
import com.edu.eduapp.function.home.service.QRRule;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vservice.scan.ScanQRActivity;
import com.edu.eduapp.testing.Session;
import com.hjq.permissions.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RoomQrCodeActivityTest {

    /** The owner shows the group's card and saves it; the code on it, scanned from the album, opens that group's page. */
    @Test
    public void theGroupsCardCarriesACodeThatOpensTheGroup() throws Exception {
        MainActivity home = MsgTab.open("S2015007", "Cg@2015admin").get();
        RoomInfoActivity info = roomInfo(home, "2026级新生交流群");
        info.findViewById(R.id.roomQRCode).performClick();
        // Robolectric does not launch started activities by itself, so the test takes the intent
        // and builds the card screen from it.
        Intent sent = Session.waitForNextActivity(info);
        assertEquals(RoomQrCodeActivity.class.getName(), sent.getComponent().getClassName());
        RoomQrCodeActivity card = Robolectric.buildActivity(RoomQrCodeActivity.class, sent).setup().visible().get();
        // The card shows the group's name from the intent it was started with.
        assertEquals("2026级新生交流群", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        ImageView code = card.findViewById(R.id.iv_qr_code);
        // Yields the bitmap once the image view holds a BitmapDrawable; the lambda returns null
        // until then, which keeps the wait going.
        Bitmap bitmap = Session.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        assertNotNull("the code is drawn", bitmap);

        // a phone with shared storage, the app allowed to use it (it asks for all-files access)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        // Registers an external directory, so the app sees shared storage when it saves.
        ShadowEnvironment.addExternalDir("sdcard");
        card.findViewById(R.id.save).performClick();
        // the card's picture goes to the Downloads folder, then the card says it is saved
        assertNotNull(Session.waitFor(() -> ShadowToast.showedToast("已保存到下载目录")
                && ShadowToast.showedToast(card.getString(R.string.tip_saved_qr_code)) ? true : null));

        // The bitmap drawn on the card is written to the cache as a PNG, so the album pick has a
        // real file for the scanner to decode; PNG is lossless, so the quality value 100 has no
        // effect.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "group_qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The service tab's fragment is found by the string form of its nav id, and its QRCode
        // button opens the scanner.
        home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).requireView()
                .findViewById(R.id.QRCode).performClick();
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, Session.waitForNextActivity(home)).setup().get();
        scan.findViewById(R.id.album).performClick();
        Intent picker = Session.waitForNextActivity(scan);
        // The album picker is answered directly with an OK result whose select_result list holds
        // just the one file path.
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(picture.getPath()))));
        Intent group = Session.waitForNextActivity(scan);
        assertEquals(QRGroupActivity.class.getName(), group.getComponent().getClassName());
        // The QRRule extra carries the group id and name decoded from the code.
        QRRule rule = (QRRule) group.getSerializableExtra("rule");
        assertEquals("R002", rule.groupId);
        assertEquals("2026级新生交流群", rule.getGroupName());
    }
}
