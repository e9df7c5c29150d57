/*
 * RecyclerView adapter that shows a list of MpBean rows, each with a circle-cropped avatar loaded
 * by Glide, a type icon picked from the bean's mpType, and the bean's name. Callers fill the
 * public beans list and set mode, and both are read again on every bind and every click. Clicking
 * a row opens a screen that depends on mode and position. In mode 0, row 0 opens
 * ReleaseInfoActivity with DyType 1000, and any other row opens it with DyType 3000 and that row's
 * MpImId. In any other mode, UserCenterActivity opens with the logged-in user's id for row 0, or
 * with the row's MpImId.
 */
package com.edu.eduapp.function.home.alumni;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity;
import com.edu.eduapp.http.bean.MpBean;

import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw adapter type makes onBindViewHolder cast its holder. The cast holds because
 * onCreateViewHolder only ever builds MpViewHolder through createHolder.
 */
public class MpListAdapter extends RecyclerView.Adapter {
    /**
     * Positions index this list directly, and row 0 gets special click handling, so its first
     * element acts as a fixed entry.
     */
    public List<MpBean> beans = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    /**
     * Holds 0 for release-info navigation and any other value for user-center navigation. It is
     * checked at click time, so changing it affects rows already on screen.
     */
    public int mode = 0;

    public MpListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    public MpViewHolder createHolder(@NonNull ViewGroup parent) {
        // Passes attachToRoot false because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.item_mp_list_layout, parent, false);
        return new MpViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MpViewHolder mpViewHolder = (MpViewHolder) holder;
        MpBean bean = beans.get(position);

        if (context != null) {
            // Uses the same default circle for a null url, while loading and on error. The disk
            // cache keeps the transformed resource, so the circle crop is not recomputed from
            // disk.
            RequestOptions options = new RequestOptions().circleCrop()
                    .fallback(R.drawable.default_circle).placeholder(R.drawable.default_circle)
                    .error(R.drawable.default_circle).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false);
            Glide.with(context).asDrawable().load(bean.getAvatar()).apply(options).into(mpViewHolder.avatar);
        }
        // Type 3, 4 and 5 each map to an icon. Any other value sets resource 0, which clears the
        // icon so a recycled row does not keep the previous row's icon.
        switch (bean.getMpType()) {
            case 3:
                mpViewHolder.mpTypeIcon.setImageResource(R.drawable.edu_subscribe1);
                break;
            case 4:
                mpViewHolder.mpTypeIcon.setImageResource(R.drawable.edu_subscribe2);
                break;
            case 5:
                mpViewHolder.mpTypeIcon.setImageResource(R.drawable.edu_subscribe);
                break;
            default:
                mpViewHolder.mpTypeIcon.setImageResource(0);
        }

        mpViewHolder.nameText.setText(bean.getMpName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    public class MpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView avatar;
        public ImageView mpTypeIcon;
        public TextView nameText;

        public MpViewHolder(@NonNull View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.headPortrait);
            mpTypeIcon = itemView.findViewById(R.id.mpType);
            nameText = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION when the item was removed or the data changed before
            // layout; without this check, beans.get would be called with -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (mode == 0) {
                // Row 0 opens with DyType 1000 and no mp_id, even though beans still holds an
                // element at index 0.
                if (getAdapterPosition() == 0) {
                    Intent intent = new Intent(context, ReleaseInfoActivity.class);
                    intent.putExtra("DyType", 1000);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ReleaseInfoActivity.class);
                    intent.putExtra("DyType", 3000);
                    intent.putExtra("mp_id", beans.get(getAdapterPosition()).getMpImId());
                    context.startActivity(intent);
                }
            } else {
                // One intent serves both branches, and only the userId extra differs.
                Intent intent = new Intent(context, UserCenterActivity.class);
                if (getAdapterPosition() == 0) {
                    // Row 0 uses the stored login userId instead of the MpImId of beans[0].
                    intent.putExtra("userId", LoginPrefs.getString(context, "userId"));
                    context.startActivity(intent);
                } else {
                    intent.putExtra("userId", beans.get(getAdapterPosition()).getMpImId());
                    context.startActivity(intent);
                }
            }
        }
    }
}
