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

/** My QR code (drawn by the QR writer) read back from a picture by the scan screen (the QR reader). */
@RunWith(RobolectricTestRunner.class)
public class ScanQRActivityTest {

    @Test
    public void myQrCodePictureScannedOpensMyCard() throws Exception {
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        add.findViewById(R.id.tv_mine_qr_code).performClick();
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class, shadowOf(add).getNextStartedActivity())
                .setup().visible().get();
        ImageView code = qr.findViewById(R.id.iv_qr_code);
        Bitmap bitmap = Session.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) code.getDrawable()).getBitmap() : null);
        assertNotNull("the QR code is drawn", bitmap);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "my_qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        qr.findViewById(R.id.scan).performClick();
        shadowOf(qr.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, shadowOf(qr).getNextStartedActivity())
                .setup().get();
        scan.findViewById(R.id.album).performClick();
        ShadowActivity.IntentForResult pick = Session.waitFor(() -> shadowOf(scan).getNextStartedActivityForResult());
        assertNotNull("the picture picker opens", pick);
        shadowOf(scan).getNextStartedActivity();
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));

        Intent card = Session.waitForNextActivity(scan);
        assertTrue(Session.opens(card, BasicInfoActivity.class));
        assertEquals(LoginPrefs.getString(qr, "imAccount"),
                card.getStringExtra("otherImId"));
    }
}
