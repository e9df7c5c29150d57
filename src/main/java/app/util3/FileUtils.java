/*
 * Empties a directory by deleting everything under it, depth first, while the directory passed in
 * stays in place.
 */
package app.util3;

import java.io.File;

public class FileUtils {

    /**
     * 删除目录下的所有文件
     */
    public static void deleteRecursively(File file) {
        try {
            File[] list = file.listFiles();
            // listFiles gives null for a plain file or an unreadable path, so a file argument, or
            // a file reached in the loop, recurses without effect before it is deleted.
            if (null != list) {//防止空指针
                for (File temp : list) {
                    if (temp.isDirectory()) {
                        deleteRecursively(temp);
                        try {
                            temp.delete();
                        } catch (Exception e) {
                        }
                    } else if (temp.exists()) {
                        deleteRecursively(temp);
                        try {
                            temp.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            String message_d = e.getMessage();
        }
    }
}
