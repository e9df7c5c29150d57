/*
 * A Runnable that calls FileSaver.saveToDownloads with the given context and directory and a false
 * flag, so the call can be queued on another thread.
 */
package app.storage.task;

import android.content.Context;

import app.util3.FileSaver;

import java.io.File;

public final class CacheClearTask implements Runnable {
    
    public final Context context;
    public final File cacheDir;

    public CacheClearTask(Context context, File cacheDir) {
        this.context = context;
        this.cacheDir = cacheDir;
    }

    @Override
    public final void run() {
        FileSaver.saveToDownloads(context, cacheDir, false);
    }
}
