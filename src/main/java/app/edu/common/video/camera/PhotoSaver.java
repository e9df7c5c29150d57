package app.edu.common.video.camera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Where the next picture taken on the photo page is written. Creating one makes it the pending
 * saver; PictureCallback hands it the JPEG when the camera delivers it. A null file skips the
 * write (the directory could not be made), and callback, when given, hears about the result.
 */
public class PhotoSaver {

    public interface Callback {
        void onSaved(File file, boolean success);
    }

    /** The saver of the picture being taken, or null. */
    public static volatile PhotoSaver pending;

    public final File file;
    public final Callback callback;

    public PhotoSaver(File file, Callback callback) {
        this.file = file;
        this.callback = callback;
        pending = this;
    }

    /**
     * Writes the JPEG to the file. Runs off the main thread; returns whether it was written.
     */
    public boolean save(byte[] jpeg) {
        boolean success = false;
        if (file != null && jpeg != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onSaved(file, success);
        }
        return success;
    }

    /** Takes the pending saver, so each picture is written once. */
    public static synchronized PhotoSaver take() {
        PhotoSaver saver = pending;
        pending = null;
        return saver;
    }
}
