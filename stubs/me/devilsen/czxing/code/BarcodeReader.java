// Stand-in for czxing (me.devilsen.czxing), not served by any registry: decodes QR and bar codes in a Bitmap with zxing core (com.google.zxing:core).
package me.devilsen.czxing.code;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeReader {

    private static volatile BarcodeReader instance;

    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private BarcodeReader() {
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    public static BarcodeReader getInstance() {
        if (instance == null) {
            synchronized (BarcodeReader.class) {
                if (instance == null) {
                    instance = new BarcodeReader();
                }
            }
        }
        return instance;
    }

    /** Returns the code found in the bitmap, or null when there is none (or no bitmap). */
    public CodeResult read(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Result result = decode(new BinaryBitmap(new HybridBinarizer(source)));
        if (result == null) {
            // the global binarizer copes better with low-contrast or small pictures
            result = decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
        }
        if (result == null) {
            me.devilsen.czxing.util.BarCodeUtil.d("no code found in a " + width + "x" + height + " bitmap");
            return null;
        }
        return new CodeResult(result.getText(), BarcodeFormat.valueOf(result.getBarcodeFormat().name()));
    }

    private Result decode(BinaryBitmap binaryBitmap) {
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
