/*
 * Drives the ID-card step of the real-name check under Robolectric with native graphics. A page
 * calls the bridge method apiAuthUser, and the TakePhoneActivity it opens is fed camera frames
 * that have a card drawn into its on-screen frame. The dialogs that follow lead on to
 * CollectFaceActivity. holding builds such a frame from the IDCardView's rectangle, shoot waits
 * for the camera and presses the shutter, and collectFace feeds a face to the collection screen
 * the same way. Both tests set up cameras, storage and the camera permission before starting the
 * screen.
 */
package com.edu.eduapp.function.other.face;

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
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.TipsDialog;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.Lens;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.testing.WebPage;
import com.edu.eduapp.widget.face.IDCardView;
import com.edu.eduapp.widget.face.ScanView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.CampusServer;

/**
 * A web page starts the real-name check (apiAuthUser): the ID card held in the camera's frame is
 * recognised by the certification service, then CollectFaceActivity collects the face from the
 * front camera, uploads it and shows the person the service named; the page hears the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePhoneActivityTest {

    /** The card held inside the frame the screen draws over the preview, as the front camera's frame. */
    private static byte[] holding(TakePhoneActivity screen, Bitmap card) {
        ScanView scan = screen.findViewById(R.id.mScanView);
        IDCardView view = screen.findViewById(R.id.id_card_view);
        // roundView is read on the next line, so the view is first drawn onto a throwaway bitmap
        // of its own size, as the screen would draw it.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888))); // the screen shown
        RectF frame = view.roundView;
        // Maps ScanView pixels onto the 480-wide picture. For example, a 1080-wide ScanView gives
        // 480/1080 ≈ 0.444, so a frame edge at x=135 lands at x=60.
        float scale = 480f / scan.getWidth();
        Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        // An even grey background means only the card area differs from an empty scene.
        canvas.drawColor(0xFF505860);
        // The card is stretched to fill the scaled frame exactly; filtering keeps the scaled edges
        // smooth.
        canvas.drawBitmap(card, null, new RectF(frame.left * scale, frame.top * scale, frame.right * scale, frame.bottom * scale),
                new Paint(Paint.FILTER_BITMAP_FLAG));
        return Lens.frame(scan.camera, 270, picture);
    }

    /** The shutter tapped once the camera has delivered the card. */
    private static void shoot(TakePhoneActivity screen, Bitmap card) {
        ScanView scan = screen.findViewById(R.id.mScanView);
        // idleUntil returns false when the condition never holds, which fails the assert. The
        // shutter is used only once it is enabled and the camera is open.
        assertTrue(idleUntil(() -> screen.findViewById(R.id.takePhone).isEnabled() && scan.camera != null));
        // The preview surface is reported shown before any frame is fed.
        Lens.surfaceShown(scan.preview);
        byte[] frame = holding(screen, card);
        // The same frame is fed until the screen has stored image data, for at most 5 seconds.
        // Pressing the shutter before that gives the failure toast that the second test checks.
        assertTrue(Lens.film(() -> scan.camera, frame, () -> screen.getImageData() != null, 5_000));
        screen.findViewById(R.id.takePhone).performClick();
    }

    /** The face in the collection screen's front camera, captured and confirmed. */
    static void collectFace(CollectFaceActivity collect) {
        // getScanView can still be null while the collection screen sets up, so both it and its
        // camera are checked.
        assertTrue(idleUntil(() -> collect.getScanView() != null && collect.getScanView().camera != null));
        Lens.surfaceShown(collect.getScanView().preview);
        // A 480x640 portrait with person 0, the same size and argument as the ID-card frames.
        byte[] me = Lens.frame(collect.getScanView().camera, 270, Lens.portrait(480, 640, 0));
        // Frames are fed for up to 20 seconds, until the screen offers its photo dialog.
        assertTrue(Lens.film(() -> collect.getScanView().camera, me, () -> collect.getPhotoDialog() != null, 20_000));
        // Confirming the captured face is what uploads it and leads to the success dialog.
        MyBioUi.dialog(collect, FacePhotoDialog.class).getView().findViewById(R.id.confirm).performClick();
    }

    @Test
    public void theRecognisedIdCardAndTheCollectedFaceEndTheCheck() throws Exception {
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        // A request without userIDNumber is refused with "证件号码不能为空" (the ID number must not be
        // empty).
        WebPage.call(page.webView, "apiAuthUser", "{\"userName\":\"张晓明\"}", "cb_bad");
        assertEquals("证件号码不能为空", WebPage.answer(page.webView, "cb_bad").get("msg").getAsString());
        // A null number is refused as well, with status -1. Only the complete request that follows
        // opens the ID-card screen.
        WebPage.call(page.webView, "apiAuthUser", "{\"userName\":\"张晓明\",\"userIDNumber\":null}", "cb_null");
        assertEquals(-1, WebPage.answer(page.webView, "cb_null").get("status").getAsInt());
        WebPage.call(page.webView, "apiAuthUser", "{\"userName\":\"张晓明\",\"userIDNumber\":\"110105200303151213\"}", "cb_auth");
        // nextStarted hands back the intent the bridge started; it is reused to start the screen.
        Intent open = nextStarted();
        assertEquals(TakePhoneActivity.class.getName(), open.getComponent().getClassName());
        // Cameras, storage and the camera permission are all set before the screen is started from
        // that intent.
        Lens.phoneCameras();
        Storage.granted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        TakePhoneActivity screen = start(TakePhoneActivity.class, open).get();

        // a card the service knows nobody by
        Bitmap other = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
        // A plain card-coloured bitmap with one dark circle, which the service recognises as
        // nobody. The refusal asks for the portrait side of the card to be placed in the frame and
        // the picture retaken.
        other.eraseColor(0xFFF1ECDD);
        new Canvas(other).drawCircle(90, 100, 60, new Paint());
        shoot(screen, other);
        TipsDialog refused = MyBioUi.dialog(screen, TipsDialog.class);
        assertEquals("未识别到身份证信息，请将身份证人像面置于框内重新拍摄",
                ((TextView) refused.getView().findViewById(R.id.content)).getText().toString());
        // Dismissing the refusal leaves the same screen ready for a second shot.
        refused.getView().findViewById(R.id.ok).performClick();

        // the person's own card: the picture the certification service holds
        CampusServer server = com.edu.eduapp.testing.Backend.connect();
        // The card image is stored under the server's idcard folder, named by its ID number. When
        // it is recognised, the dialog lists that number.
        shoot(screen, BitmapFactory.decodeFile("stubs/server/static/idcard/110105200303151213.png"));
        AuthIDCardDialog person = MyBioUi.dialog(screen, AuthIDCardDialog.class);
        assertTrue(String.join("|", MyBioUi.texts(person.getView())).contains("110105200303151213"));
        // Confirming the card starts CollectFaceActivity.
        person.getView().findViewById(R.id.define).performClick();

        Intent collectIntent = nextStarted();
        assertEquals(CollectFaceActivity.class.getName(), collectIntent.getComponent().getClassName());
        CollectFaceActivity collect = start(CollectFaceActivity.class, collectIntent).get();
        collectFace(collect);
        AuthSuccessDialog done = MyBioUi.dialog(collect, AuthSuccessDialog.class);
        List<String> shown = MyBioUi.texts(done.getView());
        // The success dialog shows the name with the student type, the ID number and the student
        // number, as the service returned them.
        assertTrue(String.valueOf(shown), shown.contains("姓名：张晓明（本科生）") && shown.contains("证件号码：110105200303151213")
                && shown.contains("学号：20210001"));
        // The upload must have reached the server's faceCertification section as a photo under
        // userId 1001.
        List<JsonElement> photos = server.store().section("faceCertification").getAsJsonArray("photos").asList();
        assertTrue(photos.stream().anyMatch(p -> p.getAsJsonObject().get("userId").getAsString().equals("1001")));

        // cb_auth is answered only after leaving the success page, with status 0 and "验证成功"
        // (verified).
        done.getView().findViewById(R.id.back_page).performClick();
        JsonObject answer = WebPage.answer(page.webView, "cb_auth");
        assertNotNull(answer);
        assertEquals(0, answer.get("status").getAsInt());
        assertEquals("验证成功", answer.get("msg").getAsString());
    }

    @Test
    public void shutterTappedBeforeTheCameraShowsAFrameSaysThePictureFailedAndTheCardIsTakenAfterwards() throws Exception {
        WebViewActivity page = WebPage.signedIn("20210001", "Zxm@2021cs", "成绩查询", "service/score/index.html");
        WebPage.call(page.webView, "apiAuthUser", "{\"userName\":\"张晓明\",\"userIDNumber\":\"110105200303151213\"}", "cb_auth");
        Intent open = nextStarted();
        Lens.phoneCameras();
        Storage.granted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        TakePhoneActivity screen = start(TakePhoneActivity.class, open).get();

        // Pressed while no frame has arrived yet: the screen must show the "拍照失败！" (photo failed)
        // toast and stay usable.
        screen.findViewById(R.id.takePhone).performClick(); // before the camera delivered a frame
        assertTrue(idleUntil(() -> "拍照失败！".equals(ShadowToast.getTextOfLatestToast())));
        // The same screen then takes the card normally.
        shoot(screen, BitmapFactory.decodeFile("stubs/server/static/idcard/110105200303151213.png"));
        AuthIDCardDialog person = MyBioUi.dialog(screen, AuthIDCardDialog.class);
        assertTrue(String.join("|", MyBioUi.texts(person.getView())).contains("110105200303151213"));
    }
}
