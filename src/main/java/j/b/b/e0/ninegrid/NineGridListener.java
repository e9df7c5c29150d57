/*
 * Callback receiving a tapped grid image's index, URL, the original URLs and its view.
 */
package j.b.b.e0.ninegrid;

import android.widget.ImageView;

import java.util.List;

public interface NineGridListener {
    void onImageClick(int position, String url, List<String> imageUrls, ImageView imageView);

}
