package app.util3;

import android.net.Uri;

/**
 * Result of saveToDownloads. On a successful Android 10+ save, only fileName, mime_type and uri
 * are set, and filePath stays null.
 */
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

    public void setFileName(String str) {
        this.fileName = str;
    }

    public void setFilePath(String str) {
        this.filePath = str;
    }

    public void setMime_type(String str) {
        this.mime_type = str;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String mime_type;
    public Uri uri;
}
