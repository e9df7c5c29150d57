package app.edu.common.video.camera.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;

import com.edu.eduapp.video.camfilter.widget.LuoGLCameraView;

import app.edu.common.video.BitmapEvent;
import app.edu.common.video.camera.AnalyticsHelper;
import app.edu.common.video.camera.PhotoSaver;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the JPEG of a picture taken on the photo page: the preview is started again, the JPEG
 * is written by the pending PhotoSaver, and the picture, turned upright, is posted as a
 * BitmapEvent for the page to show. Decoding runs on a worker thread.
 */
public class PictureCallback implements Camera.PictureCallback {

    public final LuoGLCameraView glCameraView;

    public PictureCallback(LuoGLCameraView glCameraView) {
        this.glCameraView = glCameraView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // takePicture stops the preview; it goes on for the next picture.
        try {
            camera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (glCameraView != null) {
            glCameraView.requestRender();
        }
        final boolean front = AnalyticsHelper.cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        new Thread(() -> {
            PhotoSaver saver = PhotoSaver.take();
            if (saver != null) {
                saver.save(data);
            }
            EventBus.getDefault().post(new BitmapEvent(decode(data, front)));
        }).start();
    }

    /**
     * Decodes the JPEG and applies its EXIF rotation; a front-camera picture is mirrored so it
     * looks as the preview did. Returns null when the data cannot be decoded.
     */
    public static Bitmap decode(byte[] data, boolean front) {
        if (data == null) return null;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) return null;
        int degrees = 0;
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0 && !front) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        if (front) matrix.postScale(-1, 1);
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (turned != bitmap) bitmap.recycle();
        return turned;
    }
}
