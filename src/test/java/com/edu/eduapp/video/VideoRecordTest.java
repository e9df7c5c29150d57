package com.edu.eduapp.video;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Device;
import com.edu.eduapp.testing.Storage;
import com.edu.eduapp.video.camfilter.GPUCamImgOperator;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;

import app.edu.common.video.camera.AnalyticsHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The chat's "shoot" tool opens the recorder for a result. On its photo page a tap on the shutter takes a picture
 * (the camera stand-in hands a real JPEG), which shows, goes through the editor, and confirm hands it back; the chat
 * sends it and the peer receives it. On its video page the shutter held for two seconds
 * records into a file the page chose, confirm hands that path back (not a photo, its length) and the chat sends it
 * as a video. (Robolectric draws no hardware layer, so the test hands the TextureView its surface, as the display
 * would; its MediaRecorder writes no file, so the test writes the bytes the encoder would.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /** The chat's tools ("+"), then "shoot": the intent the chat started for a result. */
    private static Intent shoot(ChatActivity chat) {
        ViewGroup inputRow = (ViewGroup) chat.chatBottomView.getChildAt(0);
        inputRow.getChildAt(inputRow.getChildCount() - 2).performClick(); // "+"
        View root = chat.getWindow().getDecorView(); // the tools' pages are built when laid out
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        textView(chat.chatBottomView.toolsView, chat.getString(R.string.chat_shooting)).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(chat).getNextStartedActivityForResult().intent;
    }

    /** 张晓明 signed in, camera, microphone and storage allowed, in the chat with 王磊. */
    private static ChatActivity chatWithWangLei() {
        MainActivity main = login("20210001", "Zxm@2021cs");
        Storage.granted();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return openChatFromProfile(main, "10002");
    }

    @Test
    public void tappedShutterTakesAPictureThatIsEditedAndSentToThePeer() throws Exception {
        ChatActivity chat = chatWithWangLei();
        Device.cameras(Camera.CameraInfo.CAMERA_FACING_BACK);
        Intent shoot = shoot(chat);
        VideoRecorderActivity recorder = open(shoot);
        PictureFragment photo = (PictureFragment) recorder.fragments.get(0);
        long t = SystemClock.uptimeMillis();
        View shutter = photo.captureLayout.captureButton;
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10, 0));
        until(() -> photo.photoView.getVisibility() == View.VISIBLE && photo.imagePath != null);
        Bitmap shown = ((BitmapDrawable) photo.photoView.getDrawable()).getBitmap();
        Camera.Size size = AnalyticsHelper.camera.getParameters().getPictureSize();
        assertEquals(size.width, shown.getWidth());
        assertEquals(size.height, shown.getHeight());

        photo.captureLayout.middleButton.performClick(); // edit
        Intent edit = shadowOf(recorder).getNextStartedActivityForResult().intent;
        Activity editor = open(edit);
        shadowOf(recorder).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        photo.captureLayout.confirmButton.performClick();

        Intent result = shadowOf(recorder).getResultIntent(); // the edited picture
        assertEquals(edit.getStringExtra("IMAGE_SAVE_PATH"), result.getStringExtra("path"));
        try (PeerPhone wang = PeerPhone.wangLei()) {
            shadowOf(chat).receiveResult(shoot, shadowOf(recorder).getResultCode(), result);
            ChatMessage got = wang.got(2);
            assertEquals(String.valueOf(size.width), got.location_x);
            assertTrue(got.content.startsWith("http"));
        }
    }

    @Test
    public void heldShutterRecordsAVideoThatConfirmHandsBackToTheChat() throws Exception {
        ChatActivity chat = chatWithWangLei();
        Intent shoot = shoot(chat);

        VideoRecorderActivity recorder = open(shoot);
        ((ViewPager) recorder.findViewById(R.id.vp_video)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        VideoFragment video = (VideoFragment) recorder.fragments.get(1);
        video.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        View shutter = video.captureLayout.captureButton;
        long t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(video.recording);
        String path = video.outputPath;
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(new byte[2048]);
        }
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        t = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(video.recording);
        video.captureLayout.confirmButton.performClick();

        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(path, result.getStringExtra("path"));
        assertFalse(result.getBooleanExtra("isPhone", true));
        assertEquals(2, result.getIntExtra("mCurrentTime", 0));
        shadowOf(chat).receiveResult(shoot, Activity.RESULT_OK, result);
        List<ChatMessage> messages = ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
        until(() -> messages.get(messages.size() - 1).getType() == 6);
        assertEquals(path, messages.get(messages.size() - 1).getFilePath());
    }

    @Test
    public void recorderTurnedWhileOnItsVideoPageShowsTheCameraBackOnThePhotoPage() throws Exception {
        ChatActivity chat = chatWithWangLei();
        ActivityController<VideoRecorderActivity> recorder = start(shoot(chat));
        ((ViewPager) recorder.get().findViewById(R.id.vp_video)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        recorder.recreate(); // the phone turned
        ((ViewPager) recorder.get().findViewById(R.id.vp_video)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        PictureFragment photo = (PictureFragment) recorder.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureFragment).findFirst().get();
        assertNotNull(photo.cameraView);
        assertSame(photo.cameraContainer, photo.cameraView.getParent());
        assertSame(photo.cameraView, GPUCamImgOperator.glCameraView);
    }
}
