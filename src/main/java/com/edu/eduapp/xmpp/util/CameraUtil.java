package com.edu.eduapp.xmpp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Cropping a picked picture with the system crop screen.
 */
public class CameraUtil {

    /**
     * A new file:// Uri in the app cache for the cropped picture.
     */
    public static Uri getMediaFileCacheUri(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Uri.fromFile(new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
    }

    /**
     * Crops source to aspectX:aspectY and writes the result to output.
     */
    public static void cropImage(Activity activity, Uri source, Uri output, int requestCode, int aspectX, int aspectY) {
        activity.startActivityForResult(cropIntent(source, output, aspectX, aspectY, 0, 0), requestCode);
    }

    /**
     * Crops source to a picture of width x height pixels and writes the result to output.
     */
    public static void cropImagePhoto(Activity activity, Uri source, Uri output, int requestCode, int width, int height) {
        activity.startActivityForResult(cropIntent(source, output, width, height, width, height), requestCode);
    }

    private static Intent cropIntent(Uri source, Uri output, int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
        }
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", "JPEG");
        return intent;
    }
}
