// Stand-in for IDCardCamera (com.wildma.idcardcamera), not served by any registry: its camera screen; takes the picture through the system camera app, stores it as a JPEG file and returns its path (RESULT_CODE), or RESULT_CHOOSE / RESULT_CANCEL.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {

    private static final int REQUEST_TAKE_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        try {
            // The library's own screen shows a camera preview with a card frame and crops the
            // shot; this stub opens the system camera app instead, and since no EXTRA_OUTPUT is
            // given, the picture saved later is only the small thumbnail bitmap that app returns
            // in the "data" extra, not a full-size photo.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            // no camera app: offer the album when the caller allows it, else give up
            boolean allowChoose = getIntent().getBooleanExtra(IDCardCamera.ALLOW_CHOOSE, false);
            setResult(allowChoose ? IDCardCamera.RESULT_CHOOSE : IDCardCamera.RESULT_CANCEL);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        Bitmap picture = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String path = picture != null ? save(picture) : null;
        if (path == null) {
            setResult(IDCardCamera.RESULT_CANCEL);
        } else {
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, path));
        }
        finish();
    }

    private String save(Bitmap picture) {
        int type = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT);
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, (type == IDCardCamera.TYPE_IDCARD_BACK ? "idCardBack_" : "idCardFront_")
                + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            return picture.compress(Bitmap.CompressFormat.JPEG, 90, out) ? file.getAbsolutePath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
