/*
 * Shows contact search results, where each ImUserInfoBean's viewType picks a person row (1000) or
 * the no-results row. Each name is shown with every match of the keyword highlighted. In
 * selectMode 1, a tap toggles the contact's IM id in CommonPersist.selectPeople. In mode 3, a tap
 * sets or clears the selected card. In both modes selectionListener is then told. In other modes,
 * a tap is passed to clickListener. selectMode must be set before holders are created, and keyword
 * before the first bind.
 */
package com.edu.eduapp.function.home.vmsg.org;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolder;
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.chat.widget.ItemLongClickListener;
import app.util3.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 通讯录搜索适配器
 */
public class SearchContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callers fill this list directly; each bean's viewType field also drives getItemViewType.
     */
    public final List<ImUserInfoBean> items = new ArrayList<>();
    public final Context context;
    // 1 多选联系人, 3 选择名片
    public int selectMode = 0;
    public String keyword;
    /**
     * Called from a plain row tap, through its onItemLongClick method, and only when selectMode is
     * neither 1 nor 3.
     */
    public ItemLongClickListener clickListener;
    public SelectionListener selectionListener;

    public SearchContactAdapter(Context cx) {
        context = cx;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ContactViewHolder) {
            ContactViewHolder h = (ContactViewHolder) holder;
            ImUserInfoBean model = items.get(position);

            AvatarHelper.getInstance().displayAvatar("", model.imId, h.avatarView, true);
            final String name = model.name;
            // Every occurrence of the keyword is wrapped in a blue font tag, e.g. name "Li Ming"
            // with keyword "Ming" becomes "Li <font color=#008BFF>Ming</font>". The keyword must
            // be non-null, or String.replace throws.
            // The parts around it are HTML-escaped, so a "<" or "&" in the name shows as written.
            String[] parts = name.split(Pattern.quote(this.keyword), -1);
            // The -1 limit keeps trailing empty parts, so a name that ends with the keyword keeps
            // its last highlight; for example, "Li Ming" with "Ming" splits into ["Li ", ""] and
            // joins back with one tag.
            for (int i = 0; i < parts.length; i++) parts[i] = TextUtils.htmlEncode(parts[i]);
            final String namecontent = TextUtils.join("<font color=#008BFF>" + TextUtils.htmlEncode(this.keyword) + "</font>", parts);
            h.nameView.setText(Html.fromHtml(namecontent));

            h.depeView.setText(model.depeName);

            CommonUtils.showRoleTags(context, model.roleList, h.roleLayout);
            // In mode 1 the check mark always comes from selectPeople, so disabled rows still show
            // contacts that were selected beforehand.
            if (selectMode == 1) {
                if (model.isEnable()) {
                    h.checkBox.setEnabled(true);
                    h.checkBox.setChecked(CommonPersist.selectPeople.contains(model.imId));

                } else {
                    h.checkBox.setEnabled(false);
                    h.checkBox.setChecked(CommonPersist.selectPeople.contains(model.imId));
                }

            } else if (selectMode == 3) {
                if (TextUtils.isEmpty(model.getImId())) {
                    h.checkBox.setBackground(AppUtils.getThemeDrawable(context, R.attr.edu_select_button_gary_drawable));
                    h.checkBox.setEnabled(false);
                } else {
                    h.checkBox.setBackgroundResource(R.drawable.circle_group_see);
                    h.checkBox.setEnabled(true);
                    h.checkBox.setChecked(CommonPersist.isSelectCard(model.imId));
                }
            }

            // The row background is chosen from this row's position and the list size.
            AppUtils.setListItemBackground(h.itemView, items.size(), position);

        } else if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tipView.setText(R.string.no_search_contact);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1000 gets the no-results layout.
        if (viewType == 1000) {
            View v = LayoutInflater.from(context).inflate(R.layout.public_item_friend, parent, false);
            return new ContactViewHolder(v);
        }
        return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, parent, false));
    }

    public interface SelectionListener {

        void onSelectionChanged();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView nameView;
        public LinearLayout roleLayout;
        public TextView depeView;
        public CheckBox checkBox;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            roleLayout = itemView.findViewById(R.id.ll_relationship);
            depeView = itemView.findViewById(R.id.tv_information);
            // The checkbox is looked up only in modes 1 and 3, and stays null otherwise; binding
            // touches it only in those same modes.
            if (selectMode == 1 || selectMode == 3) {
                checkBox = itemView.findViewById(R.id.cb_select_left);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setClickable(false);// 使checkbox不可被点击
                checkBox.setFocusable(false);
                checkBox.setFocusableInTouchMode(false);
            }

            itemView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            ImUserInfoBean model = items.get(getAdapterPosition());
            if (selectMode == 1) {
                // In mode 1, taps on disabled rows do nothing.
                if (!model.isEnable()) {
                    return;
                }
                if (CommonPersist.selectPeople.contains(model.imId)) {
                    checkBox.setChecked(false);
                    CommonPersist.selectPeople.remove(model.imId);
                } else {
                    checkBox.setChecked(true);
                    CommonPersist.selectPeople.add(model.imId);
                }
                selectionListener.onSelectionChanged();
                return;
            } else if (selectMode == 3) {
                if (CommonPersist.isSelectCard(model.imId)) {
                    CommonPersist.clearSelectCard();
                } else {
                    CommonPersist.selectCard(model.imId);
                }
                // Rebinds every row so each checkbox reads the single selected card again.
                notifyDataSetChanged();
                selectionListener.onSelectionChanged();
                return;
            }

            if (clickListener != null) {
                clickListener.onItemLongClick(v, getAdapterPosition());
            }
        }
    }
}
