package com.edu.eduapp.testing;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.shadows.ShadowCamera;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The phone's cameras seen from outside the app: the preview surface the device creates once the view shows, and the
 * lens delivering pictures as a sensor does, NV21 preview frames handed to the preview callback the app set (through
 * Robolectric's ShadowCamera). The pictures are drawn here: a face on a plain wall, or the wall alone.
 */
public final class Lens {

    private Lens() {
    }

    /** A phone's two cameras: id 0 the back one (its sensor mounted at 90°), id 1 the front one (at 270°). */
    public static void phoneCameras() {
        int[][] cameras = {{Camera.CameraInfo.CAMERA_FACING_BACK, 90}, {Camera.CameraInfo.CAMERA_FACING_FRONT, 270}};
        for (int id = 0; id < cameras.length; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = cameras[id][0];
            info.orientation = cameras[id][1];
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** The device creates the preview view's surface: its holder's callbacks hear it. */
    public static void surfaceShown(SurfaceView view) {
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The upright picture as the camera's sensor, mounted at the given orientation, sees it: an NV21 frame of the
     * camera's preview size (the picture scaled to it).
     */
    public static byte[] frame(Camera camera, int orientation, Bitmap upright) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Matrix turn = new Matrix();
        turn.postRotate(-orientation);
        Bitmap seen = Bitmap.createBitmap(upright, 0, 0, upright.getWidth(), upright.getHeight(), turn, true);
        seen = Bitmap.createScaledBitmap(seen, size.width, size.height, true);
        int w = size.width;
        int h = size.height;
        int[] argb = new int[w * h];
        seen.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = argb[y * w + x];
                int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
                nv21[y * w + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (y % 2 == 0 && x % 2 == 0) {
                    int vu = w * h + (y / 2) * w + x;
                    nv21[vu] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    nv21[vu + 1] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv21;
    }

    /**
     * The lens filming: the frame is handed to the preview callback of the camera the app holds every 150 ms (while
     * it holds none, nothing is delivered), the main looper running meanwhile, until done holds; false after the
     * given milliseconds. Robolectric's Camera.setDisplayOrientation writes the display's rotation into the camera's
     * info, where the app reads the sensor's mounting: the mounting is set again before each frame.
     */
    public static boolean film(Supplier<Camera> camera, byte[] frame, BooleanSupplier done, long millis) {
        long[] next = {0};
        return Session.waitFor(() -> {
            if (done.getAsBoolean()) {
                return true;
            }
            Camera c = camera.get();
            if (c != null && System.currentTimeMillis() >= next[0]) {
                next[0] = System.currentTimeMillis() + 150;
                phoneCameras();
                shadowOf(c).invokePreviewCallback(frame);
            }
            return null;
        }, millis) != null;
    }

    /**
     * A portrait on a plain wall: a face (an oval 0.45 of the width wide, centred) with two dark eyes and a mouth.
     * Person 0 before a light wall; person 1, someone else, has a rounder, paler face before a dark wall. Null
     * person: the light wall alone.
     */
    public static Bitmap portrait(int width, int height, Integer person) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        boolean other = person != null && person == 1;
        canvas.drawColor(other ? 0xFF404850 : 0xFFE8E8E8);
        if (person == null) {
            return picture;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = width / 2f, cy = height / 2f, fw = width * 0.45f, fh = fw * (other ? 1.15f : 1.3f);
        paint.setColor(other ? 0xFFF0C8A8 : 0xFFD9A77F);
        canvas.drawOval(new RectF(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2), paint);
        paint.setColor(0xFF202020);
        float eyeY = cy - fh * 0.12f, eyeX = fw * 0.22f, eye = fw * 0.07f;
        canvas.drawCircle(cx - eyeX, eyeY, eye, paint);
        canvas.drawCircle(cx + eyeX, eyeY, eye, paint);
        paint.setColor(0xFF8A3030);
        canvas.drawRect(cx - fw * 0.18f, cy + fh * 0.22f, cx + fw * 0.18f, cy + fh * 0.27f, paint);
        return picture;
    }
}
