/*
 * Plain holder for a saved file's name, path, MIME type and Uri, filled by
 * FileSaver.saveToDownloads. The public fields and the getters and setters reach the same values.
 * After a MediaStore save on Android 10 and up, filePath stays null.
 */
package app.util3;

import android.net.Uri;

public class FileInfo {
    public String fileName;
    public String filePath;

    public String getFileName() {
        return this.fileName;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getMime_type() {
        return this.mime_type;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMime_type(String mimeType) {
        this.mime_type = mimeType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String mime_type;
    public Uri uri;
}
