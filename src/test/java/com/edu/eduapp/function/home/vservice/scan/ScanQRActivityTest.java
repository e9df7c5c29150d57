/*
 * Checks how ScanQRActivity handles QR codes picked from the album. Each test first writes a real
 * PNG into the app's cache, either the signed-in user's own drawn code or text encoded with ZXing.
 * It then grants storage permissions, adds an external dir and taps the album button. The picker
 * is answered with a result whose select_result list holds that file's path. The activity the scan
 * screen starts next shows the route it chose: the user's card for their own code, a result screen
 * for plain text, and the group or web page for the app's encoded group and service payloads.
 */
package com.edu.eduapp.function.home.vservice.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.chat.tools.QrCodeActivity;
import com.edu.eduapp.function.home.vmsg.addf.AddFriendActivity;
import com.edu.eduapp.testing.Session;
import app.util.prefs.LoginPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import android.graphics.Color;
import android.view.View;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.service.QRGroupActivity;
import com.edu.eduapp.function.home.service.QRRule;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Views;
import app.auth.face.RandomPaddingCodec;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hjq.permissions.Permission;
import java.util.Collections;

/** The scan screen reading QR pictures picked from the album (through the QR reader) and routing by their content. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    @Test
    public void myQrCodePictureScannedOpensMyCard() throws Exception {
        // Login must reach the main screen before the add-friend screen is built, since the QR
        // code drawn there belongs to the signed-in account.
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_mine_qr_code).performClick();
        // QrCodeActivity is built from the intent the add-friend screen started, so it gets the
        // same extras as in the app.
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(add).getNextStartedActivity())
                .setup().visible().get();
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        // The code image may be drawn later. The lookup yields null until the view holds a
        // BitmapDrawable.
        Bitmap bitmap = Session.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        assertNotNull("the QR code is drawn", bitmap);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my_qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless, so the quality value has no effect. The saved file is the picture
            // the scan screen later decodes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        qr.findViewById(R.id.scan).performClick();
        // Permissions are granted after the scan tap but before ScanQRActivity is built, so its
        // setup already finds them granted.
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, shadowOf(qr).getNextStartedActivity())
                .setup().get();
        scan.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = Session.waitFor(() -> shadowOf(scan).getNextStartedActivityForResult());
        assertNotNull("the picture picker opens", pick);
        // The album tap also leaves a plain started activity in the queue. It is drained here so
        // that waitForNextActivity below returns the screen opened after decoding.
        shadowOf(scan).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // The result is delivered for the pick request's intent, with the cached file's path as
        // the only entry under select_result.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        Intent card = Session.waitForNextActivity(scan);
        assertTrue(Session.opens(card, BasicInfoActivity.class));
        // The card screen must open for the account's own IM id, which is the value LoginPrefs
        // holds as imAccount.
        assertEquals(LoginPrefs.getString(qr, "imAccount"),
                card.getStringExtra("otherImId"));
    }


    /** A PNG of a QR code holding the text, as a phone's album keeps it. */
    private static String qrPicture(String text) throws Exception {
        // The bitmap takes the matrix's own width and height, because the returned matrix can be
        // larger than the requested 300 by 300. UTF-8 is set so that non-ASCII text survives
        // encoding.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                // Each set module becomes a black pixel and each unset one a white pixel, giving a
                // plain two-colour picture.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Every call writes the same file name, so each call replaces the previous picture. The
        // caller has the scan screen read it before the next call.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /**
     * The account signed in taps the service tab's scan button; returns the intent it sent. The phone has shared
     * storage and the app is allowed to read it (the app asks for all-files access).
     */
    private static Intent scanIntentWithStorage(String account, String password) {
        MainActivity main = HomeScreen.open(account, password).get();
        View tab = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService)).getView();
        Views.settle(700);
        // QRCode is the tab's scan button. The intent it starts is returned so that several scan
        // screens can be built from it.
        tab.findViewById(R.id.QRCode).performClick();
        Intent scanIntent = Session.waitForNextActivity(main);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Both the storage group and all-files access are granted to the application after the
        // tap, before any scan screen is built from the returned intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permission.Group.STORAGE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        return scanIntent;
    }

    /** Picks a picture of a QR code from the album on a new scan screen; returns what the screen started. */
    private static Intent scanFromAlbum(Intent scanIntent, String text) throws Exception {
        // A fresh scan screen is built for each pick, so no state from an earlier scan carries
        // over.
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.album).performClick();
        // Here the picker is read as a plain started activity, and its intent is used to deliver
        // the result.
        Intent picker = Session.waitForNextActivity(scan);
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(qrPicture(text)));
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The activity started after the result is the route chosen for the decoded text.
        return Session.waitForNextActivity(scan);
    }

    @Test
    public void aQrCodePickedFromTheAlbumIsRoutedByItsContent() throws Exception {
        Intent scanIntent = scanIntentWithStorage("20210001", "Zxm@2021cs");
        // plain text: the result screen shows it
        Intent result = scanFromAlbum(scanIntent, "图书馆三楼A区 座位 A-017");
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("图书馆三楼A区 座位 A-017", result.getStringExtra("result"));
        // the app's own group code: the group's page, with the group it names
        Intent group = scanFromAlbum(scanIntent, RandomPaddingCodec.encode(
                "{\"type\":\"GROUP\",\"groupId\":\"jsj2101\",\"groupName\":\"计科2101班级群\"}"));
        // The group rule arrives as a serialized QRRule extra, and its groupId must be the one
        // from the encoded JSON.
        assertEquals(QRGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("jsj2101", ((QRRule) group.getSerializableExtra("rule")).groupId);
        // the app's own service code: the service's page
        Intent web = scanFromAlbum(scanIntent, RandomPaddingCodec.encode(
                "{\"type\":\"SERVICE\",\"serviceUrl\":\"http://campus/score.html\",\"serviceName\":\"成绩查询\"}"));
        // For a service code, the web screen's url extra must be the encoded serviceUrl unchanged.
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://campus/score.html", web.getStringExtra("url"));
    }

    @Test
    public void aScannedGroupCodeShowsTheGroupAndJoinsIt() throws Exception {
        // The server is kept so that the rooms list can be read after joining.
        server.CampusServer server = com.edu.eduapp.testing.Backend.connect();
        Intent scanIntent = scanIntentWithStorage("S2015007", "Cg@2015admin");
        Intent invite = scanFromAlbum(scanIntent, RandomPaddingCodec.encode(
                "{\"type\":\"GROUP\",\"IMN\":\"李文静\",\"IMId\":\"20001\",\"groupId\":\"R001\",\"groupName\":\"计科2101班级群\"}"));
        QRGroupActivity group = Robolectric.buildActivity(QRGroupActivity.class, invite).setup().get();
        View join = group.findViewById(R.id.joinGroup);
        // The join button only becomes visible once the group page has loaded. The lambda gives
        // null rather than false while waiting, hence the != null check.
        assertTrue(Session.waitFor(() -> join.getVisibility() == View.VISIBLE ? true : null) != null);
        String shown = String.join("|", Views.texts(group.getWindow().getDecorView()));
        // The group name and a text containing 2 must both appear somewhere on the page.
        assertTrue(shown, shown.contains("计科2101班级群") && shown.contains("2"));
        join.performClick();
        Intent chat = Session.waitForNextActivity(group);
        assertEquals(com.edu.eduapp.function.chat.MucChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("jsj2101", chat.getStringExtra("userId"));
        String members = "";
        // The last rooms entry with roomId R001 wins. When there is none, members stays empty, and
        // the contains check fails with that empty text as its message.
        for (com.google.gson.JsonElement e : server.store().list("rooms")) {
            if ("R001".equals(e.getAsJsonObject().get("roomId").getAsString())) {
                members = e.getAsJsonObject().get("members").toString();
            }
        }
        // Member ids are matched as quoted JSON strings, so 3001 must be stored as a string, not
        // as a number.
        assertTrue(members, members.contains("\"3001\""));
    }
}
