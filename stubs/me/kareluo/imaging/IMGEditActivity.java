// Stand-in for the IMGEditor picture editor (me.kareluo.imaging), not served by any registry: an Activity that, with no editing tools, saves the picture given as IMAGE_URI to IMAGE_SAVE_PATH and returns RESULT_OK (RESULT_CANCELED if it cannot).
package me.kareluo.imaging;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IMGEditActivity extends Activity {

    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        String savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        if (uri != null && !TextUtils.isEmpty(savePath) && save(uri, new File(savePath))) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_SAVE_PATH, savePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The stub copies the picture's bytes unchanged, so the saved file keeps the source's format.
     * The real editor instead writes out the bitmap it shows after editing.
     */
    private boolean save(Uri uri, File target) {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }
}
