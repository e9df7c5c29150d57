/*
 * Builds a camera capture intent whose output target is a new JPEG in the app's external pictures
 * directory. createImageUri picks the file and records its absolute path in photoPath, where it
 * can be read after the capture finishes.
 */
package j.b.b.e0.folder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

public class CameraIntentHelper {
    public Context context;
    public String photoPath;

    public CameraIntentHelper(Context context) {
        this.context = context;
    }

    public Intent createCaptureIntent() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri = createImageUri();
        // "output" is the extra key the capture action reads for its destination. From API 24 the
        // file is wrapped by FileProvider under the fixed authority, because file URIs can't be
        // handed to other apps there. Older levels get a plain file URI.
        intent.putExtra("output", Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this.context, "com.edu.eduapp.fileProvider", new File(imageUri.getPath())) : createImageUri());

        return intent;
    }

    public final Uri createImageUri() {
        File externalFilesDir = this.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // The file is named by the current time in milliseconds, so two calls in the same
        // millisecond resolve to the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(externalFilesDir, fileName);
        String path = file.getAbsolutePath();
        photoPath = path;
        return Uri.fromFile(file);
    }
}
