/*
 * Backs a RecyclerView of public accounts that are held as sort models in the public items list,
 * which callers fill and change directly. Each item's data type picks its row: 1001 and 1000 give
 * empty-state placeholders, and any other value gives a PublicNumViewHolder. Binding a row fills
 * its avatar, name, type icon, an optional follow button and a letter header that shows only on
 * the first row of each letter group. Follow-button taps go to the listener field, and other row
 * taps open LookSubscribeActivity when lookMode is set, or ChatActivity otherwise.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolderModel;
import com.edu.eduapp.adapter.EmptyViewHolder;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.service.LookSubscribeActivity;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;
import app.event.CloseSingleChatEvent;
import app.util3.sort.FriendBaseSortModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicNumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows sharing a sortLetter must be next to each other, because each group's header is placed
     * on the first index that getPositionByLetter finds.
     */
    public List<FriendBaseSortModel<Friend>> items = new ArrayList<>();

    public Context mContext;
    public LayoutInflater inflater;

    /**
     * Read on every row tap, so changing it affects later clicks without a rebind.
     */
    public boolean lookMode = false;

    /**
     * Read during binding, so rows already bound keep their button state until they are notified
     * again.
     */
    public boolean showAttentionButton = false;

    public PublicNumAdapter(Context ctx) {
        mContext = ctx;
        inflater = LayoutInflater.from(ctx);
    }


    /**
     * Scans linearly and compares the upper-cased first character of each sortLetter with the
     * given character code, returning the first matching index or -1. For example, with letters
     * "A","A","B", passing 'B' returns 2. An empty sortLetter throws on charAt(0).
     */
    public int getPositionByLetter(int pos) {
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).sortLetter.toUpperCase().charAt(0) == pos) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model's data type chooses the layout in onCreateViewHolder.
        return items.get(position).getDataType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FriendBaseSortModel<Friend> item = items.get(position);
        // Placeholder holders are left unbound; only account rows get data.
        if (holder instanceof PublicNumViewHolder) {
            PublicNumViewHolder publicNumViewHolder = (PublicNumViewHolder) holder;
            publicNumViewHolder.update(item);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both placeholder layouts get the rounded-bottom background, so they close the card like
        // a last account row does.
        if (viewType == 1001) {
            View view = inflater.inflate(R.layout.item_public_number_empty_sub, parent, false);
            view.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white);
            return new EmptyViewHolder(view);
        } else if (viewType == 1000) {
            View view = inflater.inflate(R.layout.empty_no_data_layout_model, parent, false);
            view.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white);
            return new EmptyHolderModel(view);
        } else {
            View view = inflater.inflate(R.layout.item_public_number_new, parent, false);
            return new PublicNumViewHolder(view);
        }
    }

    public class PublicNumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView avatarView;
        public ImageView typeIcon;
        public TextView nameView;

        public TextView letterView;

        public Button attentionBtn;

        public PublicNumViewHolder(@NonNull View itemView) {
            super(itemView);
            attentionBtn = itemView.findViewById(R.id.attentionBtn);
            attentionBtn.setOnClickListener(this);

            avatarView = itemView.findViewById(R.id.iv_avatar);
            typeIcon = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            letterView = itemView.findViewById(R.id.letter);
            itemView.setOnClickListener(this);

        }

        public void update(FriendBaseSortModel<Friend> model) {
            Friend friend = model.data;
            AvatarHelper.getInstance().subscribeAvatar(friend.getUserId(), avatarView);
            // A non-empty remark name takes priority over the nickname.
            nameView.setText(TextUtils.isEmpty((friend.getRemarkName())) ? (friend.getNickName()) : (friend.getRemarkName()));
            letterView.setText(model.sortLetter);

            // Only the row at the last adapter position gets the rounded-bottom background; every
            // other row gets the theme's default layout colour.
            if ((getAdapterPosition() + 1) == items.size()) {
                itemView.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white);
            } else {
                itemView.setBackgroundColor(AppUtils.getThemeColor(mContext, R.attr.background_default_layout_color));
            }

            // Only mpType 5, 4 and 3 set an icon; any other value leaves the image the recycled
            // view already showed.
            switch (friend.getMpType()) {
                case 5: {
                    typeIcon.setImageResource(R.drawable.edu_subscribe);
                }
                break;
                case 4: {
                    typeIcon.setImageResource(R.drawable.edu_subscribe2);
                }
                break;
                case 3: {
                    typeIcon.setImageResource(R.drawable.edu_subscribe1);
                }
                break;
            }
            // only the first item of a letter section shows the letter header
            int pos = getAdapterPosition();
            char first = items.get(pos).sortLetter.charAt(0);
            // For letters "A","A","B" at positions 0 to 2, row 1 gets index 0 for 'A', which is
            // not 1, so its header is hidden, while row 2 gets index 2 and shows "B".
            int positionForSection = getPositionByLetter(first);
            if (pos == positionForSection) {
                letterView.setVisibility(View.VISIBLE);
                letterView.setText(items.get(pos).sortLetter);
            } else {
                letterView.setVisibility(View.GONE);
            }

            if (showAttentionButton) {
                attentionBtn.setVisibility(View.VISIBLE);
                // A type of 1 shows the followed style; any other type shows the follow style with
                // white text.
                if (friend.getType() == 1) {
                    attentionBtn.setBackgroundResource(R.drawable.public_number_attention_select_yes);
                    attentionBtn.setText("已关注");
                    attentionBtn.setTextColor(AppUtils.getColorById(R.color.edu_public_number, mContext));
                } else {
                    attentionBtn.setBackgroundResource(R.drawable.public_number_attention_no);
                    attentionBtn.setText("+ 关注");
                    attentionBtn.setTextColor(AppUtils.getColorById(R.color.white, mContext));
                }
            } else {
                attentionBtn.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.attentionBtn) {
                // The row's Friend is read at the holder's current adapter position, so it follows
                // any inserts or removals that have been notified.
                Friend friend = items.get(getAdapterPosition()).data;

                String name = friend.getNickName();
                String userId = friend.getUserId();
                // A followed account (type 1) reports an unsubscribe, and anything else reports a
                // subscribe. When no listener is set, the tap does nothing.
                if (friend.getType() == 1) {
                    OnAttentionListener listener1 = listener;
                    if (listener1 != null) {
                        listener1.onUnsubscribe(getAdapterPosition(), name, friend.getMpType(), userId);
                    }
                } else {
                    OnAttentionListener listener1 = listener;
                    if (listener1 != null) {
                        // The User passed on holds only the id, nickname, mpType, account subject
                        // and description copied from the Friend.
                        User user = new User();
                        user.setUserId(userId);
                        user.setNickName(name);
                        user.setMpType(friend.getMpType());
                        user.setAccountSubject(friend.getAccountSubject());
                        user.setDescription(friend.getDescription());
                        listener1.onSubscribe(getAdapterPosition(), user);
                    }
                }

            } else {
                Intent intent;
                // Look mode passes only the account's user id, under the key "imAccount".
                if (lookMode) {
                    intent = new Intent(mContext, LookSubscribeActivity.class);
                    intent.putExtra("imAccount", items.get(getAdapterPosition()).data.getUserId());
                } else {
                    Friend friend = items.get(getAdapterPosition()).data;
                    intent = new Intent(mContext, ChatActivity.class);
                    // The stored Friend for this owner and user id is preferred, and the row's own
                    // object is used when the DAO has none.
                    Friend soFriend = FriendDao.getInstance().getFriend(
                            friend.getOwnerId(), friend.getUserId());
                    if (soFriend == null) {
                        intent.putExtra("friend", friend);
                    } else {
                        intent.putExtra("friend", soFriend);
                    }
                    // CloseSingleChatEvent(0) is posted on the default EventBus before the chat starts.
                    CloseSingleChatEvent indexBox = new CloseSingleChatEvent(0);
                    EventBus.getDefault().post(indexBox);
                }
                mContext.startActivity(intent);
            }


        }
    }


    /**
     * pos is the adapter position at the time of the tap, so the receiver can update or notify
     * that row.
     */
    public interface OnAttentionListener {
        void onUnsubscribe(int pos, String name, int mpType, String userId);

        void onSubscribe(int pos, User user);
    }

    /**
     * Public and null by default; callers assign it directly to receive follow-button events.
     */
    public OnAttentionListener listener;

}
