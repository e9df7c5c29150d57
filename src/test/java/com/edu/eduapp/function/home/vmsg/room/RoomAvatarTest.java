/*
 * Has the owner of room R002 pick, crop and upload a new group icon from the room's settings,
 * checking the result in the test server's store. Tapping the avatar starts a picker that is never
 * run; its result is delivered with a generated JPEG path. The crop screen that follows is built
 * by hand and confirmed, and the test then waits for the room's avatar value to change and for the
 * stored file to exceed 1000 bytes. Native graphics mode gives bitmaps real pixels, so the picture
 * and the crop contain actual image data.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.pub.cropping.CroppingActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.CampusServer;

/** The group owner picks a new group icon on the room's settings: picker → CroppingActivity → uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RoomAvatarTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void ownerCropsAndUploadsTheGroupIcon() throws Exception {
        CampusServer server = Backend.connect();
        // The loop keeps the last room with id R002; if none exists, room stays null and reading
        // it below throws.
        JsonObject room = null;
        for (JsonElement e : server.store().list("rooms")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals("R002")) {
                room = e.getAsJsonObject();
            }
        }
        // An effectively final copy so that the polling lambdas can read the room.
        JsonObject r002 = room;
        // An empty string stands for "no avatar yet", so any value the upload stores counts as a
        // change.
        String before = r002.has("avatar") ? r002.get("avatar").getAsString() : "";
        // The storage and camera permissions are granted on the shadow application up front.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registering an external directory gives getExternalCacheDir a place to write the
        // picture.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        MainActivity home = MsgTab.open("S2015007", "Cg@2015admin").get();
        RoomInfoActivity info = MsgTab.groupSettings(home, "2026级新生交流群");

        info.findViewById(R.id.roomAvatar).performClick();
        // The tap's intent is captured rather than run; receiveResult below answers it with the
        // "select_result" list holding one path.
        Intent picker = Session.waitForNextActivity(info);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture().getAbsolutePath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent crop = Session.waitForNextActivity(info);
        assertEquals(CroppingActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent, checked above to target CroppingActivity, is started by hand with the
        // same extras.
        CroppingActivity cropper = Robolectric.buildActivity(CroppingActivity.class, crop).setup().get();
        CropImageView view = cropper.findViewById(R.id.crop_image_view);
        // Polls until the crop view has loaded the image and can produce a crop.
        until(() -> view.getCroppedImage() != null);
        cropper.findViewById(R.id.right_btn).performClick();
        // The confirm button uploads and closes the screen; the store is checked only after the
        // screen is finishing.
        until(cropper::isFinishing);
        until(() -> r002.has("avatar") && !r002.get("avatar").getAsString().equals(before));
        // The stored avatar value is a path that the store resolves to the uploaded file.
        File icon = server.store().fileAt(r002.get("avatar").getAsString()).path.toFile();
        assertTrue("the cropped icon is uploaded", icon.length() > 1000);
    }

    /**
     * Builds a 900×600 blue image with a white circle of radius 180 at its centre (450, 300) and
     * writes it as JPEG at quality 90 to group.jpg in the external cache, replacing any earlier
     * file.
     */
    private static File picture() throws Exception {
        Bitmap b = Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.rgb(60, 140, 220));
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(Color.WHITE);
        c.drawCircle(450, 300, 180, p);
        File f = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "group.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
