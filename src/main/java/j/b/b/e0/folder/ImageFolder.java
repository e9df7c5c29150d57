/*
 * Groups images under a folder name and path, with one item chosen as the cover.
 */
package j.b.b.e0.folder;

import java.util.List;

public class ImageFolder {
    public String name;
    public String path;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override
    public boolean equals(Object obj) {
        // Folders are equal when their paths match ignoring case. A non-ImageFolder argument is
        // logged and falls back to identity.
        try {
            ImageFolder imageFolder = (ImageFolder) obj;
            return this.path.equalsIgnoreCase(imageFolder.path);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return super.equals(obj);
    }
}
