/*
 * Tests the face-photo bridge. A page calls apiGetFacePhone, and FenviNiaActivity takes the face
 * either from frames fed to its front camera or from an album file picked through
 * UserInfoActivityTest.pickAndCrop. The confirmed photo comes back to the page as a base64 JPEG in
 * result.photo. askForPhoto opens the screen with camera fakes and permission already set,
 * confirmedPhoto presses the dialog's ok and decodes the answer, and album writes the file the
 * album path picks.
 */
package com.edu.eduapp.function.other.photo;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.TipsDialog;
import com.edu.eduapp.function.home.vmy.UserInfoActivityTest;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Lens;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.testing.WebPage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

/**
 * A web page asks for a face photo (apiGetFacePhone): the face found in the front camera's frames,
 * or in a picture from the album, is confirmed and handed back to the page as base64.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FenviNiaActivityTest {

    /** The page signed in to the bridge asks for a face photo (size 1: 5:7, 2: 3:4); returns the photo screen. */
    private static FenviNiaActivity askForPhoto(WebViewActivity page, int size) {
        // supportAlbums is always sent here: the first test shows that a request carrying only
        // size is answered with status -1.
        WebPage.call(page.webView, "apiGetFacePhone", "{\"size\":" + size + ",\"supportAlbums\":1}", "cb_face");
        Intent open = nextStarted();
        assertEquals(FenviNiaActivity.class.getName(), open.getComponent().getClassName());
        Lens.phoneCameras();
        // The camera permission is granted before the screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        return start(FenviNiaActivity.class, open).get();
    }

    /** Confirms the photo the screen offers; returns the photo the page got. */
    private static Bitmap confirmedPhoto(FenviNiaActivity face, WebViewActivity page) {
        // Confirming in SelectPhotoDialog triggers the callback; the page's answer is read only
        // after that.
        MyBioUi.dialog(face, SelectPhotoDialog.class).getView().findViewById(R.id.ok).performClick();
        JsonObject answer = WebPage.answer(page.webView, "cb_face");
        assertNotNull(answer);
        assertEquals(0, answer.get("status").getAsInt());
        // The base64 string decodes to JPEG bytes and then to a bitmap, so the tests can check its
        // pixel size.
        byte[] jpeg = Base64.getDecoder().decode(answer.getAsJsonObject("result").get("photo").getAsString());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void theFaceInTheFrontCameraIsHandedToThePage() {
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        WebPage.call(page.webView, "apiGetFacePhone", "{\"size\":1}", "cb_bad");
        assertEquals(-1, WebPage.answer(page.webView, "cb_bad").get("status").getAsInt());

        FenviNiaActivity face = askForPhoto(page, 1);
        // The album button is visible because the request set supportAlbums to 1.
        assertEquals(View.VISIBLE, face.findViewById(R.id.right_btn).getVisibility());
        face.findViewById(R.id.open_face).performClick();
        // The camera exists only after open_face has been pressed.
        assertTrue(idleUntil(() -> face.binding.mScanView.camera != null));
        // The front camera offers a 16:9 preview besides the 4:3 ones (320x240, 640x480) as phones do.
        shadowOf(face.binding.mScanView.camera.getParameters()).addSupportedPreviewSize(1280, 720);
        Lens.surfaceShown(face.binding.mScanView.preview);
        // A 720x1280 portrait frame, matching the 16:9 size just offered.
        byte[] me = Lens.frame(face.binding.mScanView.camera, 270, Lens.portrait(720, 1280, 0));
        // Frames are fed until the screen releases its camera (camera becomes null), for at most
        // 20 seconds.
        assertTrue(Lens.film(() -> face.binding.mScanView.camera, me, () -> face.binding.mScanView.camera == null, 20_000));
        Bitmap photo = confirmedPhoto(face, page);
        // Size 1 is 5:7, so a 720-wide photo is 720 × 7 / 5 = 1008 high.
        assertEquals(720, photo.getWidth());
        assertEquals(1008, photo.getHeight());
    }

    @Test
    public void anAlbumPictureWithoutAFaceIsRefusedAndOneWithAFaceIsHandedOn() throws Exception {
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        Storage.granted();
        FenviNiaActivity face = askForPhoto(page, 2);
        face.findViewById(R.id.right_btn).performClick();
        // A wall-only picture (person null) is refused with "照片不合格" (photo not acceptable).
        UserInfoActivityTest.pickAndCrop(face, album("wall.jpg", null));
        TipsDialog refused = MyBioUi.dialog(face, TipsDialog.class);
        assertEquals("照片不合格", ((TextView) refused.getView().findViewById(R.id.content)).getText().toString());
        refused.getView().findViewById(R.id.ok).performClick();

        face.findViewById(R.id.right_btn).performClick();
        // A second pick, this time with person 0 in the picture.
        UserInfoActivityTest.pickAndCrop(face, album("me.jpg", 0));
        // The width follows the 600-wide album picture; the height is not checked.
        assertEquals(600, confirmedPhoto(face, page).getWidth());
    }

    /** A photo in the album: Lens.portrait of the person (null: the wall alone), 600 x 800. */
    private static File album(String name, Integer person) throws Exception {
        // The file goes into the external cache directory, where the pick helper takes it from.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Saved as JPEG at quality 90.
            Lens.portrait(600, 800, person).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
