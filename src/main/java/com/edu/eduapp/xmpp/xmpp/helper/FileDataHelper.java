package com.edu.eduapp.xmpp.xmpp.helper;

import android.graphics.BitmapFactory;

/**
 * Facts about files sent in chats.
 */
public class FileDataHelper {
    /**
     * Width and height of the picture at path, or null when it is no readable picture.
     */
    public static int[] getImageParamByIntsFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        return new int[]{options.outWidth, options.outHeight};
    }
}
