// Stand-in for the phone's camera (android.hardware.Camera), a device Robolectric lacks: Robolectric's ShadowCamera (cameras, parameters and preview callbacks as it keeps them) whose takePicture stops the preview and hands the shutter and JPEG callbacks, on the looper of the caller, a real JPEG: the last preview frame handed to the camera (NV21 at the preview size), else a plain grey picture at the picture size the app set; turned by the rotation the app set.
package shadows;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

@Implements(Camera.class)
public class ShadowDeviceCamera extends ShadowCamera {

    @RealObject
    private Camera camera;
    private byte[] lastFrame;

    @Override
    public void invokePreviewCallback(byte[] data) {
        lastFrame = data;
        super.invokePreviewCallback(data);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        byte[] picture = jpeg(getParameters());
        stopPreview();
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, camera);
            if (jpeg != null) jpeg.onPictureTaken(picture, camera);
        });
    }

    private byte[] jpeg(Camera.Parameters parameters) {
        Camera.Size size = parameters.getPreviewSize();
        byte[] frame = lastFrame;
        int w;
        int h;
        int[] pixels;
        if (frame != null && parameters.getPreviewFormat() == ImageFormat.NV21
                && frame.length >= size.width * size.height * 3 / 2) {
            w = size.width;
            h = size.height;
            pixels = nv21ToArgb(frame, w, h);
        } else {
            size = parameters.getPictureSize();
            w = size.width;
            h = size.height;
            pixels = new int[w * h];
            Arrays.fill(pixels, 0xff808080);
        }
        String rotation = parameters.get("rotation");
        for (int turns = rotation == null ? 0 : Integer.parseInt(rotation) / 90 % 4; turns > 0; turns--) {
            int[] turned = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    turned[x * h + (h - 1 - y)] = pixels[y * w + x];
                }
            }
            pixels = turned;
            int t = w;
            w = h;
            h = t;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static int[] nv21ToArgb(byte[] nv21, int w, int h) {
        int[] argb = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int luma = nv21[y * w + x] & 0xff;
                int uv = w * h + (y / 2) * w + (x & ~1);
                int v = (nv21[uv] & 0xff) - 128;
                int u = (nv21[uv + 1] & 0xff) - 128;
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * w + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int c) {
        return Math.max(0, Math.min(255, c));
    }
}
