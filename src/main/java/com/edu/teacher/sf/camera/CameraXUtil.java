package com.edu.teacher.sf.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the face and ID-card cameras: turning a preview frame upright and writing
 * captures to the app's files ("face" as PNG, "card" as JPEG).
 */
public final class CameraXUtil {

    private CameraXUtil() {
    }

    /**
     * Returns the bitmap turned clockwise by angle degrees; 0 (or a multiple of 360) returns it as
     * it is.
     */
    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes a captured face as PNG into the "face" directory; null when it cannot be written. */
    public static File saveFile(Context context, String fileName, Bitmap bitmap) {
        return save(context, "face", fileName, bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    /** Writes a captured ID card as JPEG into the "card" directory; null when it cannot be written. */
    public static File saveCardFile(Context context, String fileName, Bitmap bitmap) {
        return save(context, "card", fileName, bitmap, Bitmap.CompressFormat.JPEG, 90);
    }

    public static File save(Context context, String dirName, String fileName, Bitmap bitmap,
                            Bitmap.CompressFormat format, int quality) {
        if (context == null || bitmap == null || fileName == null) return null;
        File base = context.getExternalFilesDir(dirName);
        if (base == null) {
            base = new File(context.getFilesDir(), dirName);
        }
        if (!base.exists() && !base.mkdirs()) return null;
        File file = new File(base, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) return null;
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
