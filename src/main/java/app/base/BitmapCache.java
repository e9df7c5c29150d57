/*
 * An LruCache of bitmaps keyed by string, whose capacity is measured in kilobytes of pixel data
 * rather than in entries.
 */
package app.base;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.edu.eduapp.base.MyApplication;

public class BitmapCache extends LruCache<String, Bitmap> {
    public BitmapCache(MyApplication myApplication, int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap bitmap) {
        // The size is in KB, so maxSize must be given in KB as well: a 4 MB bitmap counts as 4096.
        return bitmap.getByteCount() / 1024;
    }
}
