/*
 * Plain record for one image with its path, name, timestamp, type and priority, where equality
 * compares paths ignoring case.
 */
package j.b.b.e0.folder;

import androidx.annotation.NonNull;

public class ImageItem {
    public String name;
    public String path;
    /**
     * Neither constructor sets priority, so it is 1000 for every new item. type stays -1 only with
     * the no-arg constructor.
     */
    public int priority = 1000;
    public long time;
    public int type = -1;

    public ImageItem() {
    }

    public ImageItem(String path, String name, long time, int type) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Equal when paths match ignoring case, e.g. "/a/B.jpg" and "/A/b.jpg". Other types
            // raise ClassCastException, which is logged, and then identity comparison decides.
            ImageItem item = (ImageItem) obj;
            return this.path.equalsIgnoreCase(item.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(obj);
    }

    @Override
    @NonNull
    public String toString() {
        // Debug form listing path, name, time and type. Priority is not included.
        return "Image{path='" +
                this.path +
                '\'' +
                ", name='" +
                this.name +
                '\'' +
                ", time=" +
                this.time +
                ", type=" +
                this.type +
                '}';
    }
}
