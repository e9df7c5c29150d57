/*
 * Exercises UserInfoActivity against the test backend: the profile loaded from the server, the tap
 * that toggles the masked ID number, an address picked on three wheels and saved on the server, an
 * avatar upload, and a new student's proof photo. The photo tests share two helpers. picture
 * writes a generated JPEG into the external cache dir. pickAndCrop answers the photo-picker
 * request the screen just made with that file, then confirms the crop in CroppingActivity. Tests
 * wait for the gender text before acting and use it as the sign that the profile has arrived.
 */
package com.edu.eduapp.function.home.vmy;

import static com.edu.eduapp.testing.MyBioUi.idleUntil;
import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.pub.cropping.CroppingActivity;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.widget.wheel.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.CampusServer;

/** UserInfoActivity as the My tab opens it: the user's info from the server, address, avatar, proof photo. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /**
     * This returns the ActivityController rather than the activity; the tests here take the
     * activity with get().
     */
    static ActivityController<UserInfoActivity> open() {
        return start(UserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class));
    }

    /**
     * A cast to TextView is needed here, so an id that is missing or belongs to another view type
     * throws instead of returning text.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersProfileAndRevealsTheIdNumberOnATap() {
        Session.login("20210001", "Zxm@2021cs");
        UserInfoActivity screen = open().get();
        // The gender field fills only after the server answers, so it serves as the load signal
        // before any other field is read.
        assertTrue(idleUntil(() -> text(screen, R.id.gender).equals("男")));
        assertEquals("张晓明", text(screen, R.id.userName));
        assertEquals("计科2101", text(screen, R.id.student_bj_text));
        // The masked ID number keeps the first two and last two characters and stars the 14
        // between, 18 characters in all.
        assertEquals("11**************13", text(screen, R.id.sfzh));
        // Tapping the row reveals the full number, and a second tap masks it again, so the row
        // toggles.
        screen.findViewById(R.id.sfzhLayout).performClick();
        assertEquals("110105200303151213", text(screen, R.id.sfzh));
        screen.findViewById(R.id.sfzhLayout).performClick();
        assertEquals("11**************13", text(screen, R.id.sfzh));
        // texts collects the strings under flowLayout, where the student-type tag appears among
        // the tags.
        assertTrue(MyBioUi.texts(screen.findViewById(R.id.flowLayout)).contains("本科生"));
    }

    @Test
    public void addressChosenInTheProvincePickerIsSavedOnTheServer() {
        CampusServer server = com.edu.eduapp.testing.Backend.connect();
        Session.login("20210001", "Zxm@2021cs");
        UserInfoActivity screen = open().get();
        assertTrue(idleUntil(() -> text(screen, R.id.gender).equals("男")));
        screen.findViewById(R.id.setAddress).performClick();
        // A one-element array lets the lambda store the dialog it finds, because a lambda cannot
        // assign a local variable.
        Dialog[] picker = new Dialog[1];
        // The wait covers both the dialog showing and its third wheel existing, so the wheels are
        // not turned before the picker has built them.
        assertTrue(idleUntil(() -> (picker[0] = ShadowDialog.getLatestDialog()) != null && picker[0].isShowing()
                && picker[0].findViewById(R.id.options3) != null));
        // the user turns the wheels to 中国 / 四川省 / 绵阳市 and confirms
        ((WheelView) picker[0].findViewById(R.id.options1)).setCurrentItem(0);
        ((WheelView) picker[0].findViewById(R.id.options2)).setCurrentItem(0);
        ((WheelView) picker[0].findViewById(R.id.options3)).setCurrentItem(1);
        // Indices 0, 0 and 1 choose the first country, the first province and the second city of
        // the loaded data; select confirms the choice.
        picker[0].findViewById(R.id.select).performClick();
        // The screen joins the three parts with single spaces, and the server stores that same
        // string.
        assertTrue(idleUntil(() -> text(screen, R.id.address).equals("中国 四川省 绵阳市")));
        // The read happens after the screen shows the address, so the save request has already
        // been answered.
        JsonObject user = server.store().findUser("20210001");
        assertEquals("中国 四川省 绵阳市", user.get("address").getAsString());
    }

    /** A picture with some content, as the photo picker hands it back. */
    static File picture(String name) throws Exception {
        // The bitmap is 600 by 800 pixels with two dark circles and a bar on a light fill, so the
        // image the cropper gets is not a single flat colour.
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(230, 200, 170));
        Paint p = new Paint();
        p.setColor(Color.rgb(40, 30, 20));
        c.drawCircle(220, 330, 40, p);
        c.drawCircle(380, 330, 40, p);
        c.drawRect(230, 520, 370, 560, p);
        // The caller chooses the file name, which keeps the avatar and the letter as separate
        // files in the external cache dir.
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Compressing as JPEG at quality 90 gives the picker a real image file rather than raw
            // pixels.
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Answers the photo picker the screen opened with the given picture, then crops it in CroppingActivity. */
    public static void pickAndCrop(android.app.Activity screen, File photo) {
        // nextStarted takes the next started intent, so this has to run right after the click that
        // opened the picker.
        Intent pickerIntent = nextStarted();
        assertNotNull("the photo picker opens", pickerIntent);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        // The result carries a one-path list under select_result, the extra the screen reads the
        // picked photos from.
        shadowOf(screen).receiveResult(pickerIntent, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", chosen));
        Intent cropIntent = nextStarted();
        assertNotNull("the cropper opens", cropIntent);
        // Handling the picked photo starts CroppingActivity next; any other component fails here.
        assertEquals(CroppingActivity.class.getName(), cropIntent.getComponent().getClassName());
        CroppingActivity crop = start(CroppingActivity.class, cropIntent).get();
        com.theartofdev.edmodo.cropper.CropImageView view = crop.findViewById(R.id.crop_image_view);
        // Confirming before the crop view has an image would have nothing to hand back, so the
        // test waits for getCroppedImage first.
        assertTrue(idleUntil(() -> view.getCroppedImage() != null));
        assertTrue(crop.findViewById(R.id.right_btn).isShown());
        crop.findViewById(R.id.right_btn).performClick();
        // The crop activity finishing is the sign that it has returned its result to the screen.
        assertTrue(idleUntil(crop::isFinishing));
    }

    /**
     * NATIVE graphics mode makes Robolectric draw and compress real pixels, which the bitmap in
     * picture and the cropper need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void croppedAvatarIsUploaded() throws Exception {
        // from the My tab of the home screen, which has signed in to the chat server (avatars are kept there)
        CampusServer server = com.edu.eduapp.testing.Backend.connect();
        // The screen is reached from the home screen's My tab, so the chat-server session that the
        // avatar upload goes through is set up.
        com.edu.eduapp.function.home.MainActivity home = FragmentUserTest.openMyTab();
        // With these permissions granted up front, the photo path does not stop at a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        // Adding an external dir makes external storage available to the picker and cropper.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // Exceptions from requireSelfStatus count as not ready yet, so the poll keeps going until
        // an access token exists.
        assertTrue(idleUntil(() -> {
            try {
                return com.edu.eduapp.xmpp.base.CoreManager.requireSelfStatus(home).accessToken != null;
            } catch (Exception e) {
                return false;
            }
        }));
        home.findViewById(R.id.userInfo).performClick();
        // The activity is started from the intent the home screen launched, keeping whatever
        // extras that click put in it.
        UserInfoActivity screen = start(UserInfoActivity.class, nextStarted()).get();
        assertTrue(idleUntil(() -> text(screen, R.id.gender).equals("男")));
        JsonObject settings = server.store().findUser("20210001").getAsJsonObject("imSettings");
        // Records the avatar stored before the upload, so the wait below passes only on a changed
        // value, not on one left from earlier.
        String before = settings == null || !settings.has("avatar") ? "" : settings.get("avatar").getAsString();
        screen.findViewById(R.id.headLayout).performClick();
        pickAndCrop(screen, picture("avatar.jpg"));
        assertTrue(idleUntil(() -> {
            JsonObject s = server.store().findUser("20210001").getAsJsonObject("imSettings");
            // The null and has checks cover a user whose imSettings or avatar is not yet stored.
            return s != null && s.has("avatar") && !s.get("avatar").getAsString().equals(before);
        }));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newStudentUploadsTheAdmissionLetterAsProofPhoto() throws Exception {
        CampusServer server = com.edu.eduapp.testing.Backend.connect();
        // A different account, a new student, makes the avatar row lead to the proof page instead
        // of the picker.
        Session.login("20250315", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        UserInfoActivity screen = open().get();
        assertTrue(idleUntil(() -> text(screen, R.id.gender).equals("男")));
        // a new student proves the identity with a photo: the avatar row opens the proof page
        screen.findViewById(R.id.headLayout).performClick();
        // For this account the avatar row starts LookPTActivity, which the class-name check
        // confirms.
        Intent look = nextStarted();
        assertEquals(LookPTActivity.class.getName(), look.getComponent().getClassName());
        LookPTActivity proof = start(LookPTActivity.class, look).get();
        assertEquals("请上传录取通知书照片", text(proof, R.id.textContent));
        // The download button stays hidden while no proof photo has been uploaded.
        assertEquals(android.view.View.GONE, proof.findViewById(R.id.downloadPic).getVisibility());
        proof.findViewById(R.id.upload).performClick();
        pickAndCrop(proof, picture("letter.jpg"));
        // imageUrl is filled once the upload answers, so a non-empty value marks the upload as
        // done.
        assertTrue(idleUntil(() -> proof.imageUrl != null && !proof.imageUrl.isEmpty()));
        boolean stored = false;
        // An entry counts only if both its userId and its url match, so another user's entry or an
        // older photo does not pass.
        for (com.google.gson.JsonElement p : server.store().list("proofPhotos")) {
            stored |= p.getAsJsonObject().get("userId").getAsString().equals("1002")
                    && p.getAsJsonObject().get("url").getAsString().equals(proof.imageUrl);
        }
        assertTrue(stored);

        // next time the page shows the uploaded photo with its download
        screen.findViewById(R.id.headLayout).performClick();
        // A fresh LookPTActivity loads its photo from the server, so a matching imageUrl shows the
        // upload was kept.
        LookPTActivity again = start(LookPTActivity.class, nextStarted()).get();
        assertEquals(proof.imageUrl, again.imageUrl);
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.downloadPic).getVisibility());
    }
}
