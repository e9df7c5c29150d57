/*
 * Reads images and videos from MediaStore external storage into ImageItem lists, newest first by
 * DATE_ADDED. Each loader runs one query per media type with the column arrays below, reads path,
 * display name and date, and closes its cursors at the end. The two image loaders differ only in
 * dropping GIF paths. loadMediaFiles adds all videos and then all images, and skips rows whose
 * file is missing on disk.
 */
package app.util3;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import j.b.b.e0.folder.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体文件（图片/视频）查询工具类
 */
public class MediaQuery {

    /**
     * Order matters: the loaders read the path at 0, the display name at 1 and DATE_ADDED at 2,
     * which is also the sort column. _ID at 3 is queried but not read.
     */
    public static final String[] imageColumns = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media._ID
    };

    public static final String[] videoColumns = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media._ID
    };

    /**
     * 加载图片文件列表（排除 GIF）
     */
    public static List<ImageItem> loadImagesExcludingGif(Context context) {
        ArrayList<ImageItem> result = new ArrayList<>();

        // The sort clause is DATE_ADDED DESC, so the newest image comes first. A null cursor
        // yields an empty list.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null,
                new StringBuilder(imageColumns[2]).append(" DESC").toString());

        while (cursor != null && cursor.moveToNext()) {
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(imageColumns[1]));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(imageColumns[0]));
            try {
                // Only the exact suffixes .GIF and .gif are dropped, so a path ending in a
                // mixed-case form such as .Gif is kept.
                if (filePath.endsWith(".GIF")) continue;
                if (filePath.endsWith(".gif")) continue;
            } catch (Exception e) {
                e.printStackTrace();
            }
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(imageColumns[2]));
            // The last argument is 1 for image rows; loadMediaFiles passes 0 for video rows.
            result.add(new ImageItem(filePath, displayName, dateAdded, 1));
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 加载图片文件列表（含 GIF）
     */
    public static List<ImageItem> loadImages(Context context) {
        ArrayList<ImageItem> result = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null,
                new StringBuilder(imageColumns[2]).append(" DESC").toString());

        while (cursor != null && cursor.moveToNext()) {
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(imageColumns[1]));
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(imageColumns[0]));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(imageColumns[2]));
            result.add(new ImageItem(filePath, displayName, dateAdded, 1));
        }

        if (cursor != null) {
            cursor.close();
        }

        return result;
    }

    /**
     * 加载图片+视频混合列表
     */
    public static List<ImageItem> loadMediaFiles(Context context) {
        ArrayList<ImageItem> result = new ArrayList<>();

        // Both cursors are opened before either is read, and both are closed only at the end.
        Cursor videoCursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null,
                new StringBuilder(videoColumns[2]).append(" DESC").toString());

        Cursor imageCursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null,
                new StringBuilder(imageColumns[2]).append(" DESC").toString());

        // Videos are added in full before any image, so the result is newest first within each
        // type, not merged by date. For example, a video from last week still comes before an
        // image from today.
        while (videoCursor != null && videoCursor.moveToNext()) {
            String displayName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(videoColumns[1]));
            String filePath = videoCursor.getString(videoCursor.getColumnIndexOrThrow(videoColumns[0]));
            long dateAdded = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(videoColumns[2]));

            File file = null;
            try {
                file = new File(filePath);
                // Rows whose path no longer exists are skipped. A null path throws in new File and
                // is skipped as well.
                if (!file.exists()) continue;
            } catch (Exception e) {
                continue;
            }
            result.add(new ImageItem(filePath, displayName, dateAdded, 0));
        }

        while (imageCursor != null && imageCursor.moveToNext()) {
            String displayName = imageCursor.getString(imageCursor.getColumnIndexOrThrow(imageColumns[1]));
            String filePath = imageCursor.getString(imageCursor.getColumnIndexOrThrow(imageColumns[0]));
            long dateAdded = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(imageColumns[2]));

            File file = null;
            try {
                file = new File(filePath);
                if (!file.exists()) continue;
            } catch (Exception e) {
                continue;
            }
            result.add(new ImageItem(filePath, displayName, dateAdded, 1));
        }

        if (videoCursor != null) {
            videoCursor.close();
        }
        if (imageCursor != null) {
            imageCursor.close();
        }

        return result;
    }
}
