/*
 * Shows an organization or class list as a RecyclerView, where each ClassItem's type picks its
 * row: 1000 is a person, 2000 is a group or department, 4000 is a class header, and anything else
 * is the empty-data row. fromType sets what a tap does. Mode 0 opens a person's profile or a
 * nested OrganizationActivity for a group. Mode 1 toggles people and departments in
 * CommonPersist's shared selectPeople and selectDepts sets, mode 2 hands person taps to the
 * callback, and mode 3 keeps the selected card in CommonPersist. Selection lives in CommonPersist,
 * not in the rows, so every bind reads it back. fromType must be set before holders are created,
 * because their constructors read it once to show or hide checkboxes.
 */
package com.edu.eduapp.function.home.vmsg.org;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.EmptyHolder;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.xmpp.common.CommonDept;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.util.DisplayUtil;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.util.bundle.Helpers;
import app.bean.ClassItem;
import app.util3.CommonUtils;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 同事
 */
public class OrganizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers fill this list directly and then notify the adapter; the row objects carry no
     * selection state of their own.
     */
    public final List<ClassItem> items = new ArrayList<>();
    public final Context context;
    public final LayoutInflater inflater;
    public final String type; // classes 同班同学, colleague 同事
    public int fromType = 0;// 0 默认, 1 多选联系人, 2 点击回调, 3 选择名片
    /**
     * These three values are used only as extras when a group row opens a nested
     * OrganizationActivity, so that screen keeps the same message context.
     */
    public String toUserId, messageId, message;
    /**
     * Called in modes 1 to 3 without a null check; a missing callback throws inside onClick and
     * ends up as the data_exception toast.
     */
    public OrganizationCallback callback;

    public OrganizationAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** The rows, under the name the activity reads them by. */
    public List<ClassItem> getData() {
        return items;
    }

    /**
     * 可选择的数量
     */
    public int countSelectable() {
        // Counts every row whose type is not 3000, so headers and groups count along with people;
        // for example, types [4000, 1000, 1000, 3000] give 3.
        int num = 0;
        for (ClassItem m : items) {
            if (m.getType() != 3000) {
                num++;
            }
        }
        return num;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ClassItem m = items.get(position);
        // The row's own type doubles as the view type, so it must be one of the values
        // onCreateViewHolder branches on.
        return m.getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ClassItem organizationModel = items.get(position);

        //上下边距
        if (holder instanceof OrganizationAdapter.OtherViewHolder) {
            // Holders are recycled, so the margin is set on every bind: the first row sits flush
            // and each later group row gets a 10dp top gap.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == 0) {
                params.setMargins(0, 0, 0, 0);// 设置外边距
            } else {
                params.setMargins(0, DisplayUtil.dip2px(context, 10f), 0, 0);// 设置外边距
            }
            holder.itemView.setLayoutParams(params);
            // Builds the label with full-width parentheses; for example, name "Dept" with 12 users
            // gives "Dept（12人）".
            String name = organizationModel.getDepeName() + "（" + organizationModel.getUserNum() + "人）";
            ((OtherViewHolder) holder).nameView.setText(name);

            if (fromType == 1) {
                if (organizationModel.isEnable()) {
                    ((OtherViewHolder) holder).checkBox.setEnabled(true);
                    // The key is code plus "-" plus identity, for example "A01-2", built the same
                    // way as in OtherViewHolder.onClick, so the bound checkbox reflects toggles
                    // made there.
                    CommonDept commonDept = new CommonDept(organizationModel.getCode() + "-" + organizationModel.getIdenity(), organizationModel.getUserNum(), organizationModel.getDepeName());
                    if (CommonPersist.selectDepts.contains(commonDept)) {
                        ((OtherViewHolder) holder).checkBox.setChecked(true);
                        // A selected department greys its subordinate link, and a tap on that link
                        // then returns early in onClick.
                        Helpers.setTextColorFromResource(context, R.color.grey, ((OtherViewHolder) holder).subordinateView);
                    } else {
                        ((OtherViewHolder) holder).checkBox.setChecked(false);
                        Helpers.setTextColorFromResource(context, R.color.themeColor, ((OtherViewHolder) holder).subordinateView);
                    }
                } else {
                    ((OtherViewHolder) holder).checkBox.setEnabled(false);
                }
            }
        }

        if (holder instanceof OrganizationAdapter.ClassHeaderViewHolder) {
            ((ClassHeaderViewHolder) holder).classNameView.setText(organizationModel.getClassName());
        } else if (holder instanceof OrganizationAdapter.UserViewHolder) {
            UserViewHolder userHolder = ((UserViewHolder) holder);

            // 头像
            AvatarHelper.getInstance().displayAvatar(organizationModel.getImId(), userHolder.avatarView);
            // 昵称
            userHolder.nameView.setText(organizationModel.getName());

            CommonUtils.showRoleTags(context, organizationModel.getRoleList(), userHolder.roleLayout);
            // This checks the first row of the list, not this row: when the list starts with a
            // class header, every user's department line is blanked.
            if (items.get(0).getType() == 4000) {
                userHolder.infoView.setText("");
            } else {
                userHolder.infoView.setText(organizationModel.getDepeName());
            }

            // Types 1, 2 and 3 round the top corners, the bottom corners and all corners, so
            // consecutive rows can form one card; any other value gives a flat themed background.
            if (organizationModel.getBackgroundType() == 1) {
                userHolder.itemLayout.setBackgroundResource(R.drawable.rounded_corners_background_8_top_white);
            } else if (organizationModel.getBackgroundType() == 2) {
                userHolder.itemLayout.setBackgroundResource(R.drawable.rounded_corners_background_8_bottom_white);
            } else if (organizationModel.getBackgroundType() == 3) {
                userHolder.itemLayout.setBackgroundResource(R.drawable.rounded_corners_background_8);
            } else {
                userHolder.itemLayout.setBackgroundColor(AppUtils.getThemeColor(context,
                        R.attr.background_default_layout_color));
            }

            if (fromType == 1) {
                // Without an IM id, a row gets the grey drawable and is disabled; a tap on it then
                // shows user_data_error instead of selecting.
                if (TextUtils.isEmpty(organizationModel.getImId())) {
                    userHolder.checkBox.setBackground(AppUtils.getThemeDrawable(context, R.attr.edu_select_button_gary_drawable));
                    userHolder.checkBox.setEnabled(false);
                } else {
                    userHolder.checkBox.setBackgroundResource(R.drawable.circle_group_see);
                    userHolder.checkBox.setEnabled(true);
                    userHolder.checkBox.setChecked(CommonPersist.selectPeople.contains(organizationModel.getImId()));
                }
                // isEnable decides the final enabled and checked state and overrides what the IM
                // id check above set; the background chosen above stays.
                if (organizationModel.isEnable()) {
                    userHolder.checkBox.setEnabled(true);
                    userHolder.checkBox.setChecked(CommonPersist.selectPeople.contains(organizationModel.getImId()));
                } else {
                    userHolder.checkBox.setEnabled(false);
                }
            } else if (fromType == 3) {
                // Card mode offers only rows that have an IM id; the check mark follows
                // CommonPersist.isSelectCard.
                if (!TextUtils.isEmpty(organizationModel.getImId())) {
                    userHolder.checkBox.setBackgroundResource(R.drawable.circle_group_see);
                    userHolder.checkBox.setEnabled(true);
                    userHolder.checkBox.setChecked(CommonPersist.isSelectCard(organizationModel.getImId()));
                } else {
                    userHolder.checkBox.setBackground(AppUtils.getThemeDrawable(context, R.attr.edu_select_button_gary_drawable));
                    userHolder.checkBox.setEnabled(false);
                }
            }

        } else if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // The tip is replaced only when the row has one; otherwise the text already in the
            // view stays.
            if (!TextUtils.isEmpty(organizationModel.getTipsMsg())) {
                emptyHolder.tipView.setText(organizationModel.getTipsMsg());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Type 3000 and any unknown type fall through to the empty-data layout.
        if (viewType == 1000) { // 班级用户或者同事
            View view = inflater.inflate(R.layout.public_item_friend_model, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == 2000) { // 分组
            View view = inflater.inflate(R.layout.item_contact_other, parent, false);
            return new OtherViewHolder(view);
        } else if (viewType == 4000) { // 班级
            View view = inflater.inflate(R.layout.item_contact_class_header, parent, false);
            return new ClassHeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.empty_no_data_layout, parent, false);
            return new EmptyHolder(view);
        }
    }

    /**
     * Holds the views for a person row and reads fromType once, at creation, so a later change of
     * mode does not reach holders that already exist.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView, infoView;
        public LinearLayout roleLayout, itemLayout;
        public CircleImageView avatarView;
        public CheckBox checkBox;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            roleLayout = itemView.findViewById(R.id.ll_relationship);
            infoView = itemView.findViewById(R.id.tv_information);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            checkBox = itemView.findViewById(R.id.cb_select_left);
            // The checkbox is shown but made unclickable and unfocusable, so only the row click
            // toggles it and its state always follows CommonPersist; in mode 0 its visibility is
            // left as the layout sets it.
            if (fromType == 1 || fromType == 3) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setClickable(false);// 使checkbox不可被点击
                checkBox.setFocusable(false);
                checkBox.setFocusableInTouchMode(false);
            } else if (fromType == 2) {
                checkBox.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            try {
                // getAdapterPosition can be -1 for a row being removed; the resulting exception,
                // like any other here, is caught and shown as the data_exception toast.
                ClassItem model = items.get(getAdapterPosition());
                if (fromType == 0) {
                    Intent intent = new Intent(context, BasicInfoActivity.class);
                    intent.putExtra("otherImId", model.getImId());
                    intent.putExtra("otherUserId", model.getUserId());
                    context.startActivity(intent);
                } else {
                    String imId = model.getImId();
                    switch (fromType) {
                        // 多选联系人
                        case 1:
                            if (TextUtils.isEmpty(imId)) {
                                Toaster.show(R.string.user_data_error);
                            } else {
                                // Toggles the IM id in the shared selectPeople set and updates
                                // this checkbox at once, then notifies the host so it can refresh
                                // counts.
                                if (CommonPersist.selectPeople.contains(model.getImId())) {
                                    CommonPersist.selectPeople.remove(model.getImId());
                                    checkBox.setChecked(false);
                                } else {
                                    CommonPersist.selectPeople.add(model.getImId());
                                    checkBox.setChecked(true);
                                }
                                callback.onSelectionChanged();
                            }

                            break;
                        case 2:
                            if (TextUtils.isEmpty(imId)) {
                                Toaster.show(R.string.not_register_im);
                            } else {
                                callback.onPersonClick(model);
                            }

                            break;
                        case 3:
                            if (TextUtils.isEmpty(imId)) {
                                break;
                            }
                            // Tapping the card that is already selected clears it; any other row
                            // is passed to selectCard.
                            if (CommonPersist.isSelectCard(model.getImId())) {
                                CommonPersist.clearSelectCard();
                            } else {
                                CommonPersist.selectCard(model.getImId());
                            }
                            // Rebinds every row so that each checkbox reads isSelectCard again,
                            // not only the tapped one.
                            notifyDataSetChanged();
                            callback.onSelectionChanged();

                            break;
                    }
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }

        }
    }

    /**
     * Holds the views for a group or department row: the row tap selects or opens the group, and
     * the subordinate link drills into it.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public CheckBox checkBox;
        public TextView subordinateView;

        public OtherViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_other_name);
            checkBox = itemView.findViewById(R.id.cb_select_left);
            subordinateView = itemView.findViewById(R.id.tv_subordinate);

            // Only in mode 1 does the subordinate link get its own listener; onClick tells the two
            // apart by the view id.
            if (fromType == 1) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setClickable(false);// 使checkbox不可被点击
                checkBox.setFocusable(false);
                checkBox.setFocusableInTouchMode(false);
                subordinateView.setVisibility(View.VISIBLE);
                subordinateView.setOnClickListener(this::onClick);
            }
            if (fromType == 3 || fromType == 2) {
                checkBox.setVisibility(View.GONE);
                subordinateView.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            try {
                ClassItem model = items.get(getAdapterPosition());
                CommonDept commonDept = new CommonDept(model.getCode() + "-" + model.getIdenity(), model.getUserNum(), model.getDepeName());

                if (v.getId() == R.id.tv_subordinate) {

                    // A department that is already selected cannot be drilled into, which matches
                    // its greyed link.
                    if (CommonPersist.selectDepts.contains(commonDept)) {
                        return;
                    }

                    callback.onSubordinateClick(model.getCode(), model.getDepeName());
                } else {
                    if (fromType == 1) {
                        // Toggles the department in selectDepts and recolors the link in step with
                        // the bind-time colors: grey when selected, theme color when not.
                        if (CommonPersist.selectDepts.contains(commonDept)) {
                            CommonPersist.selectDepts.remove(commonDept);
                            checkBox.setChecked(false);
                            subordinateView.setTextColor(context.getResources().getColor(R.color.themeColor));
                        } else {
                            CommonPersist.selectDepts.add(commonDept);
                            checkBox.setChecked(true);
                            subordinateView.setTextColor(context.getResources().getColor(R.color.grey));
                        }
                        callback.onSelectionChanged();
                    } else {
                        Intent intent = new Intent(context, OrganizationActivity.class);

                        // Maps this list's type onto the nested screen's type: "classes" becomes
                        // "allClassmate", "colleague" becomes "dept", and any other value passes
                        // through unchanged.
                        if ("classes".equals(type)) {
                            intent.putExtra("type", "allClassmate");
                            intent.putExtra("title", model.getDepeName());
                        } else if ("colleague".equals(type)) {
                            intent.putExtra("type", "dept");
                            intent.putExtra("title", model.getDepeName());
                        } else {
                            intent.putExtra("type", type);
                            intent.putExtra("title", model.getDepeName());
                        }

                        intent.putExtra("code", model.getCode());
                        intent.putExtra("toUserId", toUserId);
                        intent.putExtra("messageId", messageId);
                        intent.putExtra("message", message);
                        // Forwarding fromType lets the nested list work in the same mode, for
                        // example still adding to the shared selection in mode 1.
                        intent.putExtra("FROM_TYPE", fromType);
                        context.startActivity(intent);
                    }
                }
            } catch (Exception e) {
                Toaster.show(R.string.data_exception);
            }

        }
    }

    /**
     * Static, because it shows only the class name and reads no adapter state.
     */
    public static class ClassHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView classNameView;

        public ClassHeaderViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            classNameView = itemView.findViewById(R.id.className);
        }
    }

    /**
     * 数据回调
     */
    public interface OrganizationCallback {

        /**
         * 选择改变了
         */
        void onSelectionChanged();

        /**
         * 查看下级
         */
        void onSubordinateClick(String code, String title);

        /**
         * 点击某个人
         */
        void onPersonClick(ClassItem model);

    }
}
