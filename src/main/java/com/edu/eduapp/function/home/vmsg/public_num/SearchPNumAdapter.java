/*
 * Runs the search list of public-number users. For each row it loads the avatar by user id, shows
 * the nick name with every match of keyword tinted blue, and sets a type badge from the mp type.
 * The caller fills users and keyword directly and then notifies the adapter. keyword must be
 * non-null before any row binds, because it is passed to Pattern.quote and htmlEncode. Row taps
 * reach listener, if one is set.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.chat.widget.ItemLongClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 公众号搜索
 */
public class SearchPNumAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<User> users = new ArrayList<>();
    public String keyword;

    public SearchPNumAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PNumHolder mHolder = (PNumHolder) holder;
        User user = users.get(position);
        AvatarHelper.getInstance().subscribeAvatar(user.getUserId(), mHolder.avatar);
        mHolder.name.setText(user.getNickName());

        // 名称中的关键字高亮显示
        // The parts around it are HTML-escaped, so a "<" or "&" in the name shows as written.
        String[] parts = user.getNickName().split(Pattern.quote(keyword), -1);
        for (int i = 0; i < parts.length; i++) parts[i] = TextUtils.htmlEncode(parts[i]);
        // Each gap between parts becomes the tinted keyword. Joining ["ab", ""] with the tag gives
        // "ab<font color=#008BFF>c</font>", which Html.fromHtml renders as "abc" with "c" in blue.
        String title = TextUtils.join("<font color=#008BFF>" + TextUtils.htmlEncode(keyword) + "</font>", parts);
        mHolder.name.setText(Html.fromHtml(title));

        // 显示公众号类型
        switch (user.getMpType()) {
            // Only types 3, 4 and 5 set a badge; any other type clears the ImageView.
            case 3:
                mHolder.type.setImageResource(R.drawable.edu_subscribe1);
                break;
            case 4:
                mHolder.type.setImageResource(R.drawable.edu_subscribe2);
                break;
            case 5:
                mHolder.type.setImageResource(R.drawable.edu_subscribe);
                break;
            default:
                mHolder.type.setImageDrawable(null);
                break;
        }
    }
    @Override
    public int getItemCount() {
        return users.size();
    }

    @NonNull
    public PNumHolder createHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_number, parent, false);
        return new PNumHolder(view);
    }

    /**
     * May stay null, in which case row taps do nothing; it is read on each tap, so it can be set
     * after holders exist.
     */
    public ItemLongClickListener listener;

    public class PNumHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView type;
        public TextView name;

        public PNumHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            type = itemView.findViewById(R.id.iv_type);
            name = itemView.findViewById(R.id.tv_name);

            // A plain tap goes through onItemLongClick with the adapter position. A tap while the
            // row's position is unknown (NO_POSITION, the list being reset) is dropped.
            itemView.setOnClickListener(v -> {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(v, getAdapterPosition());
                }
            });
        }
    }
}
