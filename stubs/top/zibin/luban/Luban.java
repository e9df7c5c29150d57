// Stand-in for Luban (top.zibin.luban), not served by any registry: compresses pictures for real with Android's Bitmap (subsampling, EXIF rotation, JPEG re-encoding) into files of the app's cache.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int JPEG_QUALITY = 60;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreSizeKb = 100;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban load(List<String> paths) {
        for (String path : paths) {
            files.add(new File(path));
        }
        return this;
    }

    /** Pictures of at most this many kilobytes are handed back as they are. */
    public Luban ignoreBy(int sizeKb) {
        ignoreSizeKb = sizeKb;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    /** Compresses each loaded picture in the background; onStart, then onSuccess or onError per picture. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        OnCompressListener callback = listener;
        // With nothing loaded, this stub starts no task and calls no callback, unlike Luban, whose
        // launch passes a NullPointerException to onError when no picture was loaded.
        for (File file : new ArrayList<>(files)) {
            EXECUTOR.execute(() -> {
                if (callback != null) {
                    main.post(callback::onStart);
                }
                try {
                    File result = compress(file);
                    if (callback != null) {
                        main.post(() -> callback.onSuccess(result));
                    }
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        main.post(() -> callback.onError(e));
                    }
                }
            });
        }
    }

    /** Compresses the picture at {@code path} on the calling thread and returns the file to use. */
    public File get(String path) throws IOException {
        return compress(new File(path));
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("No picture at " + source);
        }
        if (source.length() <= ignoreSizeKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + source);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        bitmap = rotate(bitmap, orientationDegrees(source.getPath()));
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + ".jpg");
        try (OutputStream out = new FileOutputStream(target)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                throw new IOException("Cannot encode " + source);
            }
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /** Halves the picture until its longer side is near the size of a phone screen picture. */
    static int sampleSize(int width, int height) {
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        int sample = 1;
        while (longSide / (sample * 2) >= 1280 && shortSide / (sample * 2) >= 720) {
            sample *= 2;
        }
        return sample;
    }

    private static int orientationDegrees(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
