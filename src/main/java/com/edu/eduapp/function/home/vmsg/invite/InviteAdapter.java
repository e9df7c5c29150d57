/*
 * Drives a mixed selection list. Friend rows have viewType 1000, a title row has 2000, and
 * organisation-type rows have any other value. Selection state is not kept in the adapter but in
 * CommonPersist's shared collections: inviteImIds (already invited), selectPeople, selectDepts and
 * the card selection. Binding reads those collections and clicks write them. selectMode sets the
 * behaviour: 1 multi-selects people and departments, 2 sends to one friend after a confirmation,
 * and 3 picks a card. After a selection changes, InviteCallback lets the host refresh its
 * counters.
 */
package com.edu.eduapp.function.home.vmsg.invite;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.edu.eduapp.function.home.vmsg.org.OrganizationActivity;
import com.edu.eduapp.http.bean.FriendListBean;
import com.edu.eduapp.http.bean.OrganizationTypeBean;
import com.edu.eduapp.xmpp.common.CommonDept;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.util.bundle.Helpers;
import app.misc.ContactIcons;
import app.util3.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Holds one entry per adapter row, title and organisation rows included. getItemCount uses
     * only this list.
     */
    public List<FriendListBean.DataBean> friends = new ArrayList<>();

    /**
     * Read by the holder constructors to hide checkboxes and attach listeners, so it must be set
     * before rows are created. Holders created earlier keep their setup.
     */
    public int selectMode = 1;

    /**
     * An organisation row at position p shows orgTypes[p] and icon p. Organisation rows therefore
     * only show the right type when they sit at the same index in friends as their entry here.
     */
    public List<OrganizationTypeBean> orgTypes = new ArrayList<>();

    // 跳转 OrganizationActivity 时传递
    public String toUserId;
    public String messageId;
    public String message;

    /**
     * Must be set before rows are clicked. Mode 1 and 3 friend taps, mode 1 organisation taps and
     * nextDept taps all call it.
     */
    public InviteCallback callback;

    // 实现者为 InviteActivity
    public interface InviteCallback {
        /** Refreshes the count button and select-all box after the selection changed. */
        void updateViewByType();

        /** Asks before sending the card or message to this friend. */
        void showSendConfirm(FriendListBean.DataBean bean);

        /** Opens the organisation tree of this type. */
        void openOrganization(String type, String title);
    }

    public InviteAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns false for an empty list. Title rows and friends without baseInfo are skipped. A
     * friend counts as selected when already invited or in selectPeople. Every orgType must then
     * be in selectDepts. For example, friends [title, A invited, B selected] with no orgTypes
     * gives true, and unselecting B gives false.
     */
    public boolean isAllSelected() {
        if (friends.isEmpty())
            return false;

        for (FriendListBean.DataBean dataBean : friends) {
            if (dataBean.viewType != 2000) {
                if (dataBean.baseInfo != null &&
                        !CommonPersist.inviteImIds.contains(dataBean.baseInfo.imId)
                        && !CommonPersist.selectPeople.contains(dataBean.baseInfo.imId))
                    return false;
            }
        }
        for (OrganizationTypeBean orgType : orgTypes) {
            // Membership is tested with a freshly built CommonDept, so the result depends on how
            // CommonDept compares for equality.
            CommonDept commonDept = new CommonDept(orgType.getDeptId(), orgType.userNum, orgType.name);
            if (!CommonPersist.selectDepts.contains(commonDept))
                return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    @Override
    public int getItemViewType(int position) {
        return friends.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 1000 gives a friend row and 2000 a title row. Every other value gives an organisation
        // row.
        if (viewType == 1000) {
            View view = LayoutInflater.from(context).inflate(R.layout.public_item_friend_group, parent, false);
            return new ContactHolder(view);
        } else if (viewType == 2000) {
            View view = LayoutInflater.from(context).inflate(R.layout.my_friends_title, parent, false);
            // An anonymous subclass, because ViewHolder is abstract. onBindViewHolder binds
            // nothing into title rows.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        View view = LayoutInflater.from(context).inflate(R.layout.my_organization_item_select, parent, false);
        return new OrgHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactHolder) {
            // 好友
            ContactHolder contactHolder = (ContactHolder) holder;
            FriendListBean.DataBean dataBean = friends.get(position);

            // Row background depends on whether this is the last position of the whole list.
            AppUtils.setListItemBottomBackground(contactHolder.itemView, friends.size(), position);
            // A friend without baseInfo gets a disabled, unchecked box, the nickname and no role
            // tags. Its avatar comes from toUserId.
            if (dataBean.baseInfo == null) {
                contactHolder.checkBox.setEnabled(false);
                contactHolder.checkBox.setChecked(false);
                AvatarHelper.getInstance().displayAvatar("", dataBean.toUserId, contactHolder.avatar, true);
                contactHolder.nameView.setText(dataBean.toNickname);
                contactHolder.infoView.setText("");
                contactHolder.relationLayout.removeAllViews();
            } else {
                // With baseInfo present, the avatar is keyed by baseInfo.imId instead.
                AvatarHelper.getInstance().displayAvatar("", dataBean.baseInfo.imId, contactHolder.avatar, true);
                contactHolder.nameView.setText(dataBean.baseInfo.name);
                contactHolder.infoView.setText(dataBean.baseInfo.depeName);
                CommonUtils.showRoleTags(context, dataBean.baseInfo.roleList, contactHolder.relationLayout);

                if (selectMode == 1) {
                    // People already invited keep a disabled checkbox that is shown as checked.
                    if (CommonPersist.inviteImIds.contains(dataBean.baseInfo.imId)) {
                        contactHolder.checkBox.setEnabled(false);
                        contactHolder.checkBox.setChecked(true);
                    } else {
                        contactHolder.checkBox.setEnabled(true);
                        // Checked state is recomputed from selectPeople on every bind, so a
                        // recycled row cannot keep another friend's tick.
                        contactHolder.checkBox.setChecked(CommonPersist.selectPeople.contains(dataBean.baseInfo.imId));
                    }
                } else if (selectMode == 3) {
                    // baseInfo is already non-null in this branch, so the outcome turns on imId:
                    // an empty imId gives a grey, disabled box. In mode 2 no checkbox state is
                    // bound, since the constructor hides it.
                    if (dataBean.baseInfo != null && !TextUtils.isEmpty(dataBean.baseInfo.imId)) {
                        contactHolder.checkBox.setBackgroundResource(R.drawable.circle_group_see);
                        contactHolder.checkBox.setEnabled(true);
                        contactHolder.checkBox.setChecked(CommonPersist.isSelectCard(dataBean.baseInfo.imId));
                    } else {
                        contactHolder.checkBox.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.edu_select_button_gary_drawable));
                        contactHolder.checkBox.setEnabled(false);
                    }
                }
            }
        } else {
            // 机构
            int[] contactIcons = ContactIcons.getContactIcons(context);

            if (holder instanceof OrgHolder) {
                OrgHolder orgHolder = (OrgHolder) holder;

                // The icon is picked by adapter position from the themed contact-icon array.
                Drawable icon = AppUtils.getThemeDrawable(context, contactIcons[position]);
                orgHolder.avatar.setImageDrawable(icon);
                orgHolder.nameView.setText(orgTypes.get(position).name);
                // Outside mode 1 the checkbox is hidden by the constructor, so no check state is
                // bound.
                if (selectMode == 1) {
                    CommonDept dept = new CommonDept(orgTypes.get(position).getDeptId(), orgTypes.get(position).userNum, orgTypes.get(position).name);
                    // A selected department shows a grey nextDept label and an unselected one uses
                    // the theme colour. This matches onClick, which only drills down into
                    // unselected departments.
                    if (CommonPersist.selectDepts.contains(dept)){
                        orgHolder.checkBox.setChecked(true);
                        Helpers.setTextColorFromResource(context,R.color.grey,orgHolder.nextDeptView);
                    }
                    else{
                        orgHolder.checkBox.setChecked(false);
                        Helpers.setTextColorFromResource(context,R.color.themeColor,orgHolder.nextDeptView);
                    }
                }
                AppUtils.setListItemBackground(orgHolder.itemLayout, orgTypes.size(), position);

                // Hides the divider under the last organisation row. With 3 orgTypes, position 2
                // gives 3 == 3, so the divider is gone.
                if (orgTypes.size() == position + 1)
                    orgHolder.divLine.setVisibility(View.GONE);
                else
                    orgHolder.divLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public class OrgHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView avatar;
        public TextView nameView;
        public CheckBox checkBox;
        public TextView nextDeptView;
        public View divLine;
        public LinearLayout itemLayout;

        public OrgHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.orgPicture);
            nameView = itemView.findViewById(R.id.orgDame);
            checkBox = itemView.findViewById(R.id.checkbox);
            divLine = itemView.findViewById(R.id.divLine);
            nextDeptView = itemView.findViewById(R.id.nextDept);
            // Only mode 1 makes the nextDept label tappable. Other modes hide the checkbox and
            // leave the row itself as the only target.
            if (selectMode == 1) {
                nextDeptView.setOnClickListener(this);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            itemLayout = itemView.findViewById(R.id.item);
            itemLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            try {
                int position = getAdapterPosition();
                OrganizationTypeBean orgType = orgTypes.get(position);
                CommonDept dept = new CommonDept(orgType.getDeptId(), orgType.userNum, orgType.name);
                // Row taps and nextDept taps share this handler and are told apart by view id.
                switch (view.getId()) {
                    case R.id.item:
                        // In mode 1 a row tap toggles the department in selectDepts. The checkbox
                        // and label colour are updated in place without a rebind, then the host
                        // refreshes its counts.
                        if (selectMode == 1) {
                            if (CommonPersist.selectDepts.contains(dept)) {
                                CommonPersist.selectDepts.remove(dept);
                                checkBox.setChecked(false);
                                nextDeptView.setTextColor(context.getResources().getColor(R.color.themeColor));
                            } else {
                                CommonPersist.selectDepts.add(dept);
                                checkBox.setChecked(true);
                                nextDeptView.setTextColor(context.getResources().getColor(R.color.grey));
                            }
                            callback.updateViewByType();
                        } else {
                            // In other modes a row tap opens the organisation tree directly. It
                            // forwards the pending message fields and passes selectMode as
                            // FROM_TYPE.
                            Intent intent = new Intent(context, OrganizationActivity.class);
                            intent.putExtra("type", orgType.key);
                            intent.putExtra("title", orgType.value);
                            intent.putExtra("code", "");
                            intent.putExtra("toUserId", toUserId);
                            intent.putExtra("messageId", messageId);
                            intent.putExtra("message", message);
                            intent.putExtra("FROM_TYPE", selectMode);
                            context.startActivity(intent);
                        }
                        break;
                    case R.id.nextDept:
                        // A department that is already selected is not opened, since picking it
                        // already covers its members.
                        if (!CommonPersist.selectDepts.contains(dept))
                            callback.openOrganization(orgType.key, orgType.value);
                        break;
                }
            } catch (Exception e) {
                // Any failure, such as an invalid position or a missing callback, ends in a
                // data-error toast.
                Toaster.show(R.string.data_exception);
            }
        }
    }

    public class ContactHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public ImageView avatar;
        public TextView nameView;
        public LinearLayout relationLayout;
        public TextView infoView;
        public CheckBox checkBox;

        public ContactHolder(View itemView) {
            super(itemView);

            avatar = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            infoView = itemView.findViewById(R.id.tv_information);
            checkBox = itemView.findViewById(R.id.cb_select_left);
            // Reset to visible first, then hidden in mode 2, where a tap sends directly instead of
            // selecting.
            checkBox.setVisibility(View.VISIBLE);
            if (selectMode == 2)
                checkBox.setVisibility(View.GONE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();
                FriendListBean.DataBean dataBean = friends.get(position);
                if (selectMode == 1) {
                    // An empty toUserId means the person has no IM account, so only a toast is
                    // shown and nothing changes.
                    if (TextUtils.isEmpty(dataBean.toUserId)) {
                        Toaster.show(R.string.not_register_im);
                        return;
                    }
                    // People already invited are ignored silently, and their checkbox stays
                    // checked and disabled.
                    if (CommonPersist.inviteImIds.contains(dataBean.toUserId))
                        return;
                    // Toggles by toUserId, while binding and isAllSelected read baseInfo.imId.
                    if (CommonPersist.selectPeople.contains(dataBean.toUserId)) {
                        CommonPersist.selectPeople.remove(dataBean.toUserId);
                        checkBox.setChecked(false);
                    } else {
                        CommonPersist.selectPeople.add(dataBean.toUserId);
                        checkBox.setChecked(true);
                    }
                    callback.updateViewByType();
                } else if (selectMode == 2) {
                    if (TextUtils.isEmpty(dataBean.toUserId)) {
                        Toaster.show(R.string.not_register_im);
                        return;
                    }
                    // Mode 2 makes no selection and hands the friend to the host to confirm
                    // sending.
                    callback.showSendConfirm(dataBean);
                } else if (selectMode == 3) {
                    if (TextUtils.isEmpty(dataBean.toUserId)) {
                        Toaster.show(R.string.not_register_im);
                        return;
                    }
                    // Tapping the chosen card clears the card selection; tapping any other row
                    // selects that one.
                    if (CommonPersist.isSelectCard(dataBean.toUserId)) {
                        CommonPersist.clearSelectCard();
                    } else {
                        CommonPersist.selectCard(dataBean.toUserId);
                    }
                    // Rebinds every row from isSelectCard rather than flipping this checkbox
                    // alone, so other rows reflect the new card state too.
                    notifyDataSetChanged();
                    callback.updateViewByType();
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }
        }
    }
}
