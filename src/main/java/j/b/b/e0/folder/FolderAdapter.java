/*
 * Backs a folder picker list in which row 0 is an extra "all images" entry and rows 1..n map to
 * folders[0..n-1]. getView reuses rows through a ViewHolder stored in the row's tag. It fills in
 * the name and image count and loads a cover with Glide. The indicator is shown only on the row
 * whose position equals selectedPosition.
 */
package j.b.b.e0.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Index i here is list position i + 1, because position 0 is taken by the "all images" row.
     */
    public List<ImageFolder> folders = new ArrayList();
    /**
     * The position whose indicator is visible. It starts on the "all images" row.
     */
    public int selectedPosition = 0;

    public FolderAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        // The extra row is the "all images" entry, so an empty folder list still yields one row.
        return this.folders.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // Row 0 has no backing folder, so any caller of getItem must handle null.
            return null;
        }
        return this.folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.item_folder, viewGroup, false);
            // The ViewHolder constructor stores itself as the view's tag. That lets recycled views
            // recover it at the getTag call below.
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (viewHolder != null) {
            if (position == 0) {
                viewHolder.name.setText(this.context.getResources().getString(R.string.all_image));

                StringBuilder sb = new StringBuilder();
                // Sums the images of every folder, e.g. folders of 3 and 5 images give "8张".
                int total = 0;
                List<ImageFolder> list = this.folders;
                if (list != null && list.size() > 0) {
                    for (ImageFolder imageFolder : this.folders) {
                        total += imageFolder.images.size();
                    }
                }

                sb.append(total).append("张");
                viewHolder.size.setText(sb.toString());
                // The "all images" cover reuses the first folder's cover. With no folders, the
                // cover view is left as it was, which may be a recycled image.
                if (this.folders.size() > 0) {
                    ImageFolder firstFolder = this.folders.get(0);

                    RequestOptions requestOptions = new RequestOptions()
                            .error(R.drawable.fez)
                            .centerCrop();

                    Glide.with(this.context).load(new File(firstFolder.cover.path)).apply(requestOptions).into(viewHolder.cover);
                }
            } else {
                // Non-zero rows read folders[position - 1] for name, count and cover.
                ImageFolder folder = position == 0 ? null : this.folders.get(position - 1);

                viewHolder.name.setText(folder.name);
                viewHolder.size.setText(folder.images.size() + "张");
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.fez)
                        .placeholder(R.drawable.fez)
                        .centerCrop();

                Glide.with(this.context).load(new File(folder.cover.path)).apply(options).into(viewHolder.cover);
            }

            // Runs on every bind, so recycled rows always get the current selection state.
            if (this.selectedPosition == position) {
                viewHolder.indicator.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicator.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    /**
     * Caches the four child views of one row so findViewById runs only when a row is first
     * inflated.
     */
    public class ViewHolder {
        public ImageView cover;
        public ImageView indicator;
        public TextView name;
        public TextView size;

        public ViewHolder(View view) {
            this.cover = (ImageView) view.findViewById(R.id.cover);
            this.name = (TextView) view.findViewById(R.id.name);
            this.size = (TextView) view.findViewById(R.id.size);
            this.indicator = (ImageView) view.findViewById(R.id.indicator);
            view.setTag(this);
        }
    }
}
