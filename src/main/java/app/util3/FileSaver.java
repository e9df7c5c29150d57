/*
 * Picks download destinations and publishes files to the shared Downloads folder. getDownloadFile
 * uses the app's own folder under public Downloads before Android 10, or the app-specific external
 * Downloads directory from Android 10 on. It then calls uniqueFile, which adds a counter to the
 * name so no existing file is overwritten; fileCounter is static state shared by these two
 * methods. saveToDownloads looks up a MIME type from the extension, then either copies the file
 * into MediaStore (Android 10 and up) or asks the media scanner to index it (older versions). It
 * reports the outcome as a FileInfo.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.xmpp.mucfile.FileOpenWays;
import com.hjq.toast.Toaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * 文件保存/管理工具类
 */
public class FileSaver {

    /**
     * The suffix number uniqueFile tries next. getDownloadFile resets it to 1 before each search,
     * so a direct caller of uniqueFile starts from whatever value the last search left.
     */
    public static int fileCounter = 1;

    public static File getDownloadFile(Context context, String fileName) {
        File file;
        // Before Android 10 the file goes into a folder named after the app inside public
        // Downloads. If that folder can't be made, a toast is shown and the Downloads directory
        // itself is returned.
        if (isLegacyStorage()) {
            file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File file2 = new File(file, context.getString(R.string.app_name));
            if (!file2.exists() && !file2.mkdirs()) {
                Toaster.show(R.string.file_create_fail);
                return file;
            }
            fileCounter = 1;
            return uniqueFile(file2, fileName);
        }

        // From Android 10 the app-specific external Downloads directory is used, which needs no
        // storage permission.
        file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (!file.exists()) {
            file.mkdirs();
        }
        fileCounter = 1;
        return uniqueFile(file, fileName);
    }

    public static File uniqueFile(File file, String fileName) {
        // Tries fileName, then base(n).ext for n = fileCounter, fileCounter+1 and so on, until a
        // name is free. Example: with report.pdf and report(1).pdf present and the counter at 1,
        // the first suffixed try fails and the counter becomes 2. The recursion then tests
        // report.pdf again, then report(2).pdf, which is returned if absent.
        File file2 = new File(file, fileName);
        if (file2.exists()) {
            try {
                // The extension keeps its dot and the suffix goes before it, so a.b.txt becomes
                // a.b(1).txt.
                int lastIndexOf = fileName.lastIndexOf(".");
                String baseName = fileName.substring(0, lastIndexOf);
                String extension = fileName.substring(lastIndexOf);
                file2 = new File(file, baseName + "(" + fileCounter + ")" + extension);
                if (file2.exists()) {
                    fileCounter++;
                    return uniqueFile(file, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file2;
    }

    /**
     * File Uri，Android 7.0 及以上通过 FileProvider 获取
     */
    public static Uri getFileUri(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    public static FileInfo saveToDownloads(Context context, File file) {
        return saveToDownloads(context, file, true);
    }

    /**
     * deleteSource deletes the source file after a successful MediaStore copy, which only happens
     * on Android 10 and up. On that success path uri is the MediaStore URI and filePath stays
     * unset. Every other path sets filePath and a file or FileProvider URI.
     */
    public static FileInfo saveToDownloads(Context context, File file, boolean deleteSource) {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(file.getName());
        String name = file.getName();
        String mime_type = "";
        try {
            // The extension is lowercased and keeps its dot; for example, Scan.PDF gives .pdf. It
            // is compared with the first column of each MIME_MapTable row. The loop has no break,
            // so the last matching row wins, and no match leaves the type empty.
            int lastIndexOf = name.lastIndexOf(".");
            if (lastIndexOf >= 0) {
                name = name.substring(lastIndexOf).toLowerCase();
                if (!TextUtils.isEmpty(name)) {
                    for (int i = 0; i < FileOpenWays.MIME_MapTable.length; i++) {
                        if (name.equals(FileOpenWays.MIME_MapTable[i][0])) {
                            mime_type = FileOpenWays.MIME_MapTable[i][1];
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fileInfo.setMime_type(mime_type);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String relativeDir = Environment.DIRECTORY_DOWNLOADS + "/" + context.getString(R.string.app_name);

            ContentValues contentValues = new ContentValues();
            // IS_PENDING 1 hides the new Downloads row from other apps until the copy is done; it
            // is reset to 0 below.
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeDir);

            if (!TextUtils.isEmpty(mime_type)) {
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mime_type);
            }

            ContentResolver contentResolver = context.getContentResolver();
            // A null URI skips the copy and falls through to the path-based result at the end.
            Uri contentUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);

            if (contentUri != null) {
                try {
                    OutputStream openOutputStream = contentResolver.openOutputStream(contentUri);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = fileInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        openOutputStream.write(buffer, 0, read);
                    }
                    openOutputStream.close();
                    fileInputStream.close();
                    contentValues.clear();
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                    contentResolver.update(contentUri, contentValues, null, null);

                    if (deleteSource) {
                        file.delete();
                    }

                    // The _data column gives a filesystem path for the new item, so the media
                    // scanner can be pointed at it. The scan runs with no callback.
                    String[] strArr = new String[]{"_data"};
                    Cursor query = context.getContentResolver().query(contentUri, strArr, null, null, null);
                    String string = null;
                    if (query != null) {
                        int columnIndexOrThrow = query.getColumnIndexOrThrow("_data");
                        if (query.moveToFirst()) {
                            string = query.getString(columnIndexOrThrow);
                        }
                        query.close();
                    }
                    MediaScannerConnection.scanFile(context, new String[]{string}, null, null);
                    fileInfo.setUri(contentUri);
                    return fileInfo;
                } catch (Exception e) {
                    // Any failure during the copy is logged, and the method falls through to the
                    // path-based result for the source file.
                    e.printStackTrace();
                }
            }
        } else {
            // Before Android 10 no copy is made; a scan broadcast asks the media scanner to index
            // the file where it already is.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }

        // Reached on older versions and whenever the MediaStore path fails.
        fileInfo.setFilePath(file.getPath());
        fileInfo.setUri(getFileUri(file, context));

        return fileInfo;
    }

    public static boolean isLegacyStorage() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

}
