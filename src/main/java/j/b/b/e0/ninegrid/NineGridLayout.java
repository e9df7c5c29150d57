/*
 * Abstract ViewGroup that shows up to nine images. setUrlList splits each entry into an original
 * and a display URL. layoutImages, run from a posted LayoutTask after the first onLayout, then
 * creates RatioImageView children and positions them by hand. A lone image is sized from a "[WxH]"
 * tag in its file name, while two or more go into a grid of up to 3×3 cells sized from the
 * parent's inner width. Subclasses load each view in onBindImage, and taps reach a
 * NineGridListener along with the original URLs.
 */
package j.b.b.e0.ninegrid;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ninegrid.NineGridTestLayout;
import com.edu.eduapp.widget.ninegrid.RatioImageView;

import app.config.AttrIds;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridLayout extends ViewGroup {
    /**
     * Used only when no single-image height is set: that height becomes width × aspectRatio.
     */
    public float aspectRatio = 1.7f;
    public Context context;
    public int columns;
    public int itemWidth;
    /**
     * Display URLs, index-aligned with originalUrls. Both are refilled together in setUrlList.
     */
    public List<String> imageUrls = new ArrayList();
    public List<String> originalUrls = new ArrayList();
    public float spacing = 7.0f;
    /**
     * Parent width minus its horizontal padding, refreshed by updateItemSize.
     */
    public int layoutWidth = 0;
    public int rows;
    public int oneImageWidth;
    public int oneImageHeight;
    /**
     * Until the first onLayout has posted a layout pass, setUrlList only stores the URLs and does
     * not post one itself.
     */
    public boolean firstLayout = true;

    public abstract void onBindImage(int position, RatioImageView imageView, String url);

    public void onItemClick(int position, String url, RatioImageView imageView, View view) {
        List<String> list = this.originalUrls;
        // The cast means only NineGridTestLayout instances can deliver clicks; any other subclass
        // throws ClassCastException here. The listener gets the whole originalUrls list, not just
        // the tapped entry.
        NineGridListener listener = ((NineGridTestLayout) this).listener;
        if (listener != null) {
            listener.onImageClick(position, url, list, imageView);
        }
    }

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attribute indices 3, 2, 1 and 0 give spacing, single width, single height and aspect
        // ratio. The current field values serve as defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.NineGridLayout);
        this.spacing = typedArray.getDimension(3, this.spacing);
        this.oneImageWidth = (int) typedArray.getDimension(2, this.oneImageWidth);
        this.oneImageHeight = (int) typedArray.getDimension(1, this.oneImageHeight);
        this.aspectRatio = typedArray.getFloat(0, this.aspectRatio);
        typedArray.recycle();
        this.context = context;
        // imageUrls is still the fresh empty list at this point, so the view always starts GONE
        // (8).
        if (sizeOf(this.imageUrls) == 0) {
            setVisibility(8);
        } else {
            setVisibility(0);
        }
    }

    /**
     * Null-safe size: a null list counts as empty.
     */
    public final int sizeOf(List<String> list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }


    public final RatioImageView createImageView(final int position, final String url, boolean longPicture) {
        RatioImageView ratioImageView = new RatioImageView(this.context);
        ratioImageView.setGif(url);

        ratioImageView.setLongPicture(longPicture);
        ratioImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The lambda captures position and url, so each child reports its own index when tapped.
        ratioImageView.setOnClickListener(v -> onItemClick(position, url, ratioImageView, v));
        return ratioImageView;
    }

    /**
     * Fills in unset single-image dimensions, e.g. itemWidth 200 with ratio 1.7 gives a height of
     * 340.
     */
    private void getRealOneImageSize() {
        if (this.oneImageWidth == 0) {
            this.oneImageWidth = this.itemWidth;
        }
        if (this.oneImageHeight == 0) {
            this.oneImageHeight = (int) (this.oneImageWidth * this.aspectRatio);
        }
    }

    /**
     * Requires the parent to be a ViewGroup. Example: parent width 1080 with 30 padding each side
     * gives layoutWidth 1020; with spacing 7, itemWidth = (1020 − 14) / 3 = 335.
     */
    public final void updateItemSize() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        viewGroup.getWidth();
        viewGroup.getHeight();
        this.layoutWidth = (viewGroup.getWidth() - viewGroup.getPaddingRight()) - viewGroup.getPaddingLeft();
        this.itemWidth = (int) (((this.layoutWidth - (this.spacing * 2.0f)) * 1.0f) / 3.0f);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        updateItemSize();
        if (this.firstLayout) {
            post(new LayoutTask(this));
            this.firstLayout = false;
        }
    }

    public void setSpacing(float f) {
        this.spacing = f;
    }

    /**
     * Each entry is "original-display", e.g. "a.jpg-b.jpg" gives original a.jpg and display b.jpg.
     * Only the first two hyphen-separated parts are kept, and an entry with no hyphen throws
     * ArrayIndexOutOfBoundsException. An empty or null list hides the view and leaves the stored
     * lists unchanged.
     */
    public void setUrlList(List<String> list) {
        if (sizeOf(list) == 0) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        ArrayList imageList = new ArrayList();
        ArrayList originalList = new ArrayList();
        for (String item : list) {
            String[] parts = item.split("-");
            imageList.add(parts[1]);
            originalList.add(parts[0]);
        }
        this.originalUrls.clear();
        this.originalUrls.addAll(originalList);
        this.imageUrls.clear();
        this.imageUrls.addAll(imageList);
        if (!this.firstLayout) {
            post(new LayoutTask(this));
        }
    }

    /**
     * Static so LayoutTask can call it. It removes all children before rebuilding, so repeated
     * posts don't stack views.
     */
    public static void layoutImages(NineGridLayout layout) {
        layout.removeAllViews();
        int count = layout.sizeOf(layout.imageUrls);
        if (count > 0) {
            layout.setVisibility(VISIBLE);
            layout.updateItemSize();
            layout.setBackground(ResourcesCompat.getDrawable(layout.getResources(), R.drawable.rounded_corners_background_10_transparent, null));
            layout.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            layout.setClipToOutline(true);
            if (count == 1) {
                String url = layout.imageUrls.get(0);
                // Default single-image box is a square two-thirds of the width, e.g. layoutWidth
                // 900 gives 600×600.
                int width = (int) ((layout.layoutWidth * 2) / 3.0f);
                boolean longPicture = true;
                int height = width;
                try {
                    // the original size may be encoded in the file name as "[widthXheight]"
                    String fileName = url.substring(url.lastIndexOf("/") + 1);
                    int indexOf = fileName.indexOf("[");
                    // For "img[300X1200].jpg" the text between the brackets is "300X1200", split
                    // on "X" into width and height.
                    String sizeText = indexOf > -1 ? fileName.substring(indexOf + 1, fileName.indexOf("]", indexOf + 1)) : "";
                    if (TextUtils.isEmpty(sizeText)) {
                        longPicture = false;
                    } else {
                        float imageWidth = Float.parseFloat(sizeText.split("X")[0]);
                        float imageHeight = Float.parseFloat(sizeText.split("X")[1]);
                        // With layoutWidth 900, minSize is 300. The same example, 300×1200, skips
                        // the narrow branch and enters the tall branch with maxWidth 600. It
                        // scales to 1200 / (300 / 600) = 2400, which exceeds 1350, so height
                        // becomes 900 and it stays a long picture.
                        float minSize = layout.layoutWidth / 3.0f;
                        if (imageWidth != 0.0f || imageHeight != 0.0f) {
                            // Narrow image: width is raised to minSize and height scaled to match.
                            if (imageWidth < minSize) {
                                width = (int) minSize;
                                int scaledHeight = (int) (imageHeight / (imageWidth / minSize));
                                // Above 1.5 × layoutWidth, height is capped at layoutWidth and the
                                // image keeps the long-picture flag. Otherwise the scaled height
                                // is used, never beyond layoutWidth.
                                if (scaledHeight > layout.layoutWidth * 1.5f) {
                                    height = layout.layoutWidth;
                                } else {
                                    height = Math.min(scaledHeight, layout.layoutWidth);
                                    longPicture = false;
                                }
                            } else if (imageHeight >= minSize) {
                                float maxWidth = width;
                                if ((imageWidth > maxWidth) || ((imageHeight > layout.layoutWidth) && (imageWidth < maxWidth))) {
                                    int scaledHeight = (int) (imageHeight / (imageWidth / maxWidth));
                                    if (scaledHeight > layout.layoutWidth * 1.5f) {
                                        height = layout.layoutWidth;
                                    } else {
                                        height = Math.min(scaledHeight, layout.layoutWidth);
                                        longPicture = false;
                                    }
                                } else {
                                    if (imageHeight < layout.layoutWidth && imageWidth < maxWidth) {
                                        // An image smaller than the default box in both directions
                                        // is shown at its own size.
                                        height = (int) imageHeight;
                                        width = (int) imageWidth;
                                    }
                                    longPicture = false;
                                }

                            } else {
                                // Short image: height is fixed at minSize and width scaled to
                                // match, never wider than the default box.
                                width = Math.min((int) (imageWidth / (imageHeight / minSize)), width);
                                height = (int) minSize;
                                longPicture = false;
                            }
                        } else {
                            longPicture = false;
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing "]" or a non-numeric part, falls back
                    // to the default square without the long-picture flag.
                    longPicture = false;
                }
                RatioImageView imageView = layout.createImageView(0, url, longPicture);
                layout.getRealOneImageSize();
                imageView.layout(0, 0, width, height);
                // The view's own layout params take the image size, so layout params must already
                // exist when this runs.
                ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                layoutParams.height = height;
                layoutParams.width = width;
                layout.setLayoutParams(layoutParams);
                layout.addView(imageView);
                layout.onBindImage(0, imageView, url);
                return;
            }
            // Grid shape: 2–3 images give one row; 4 gives 2×2; 5–6 give 2×3; 7 or more give 3×3,
            // and only the first nine are shown.
            if (count <= 3) {
                layout.rows = 1;
                layout.columns = count;
            } else if (count <= 6) {
                layout.rows = 2;
                layout.columns = 3;
                if (count == 4) {
                    layout.columns = 2;
                }
            } else {
                layout.columns = 3;
                layout.rows = 3;
            }
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            // Example: itemWidth 335, two rows and spacing 7 give 335 × 2 + 7 = 677.
            layoutParams.height = (int) ((layout.itemWidth * layout.rows) + ((layout.rows - 1) * layout.spacing));
            // Two or four images use two columns, so the width covers two cells and one gap
            // instead of the full row.
            if (count == 2 || count == 4) {
                layoutParams.width = (int) ((layout.itemWidth * 2) + layout.spacing);
            } else {
                layoutParams.width = layout.layoutWidth;
            }
            layout.setLayoutParams(layoutParams);
            for (int index = 0; index < Math.min(count, layout.rows * layout.columns); index++) {
                String url = layout.imageUrls.get(index);
                RatioImageView imageView = layout.createImageView(index, url, false);
                // Same formula as itemWidth in updateItemSize.
                int size = (int) (((layout.layoutWidth - (layout.spacing * 2.0f)) * 1.0f) / 3.0f);
                int[] cell = new int[2];
                int row = 0;
                // The search finds the cell at row = index / columns and column = index % columns,
                // e.g. index 4 with 3 columns gives (1, 1). Its left edge is then 1 × (335 + 7) =
                // 342.
                while (true) {
                    if (row >= layout.rows) {
                        break;
                    }
                    int column = 0;
                    while (column < layout.columns) {
                        if ((layout.columns * row) + column == index) {
                            cell[0] = row;
                            cell[1] = column;
                            break;
                        }
                        column++;
                    }
                    row++;
                }
                int left = (int) (cell[1] * (size + layout.spacing));
                int top = (int) (cell[0] * (size + layout.spacing));
                imageView.layout(left, top, left + size, top + size);
                layout.addView(imageView);
                layout.onBindImage(index, imageView, url);
            }
            return;
        }
        // Nothing to show, so the view is removed from layout.
        layout.setVisibility(GONE);
    }
}
