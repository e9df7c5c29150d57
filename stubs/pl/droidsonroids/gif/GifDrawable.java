// Stand-in for android-gif-drawable (pl.droidsonroids.gif): the served AAR needs its native library, which
// does not load here. Shows the picture's first frame (decoded by BitmapFactory) and reports each finished
// loop to its listeners, one loop per call of the frame delay.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {

    /** Time one pass of the (single) frame takes before listeners hear of the finished loop. */
    private static final long LOOP_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AnimationListener> listeners = new ArrayList<>();
    private int loopCount;
    private int loopsDone;

    public GifDrawable(File file) throws IOException {
        this(null, decode(BitmapFactory.decodeFile(file.getPath()), file.getPath()));
    }

    public GifDrawable(Resources res, int id) throws IOException {
        this(res, decode(BitmapFactory.decodeResource(res, id), String.valueOf(id)));
    }

    private GifDrawable(Resources res, Bitmap frame) {
        super(res, frame);
    }

    private static Bitmap decode(Bitmap bitmap, String source) throws IOException {
        if (bitmap == null) {
            throw new IOException("not a picture: " + source);
        }
        return bitmap;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /** 0 loops forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
        if (listeners.size() == 1) {
            handler.postDelayed(this::loopDone, LOOP_MS);
        }
    }

    private void loopDone() {
        int loop = loopsDone++;
        for (AnimationListener l : new ArrayList<>(listeners)) {
            l.onAnimationCompleted(loop);
        }
        if (loopCount == 0 || loopsDone < loopCount) {
            handler.postDelayed(this::loopDone, LOOP_MS);
        }
    }
}
