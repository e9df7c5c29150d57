package com.edu.eduapp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.github.iielse.switchbutton.SwitchView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.tencent.mmkv.MMKV;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.unionpay.UPPayAssistEx;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.code.BarcodeReader;
import me.devilsen.czxing.code.BarcodeWriter;
import me.devilsen.czxing.code.CodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.FragmentActivity;

import top.zibin.luban.Luban;

/** The stand-ins of stubs/ that do real work do it; the sign-in and payment ones never report a success. */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    @Test
    public void qrCodeWrittenByTheWriterIsReadBack() {
        Bitmap code = new BarcodeWriter().write("edu:USER:42", 300, Color.BLACK);
        assertNotNull(code);
        CodeResult result = BarcodeReader.getInstance().read(code);
        assertNotNull(result);
        assertEquals("edu:USER:42", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getFormat());
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(BarcodeReader.getInstance().read(blank));
    }

    @Test
    public void mmkvKeepsValuesPerId() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        MMKV kv = MMKV.mmkvWithID("user-1");
        kv.encode("user_auth", "secret");
        kv.encode("count", 3);
        assertEquals("secret", MMKV.mmkvWithID("user-1").decodeString("user_auth", ""));
        assertEquals(3, MMKV.mmkvWithID("user-1").decodeInt("count", 0));
        assertEquals("", MMKV.mmkvWithID("user-2").decodeString("user_auth", ""));
        kv.remove("user_auth");
        assertEquals("", kv.decodeString("user_auth", ""));
        kv.clearAll();
        assertEquals(0, kv.decodeInt("count", 0));
    }

    @Test
    public void lubanWritesASmallerJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "big.png");
        Bitmap big = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 400; x++) {
                big.setPixel(x, y, Color.rgb(x % 256, y % 256, (x * y) % 256));
            }
        }
        try (FileOutputStream out = new FileOutputStream(source)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File kept = Luban.with(app).ignoreBy(100000).get(source.getPath());
        assertEquals(source, kept);
        File compressed = Luban.with(app).ignoreBy(0).get(source.getPath());
        assertTrue(compressed.isFile());
        assertTrue(compressed.getName().endsWith(".jpg"));
        assertTrue(compressed.length() > 0);
    }

    @Test
    public void imageEditorSavesThePictureToThePathGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        File target = new File(app.getCacheDir(), "edited/photo.jpg");
        Intent intent = new Intent(app, me.kareluo.imaging.IMGEditActivity.class)
                .putExtra("IMAGE_URI", android.net.Uri.fromFile(source))
                .putExtra("IMAGE_SAVE_PATH", target.getPath());
        Activity editor = Robolectric.buildActivity(me.kareluo.imaging.IMGEditActivity.class, intent).setup().get();
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(editor).getResultCode());
        assertEquals(4, target.length());
    }

    @Test
    public void encodeThreadWritesTheRecordedBytes() throws Exception {
        com.buihha.audiorecorder.RingBuffer ring = new com.buihha.audiorecorder.RingBuffer(64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        com.buihha.audiorecorder.DataEncodeThread thread = new com.buihha.audiorecorder.DataEncodeThread(ring, out, 16);
        thread.start();
        ring.write(new byte[]{1, 2, 3, 4, 5}, 5);
        android.os.Message.obtain(thread.getHandler(), 1).sendToTarget();
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(Arrays.toString(new byte[]{1, 2, 3, 4, 5}), Arrays.toString(out.toByteArray()));
    }

    @Test
    public void toasterShowsAToast() {
        Toaster.init(RuntimeEnvironment.getApplication());
        Toaster.show("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLoginAndUnionPayNeverSucceed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Tencent tencent = Tencent.createInstance("1", activity, "p");
        assertFalse(tencent.isQQInstalled(activity));
        List<String> events = new ArrayList<>();
        IUiListener listener = new IUiListener() {
            @Override public void onComplete(Object response) { events.add("complete"); }
            @Override public void onError(UiError error) { events.add("error " + error.errorMessage); }
            @Override public void onCancel() { events.add("cancel"); }
            @Override public void onWarning(int code) { events.add("warning"); }
        };
        tencent.login(activity, "all", listener);
        Tencent.onActivityResultData(11101, Activity.RESULT_OK, new Intent(), listener);
        assertEquals(Arrays.asList("error QQ not installed", "cancel"), events);

        PayActivity payActivity = Robolectric.buildActivity(PayActivity.class).setup().get();
        assertEquals(-1, UPPayAssistEx.startPay(payActivity, null, null, "order", "00"));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(10, payActivity.requestCode);
        assertEquals("fail", payActivity.payResult);
    }

    public static class PayActivity extends Activity {
        int requestCode;
        String payResult;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.payResult = data.getStringExtra("pay_result");
        }
    }

    @Test
    public void permissionsAlreadyGrantedAreReportedAtOnce() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        boolean[] all = new boolean[1];
        XXPermissions.with(activity).permission(Arrays.asList("android.permission.CAMERA"))
                .request((OnPermissionCallback) (permissions, allGranted) -> all[0] = allGranted);
        assertTrue(all[0]);
    }

    @Test
    public void switchAndTagLayoutAnswerTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwitchView switchView = new SwitchView(activity);
        switchView.performClick();
        assertTrue(switchView.isOpened());
        switchView.performClick();
        assertFalse(switchView.isOpened());

        TagFlowLayout layout = new TagFlowLayout(activity);
        layout.setAdapter(new TagAdapter<String>(Arrays.asList("a", "b", "c")) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = new TextView(activity);
                view.setText(s);
                return view;
            }
        });
        int[] tapped = {-1};
        layout.setOnTagClickListener((view, position, parent) -> {
            tapped[0] = position;
            return true;
        });
        assertEquals(3, layout.getChildCount());
        layout.getChildAt(2).performClick();
        assertEquals(2, tapped[0]);
    }
}
