/*
 * Fills a RecyclerView for a subscription account's page: a header describing the account, then
 * its message items, plus footer and empty-state rows. Every row, the header included, is a
 * MessageItem in items. getItemViewType turns each item's viewType into the layout that
 * onCreateViewHolder inflates: 100 header, 200 footer, 300 empty, 1 text item, and anything else
 * an image item. The header reads the shared user field, which must be set before a header is
 * bound, and passes switch and button actions to listener, which must be a LookSubscribeActivity.
 * Tapping a message row builds a SeeMoreBean in openItem and opens it either in
 * SeeMoreInfoActivity or through ServiceCardHandler.
 */
package com.edu.eduapp.function.home.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.databinding.ItemAdapterLookContentImageBinding;
import com.edu.eduapp.databinding.ItemAdapterLookContentNoBinding;
import com.edu.eduapp.databinding.ItemAdapterLookheaderBinding;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.http.bean.SeeMoreBean;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.github.iielse.switchbutton.SwitchView;
import com.hjq.toast.Toaster;

import app.util.AppUtils;
import app.util3.DateUtils;
import app.chat.menu.ServiceCardHandler;
import app.bean.MessageItem;

import java.util.ArrayList;
import java.util.List;

public class LookSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;

    /**
     * Holds every row in display order, including the header, footer and empty-state placeholders.
     * getItemCount and getItemViewType read it directly, so callers must notify the adapter after
     * changing it.
     */
    public List<MessageItem> items = new ArrayList<>();

    /**
     * Account shown in the header; it is read on each header bind and click, so it must be
     * non-null before a header row is bound.
     */
    public User user;
    public LayoutInflater inflater;
    /**
     * Only ever used after a cast to LookSubscribeActivity. SubscribeCallback declares no methods,
     * so the cast is how the holders reach setTopChat, setNoDisturb, openChat and subscribeHelper.
     */
    public SubscribeCallback listener;

    public LookSubAdapter(Context context) {
        this.context = context;
        // Built once from context and reused for every row inflated in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, and the super call routes to the two-argument
        // onBindViewHolder below.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Only the "content" payload is handled, and only for the header. It redraws the join
            // button, the tip and, for service accounts, the two switches, leaving avatar, name
            // and texts as they are; any other payload, or a non-header holder, leaves the row
            // unchanged.
            if (payloads.get(0).equals("content")){
                if (holder instanceof HeaderHolder){
                    HeaderHolder headerHolder = (HeaderHolder) holder;

                    // Same three-way choice as in the full bind: mpType 3 first, then a friend
                    // status of 2, otherwise the follow button in the theme colour with white
                    // text.
                    if (user.getMpType() == 3){
                        headerHolder.binding.joinOrSub.setText(R.string.edu_join_subscribe);
                        headerHolder.binding.attentionTip.setText("【服务号】用于接收系统或服务的重要通知，无需关注");
                        headerHolder.binding.attentionTip.setVisibility(View.VISIBLE);
                        headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_background));
                        headerHolder.binding.joinOrSub.setTextColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_text));

                        // Without friend data both switches show off.
                        if (user.getFriends() != null){
                            headerHolder.binding.top.setOpened(user.getFriends().getOpenTopChatTime() != 0);
                            headerHolder.binding.tip.setOpened(user.getFriends().getOfflineNoPushMsg() == 1);
                        }else {
                            headerHolder.binding.top.setOpened(false);
                            headerHolder.binding.tip.setOpened(false);
                        }

                    }else if (user.getFriends() != null && user.getFriends().getStatus() == 2 ) {
                        headerHolder.binding.joinOrSub.setText(R.string.edu_join_subscribe);
                        headerHolder.binding.attentionTip.setVisibility(View.GONE);
                        headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_background));
                        headerHolder.binding.joinOrSub.setTextColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_text));
                    } else {
                        headerHolder.binding.attentionTip.setVisibility(View.VISIBLE);
                        headerHolder.binding.joinOrSub.setText(R.string.edu_attention_sub);
                        headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.theme_button_background));
                        headerHolder.binding.joinOrSub.setTextColor(AppUtils.getColorById(R.color.white,context));
                    }
                }
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;

            AvatarHelper.getInstance().subscribeAvatar(user.getUserId(),
                    headerHolder.binding.subIcon);

            // Only types 5, 4 and 3 set the badge, so any other mpType keeps whatever the layout
            // or a previous bind left in dept and deptName. Only case 3 hides historyTitle and
            // shows the service block.
            switch (user.getMpType()){
                case 5:
                    //订阅号
                    headerHolder.binding.dept.setImageResource(R.drawable.edu_subscribe);
                    headerHolder.binding.deptName.setText("订阅号");
                    break;
                case 4:
                    //部门
                    headerHolder.binding.dept.setImageResource(R.drawable.edu_subscribe2);
                    headerHolder.binding.deptName.setText("部门号");
                    break;
                case 3:
                    //服务号
                    headerHolder.binding.dept.setImageResource(R.drawable.edu_subscribe1);
                    headerHolder.binding.deptName.setText("服务号");
                    headerHolder.binding.historyTitle.setVisibility(View.GONE);
                    headerHolder.binding.service.setVisibility(View.VISIBLE);

                    // Pin is on when openTopChatTime is non-zero, and mute is on when
                    // offlineNoPushMsg is 1. For example, openTopChatTime 0 with offlineNoPushMsg
                    // 1 gives pin off and mute on.
                    if (user.getFriends() != null){
                        headerHolder.binding.top.setOpened(user.getFriends().getOpenTopChatTime() != 0);
                        headerHolder.binding.tip.setOpened(user.getFriends().getOfflineNoPushMsg() == 1);
                    }else {
                        headerHolder.binding.top.setOpened(false);
                        headerHolder.binding.tip.setOpened(false);
                    }

                    break;
            }

            headerHolder.binding.subName.setText(user.getNickName());
            headerHolder.binding.subContent.setText(user.getDescription());
            headerHolder.binding.subMain.setText(user.getAccountSubject());

            // Example: an account with mpType 5 and friend status 2 gets the join text with the
            // tip hidden. The same account with no friends record falls to the last branch and
            // shows the follow text and the tip.
            if (user.getMpType() == 3){
                headerHolder.binding.joinOrSub.setText(R.string.edu_join_subscribe);
                headerHolder.binding.attentionTip.setText("【服务号】用于接收系统或服务的重要通知，无需关注");
                headerHolder.binding.attentionTip.setVisibility(View.VISIBLE);
                headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_background));
                headerHolder.binding.joinOrSub.setTextColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_text));
            }else if (user.getFriends() != null && user.getFriends().getStatus() == 2 ) {
                headerHolder.binding.joinOrSub.setText(R.string.edu_join_subscribe);
                headerHolder.binding.attentionTip.setVisibility(View.GONE);
                headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_background));
                headerHolder.binding.joinOrSub.setTextColor(AppUtils.getThemeColor(context,R.attr.look_subscribe_button_text));
            } else {
                headerHolder.binding.attentionTip.setVisibility(View.VISIBLE);
                headerHolder.binding.joinOrSub.setText(R.string.edu_attention_sub);
                headerHolder.binding.joinOrSub.setBackgroundColor(AppUtils.getThemeColor(context,R.attr.theme_button_background));
                headerHolder.binding.joinOrSub.setTextColor(AppUtils.getColorById(R.color.white,context));
            }

            // Header rows stop here; the checks below are for message rows only.
            return;
        }

        // Footer and empty-state holders match none of these checks and stay as inflated.
        if (holder instanceof NoContentHolder) {
            NoContentHolder noContentHolder = (NoContentHolder) holder;
            // The position indexes items directly, since header and placeholder rows are items
            // too.
            MessageItem item = items.get(position);
            noContentHolder.binding.title.setText(item.getTitle());
            noContentHolder.binding.time.setText(DateUtils.formatRecentDay(item.getTimeSend()));
        }

        if (holder instanceof ImageContentHolder) {
            ImageContentHolder imageContentHolder = (ImageContentHolder) holder;
            MessageItem item = items.get(position);
            imageContentHolder.binding.title.setText(item.getTitle());
            imageContentHolder.binding.time.setText(DateUtils.formatRecentDay(item.getTimeSend()));

            AvatarHelper.getInstance().displayUrl(item.getImg(),imageContentHolder.binding.picture);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // These numbers match viewType values stored on the placeholder items, while 1 and 2 come
        // from the image test in getItemViewType.
        if (viewType == 100) {
            View rootView = inflater.inflate(R.layout.item_adapter_lookheader, parent, false);
            ItemAdapterLookheaderBinding binding = ItemAdapterLookheaderBinding.bind(rootView);
            return new HeaderHolder(binding);
        } else if (viewType == 200) {
            View rootView = inflater.inflate(R.layout.item_adapter_lookfooter, parent, false);
            return new FooterHolder(rootView);
        } else if (viewType == 300) {
            //无数据
            View rootView = inflater.inflate(R.layout.item_adapter_look_empty, parent, false);

            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(rootView) {
            };
        } else if (viewType == 1) {
            View rootView = inflater.inflate(R.layout.item_adapter_look_content_no, parent, false);
            ItemAdapterLookContentNoBinding binding = ItemAdapterLookContentNoBinding.bind(rootView);
            return new NoContentHolder(binding);
        }
        // Any other type, including 2, falls through to the image layout.
        View rootView = inflater.inflate(R.layout.item_adapter_look_content_image, parent, false);
        ItemAdapterLookContentImageBinding binding = ItemAdapterLookContentImageBinding.bind(rootView);
        return new ImageContentHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {

        // Non-zero viewType values pass through unchanged, so 100, 200 and 300 reach
        // onCreateViewHolder as stored.
        int contentType = items.get(position).viewType;

        // 0 表示按是否有图片区分内容类型
        if (contentType == 0){
            // TextUtils.isEmpty treats null and empty alike. So an item with viewType 0 and no img
            // becomes 1 (the text layout), and one with an img becomes 2 (the image layout).
            if (TextUtils.isEmpty(items.get(position).getImg())){
                contentType = 1;
            }else {
                contentType = 2;
            }
        }

        return contentType;
    }


    /**
     * Listeners are wired once, when the holder is created, and they read user and listener only
     * at click time, so later changes to those fields take effect.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        public ItemAdapterLookheaderBinding binding;

        public HeaderHolder(@NonNull ItemAdapterLookheaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Each switch first sets its own visual state and then reports to the activity. For
            // pinning, turning on passes false to setTopChat and turning off passes true.
            binding.top.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.setOpened(true);
                    ((LookSubscribeActivity) listener).setTopChat(false);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.setOpened(false);
                    ((LookSubscribeActivity) listener).setTopChat(true);
                }
            });
            // The mute switch follows the same pattern with setNoDisturb: false on turning on,
            // true on turning off.
            binding.tip.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
                @Override
                public void toggleToOn(SwitchView view) {
                    view.setOpened(true);
                    ((LookSubscribeActivity) listener).setNoDisturb(false);
                }

                @Override
                public void toggleToOff(SwitchView view) {
                    view.setOpened(false);
                    ((LookSubscribeActivity) listener).setNoDisturb(true);
                }
            });
            binding.joinOrSub.setOnClickListener(this::onClick);
        }


        /**
         * Mirrors the header's three button states. A friend with status 2 or a service account
         * (mpType 3) opens the chat, and anything else adds an attention through the activity's
         * subscribeHelper. Status is checked first here, so a service account with status 2 takes
         * the first branch, which calls the same openChat.
         */
        public void onClick(View view) {
            try {
                if (user.getFriends() != null && user.getFriends().getStatus() == 2){
                    ((LookSubscribeActivity) listener).openChat(user.getUserId());
                }else if (user.getMpType() == 3) {
                    //服务号点击直接进入聊天
                    ((LookSubscribeActivity) listener).openChat(user.getUserId());
                }else {
                    user.getUserId();
                    LookSubscribeActivity activity = (LookSubscribeActivity) listener;
                    activity.subscribeHelper.addAttention(user, null, null);
                }
            }catch (Exception e){
                Toaster.show(R.string.data_exception);
            }
        }
    }

    public class NoContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemAdapterLookContentNoBinding binding;

        public NoContentHolder(ItemAdapterLookContentNoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The whole row is the click target.
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current index in items, so the item opened
            // matches the data even after rows are inserted or moved before it.
            openItem(LookSubAdapter.this, getAdapterPosition());
        }
    }

    public class ImageContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemAdapterLookContentImageBinding binding;

        public ImageContentHolder(ItemAdapterLookContentImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The whole row is the click target, as in the text holder.
            binding.getRoot().setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            openItem(LookSubAdapter.this, getAdapterPosition());
        }
    }

    /**
     * Static so both message holders can share it; the adapter is passed in to reach items and
     * context.
     */
    public static void openItem(LookSubAdapter adapter, int adapterPosition) {
        MessageItem messageItem = adapter.items.get(adapterPosition);
        // The bean carries the item's fields to whichever screen opens it, and subscribeType is
        // always 4 here.
        SeeMoreBean bean = new SeeMoreBean();
        bean.setInfoTitle(messageItem.getTitle());
        bean.setSubscribeName(messageItem.getMpNme());
        bean.setSubscribeIM(messageItem.getMpId());
        bean.setSubscribeType(4);
        bean.setInfoTime(messageItem.getTimeSend());
        bean.setInfoUrl(messageItem.getUrl());
        bean.setInfoContent(messageItem.getSub());
        bean.setInfoPicture(messageItem.getImg());

        // With no url, the content is shown in SeeMoreInfoActivity with the bean as the infoBean
        // extra. With a url, ServiceCardHandler opens it, receiving url and title separately along
        // with the bean.
        if (TextUtils.isEmpty(messageItem.getUrl())) {
            Intent intent = new Intent(adapter.context, SeeMoreInfoActivity.class);
            intent.putExtra("infoBean", bean);
            adapter.context.startActivity(intent);
        } else {
            ServiceCardHandler serviceCardHandler = new ServiceCardHandler(adapter.context,null);
            serviceCardHandler.openSeeMoreService(messageItem.getUrl(), messageItem.getTitle(),bean);
        }
    }

    /**
     * Footer rows have no bound data; the holder only keeps the inflated view.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class ContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        protected ContentHolder() {
            super(null);
        }


        @Override
        public void onClick(View view) {
            try {
                throw null;
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            throw null;
        }
    }

    public interface SubscribeCallback {
    }
}
