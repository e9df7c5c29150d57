/*
 * A ListView adapter over title-and-image beans. Each row shows the bean's title, loads its image
 * URL through AvatarHelper, and opens WebViewActivity with the bean's url when tapped. Rows are
 * recycled, and a view holder kept in each row's tag avoids repeated view lookups.
 */
package app.ui.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.xmpp.bean.TextImgBean;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import java.util.List;

public class TextImgAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<TextImgBean> items;

    public TextImgAdapter(Context context, List<TextImgBean> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero rows, so the list never asks for a view in that case.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be in range, or get
        // throws.
        if (items != null && items.size() > 0) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextImgViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout params from the XML are
            // not applied; that is the lint warning suppressed above.
            convertView = inflater.inflate(R.layout.item_text_img_many, null);
            holder = new TextImgViewHolder();
            holder.title = convertView.findViewById(R.id.textimg_title_tv);
            holder.image = convertView.findViewById(R.id.textimg_img_iv);
            holder.rootView = convertView.findViewById(R.id.textimg_rootview);
            // The holder is stored in the tag, so a recycled row skips the findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (TextImgViewHolder) convertView.getTag();
        }
        final TextImgBean bean = items.get(position);
        holder.title.setText(bean.title);
        AvatarHelper.getInstance().displayUrl(bean.img, holder.image);
        // The listener is set again on every bind, so a recycled row opens the url of its current
        // bean, not of the bean it was first built for.
        holder.rootView.setOnClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", bean.url);
            context.startActivity(intent);
        });
        return convertView;
    }

    /**
     * Caches the title, image and root views of one row.
     */
    public class TextImgViewHolder {

        public TextView title;
        public ImageView image;
        public LinearLayout rootView;

    }
}
