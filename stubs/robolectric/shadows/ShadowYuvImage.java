// Stand-in for the platform's JPEG encoder behind android.graphics.YuvImage.compressToJpeg, through which the app turns
// every camera preview frame into a picture: the encoder is native and Robolectric has no shadow for it (the call
// answers false and writes nothing). This shadow takes the native call only, so YuvImage's own Java code (its checks,
// the even-aligned rectangle and the plane offsets it computes) runs unchanged: the rectangle's YUV samples (NV21 or
// YUY2) are converted to RGB (BT.601) and written as a JPEG of the given quality with the JDK's ImageIO.
package shadows;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

@Implements(YuvImage.class)
public class ShadowYuvImage {

    @Implementation
    protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                                                  int[] strides, int quality, OutputStream stream, byte[] tempStorage) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int luma, u, v;
                if (format == ImageFormat.NV21) {
                    int vu = offsets[1] + (y / 2) * strides[1] + (x / 2) * 2;
                    luma = yuv[offsets[0] + y * strides[0] + x] & 0xff;
                    v = yuv[vu] & 0xff;
                    u = yuv[vu + 1] & 0xff;
                } else { // YUY2: Y0 U Y1 V for each two pixels
                    int pair = offsets[0] + y * strides[0] + (x / 2) * 4;
                    luma = yuv[pair + (x % 2) * 2] & 0xff;
                    u = yuv[pair + 1] & 0xff;
                    v = yuv[pair + 3] & 0xff;
                }
                int c = 298 * (luma - 16);
                int r = clip((c + 409 * (v - 128) + 128) >> 8);
                int g = clip((c - 100 * (u - 128) - 208 * (v - 128) + 128) >> 8);
                int b = clip((c + 516 * (u - 128) + 128) >> 8);
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(stream)) {
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionQuality(quality / 100f);
            writer.setOutput(out);
            writer.write(null, new IIOImage(image, null, null), param);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            writer.dispose();
        }
    }

    private static int clip(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
