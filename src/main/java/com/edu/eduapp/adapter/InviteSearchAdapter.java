/*
 * Shows user search results as rows with a selection checkbox, or a single placeholder row when an
 * item's viewType is not 1000. Selection state is not kept in the adapter: it lives in the shared
 * CommonPersist.selectPeople collection keyed by imId, so other screens see the same selection.
 * Binding reads that collection to set each checkbox. A row click adds or removes the imId and
 * then calls selectListener so the host can react.
 */
package com.edu.eduapp.adapter;

import android.content.Context;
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
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util3.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class InviteSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each bean carries its own viewType, so the caller decides which positions are data rows and
     * which is the empty placeholder.
     */
    public List<ImUserInfoBean> items = new ArrayList<>();
    public Context context;

    /**
     * Called after every successful toggle; it must be set before rows are clicked.
     */
    public OnSelectChangeListener selectListener;

    public InviteSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list is public and may be reassigned, so a null list counts as zero rows instead of
        // throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 1000 yields a user row; every other viewType inflates the empty-data layout.
        if (viewType == 1000) {
            View view = LayoutInflater.from(context).inflate(R.layout.row_invite_search, parent, false);
            return new InviteSearchHolder(view);
        } else {
            return new EmptyHolder(LayoutInflater.from(context).inflate(R.layout.empty_no_data_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InviteSearchHolder) {
            InviteSearchHolder inviteSearchHolder = (InviteSearchHolder) holder;
            ImUserInfoBean entity = items.get(position);
            AvatarHelper.getInstance().displayAvatar("", entity.imId, inviteSearchHolder.avatar, true);
            inviteSearchHolder.name.setText(entity.name);
            inviteSearchHolder.information.setText(entity.depeName);
            // Both branches set the checked state from selectPeople, so a recycled checkbox never
            // keeps a stale tick. A disabled user still shows as ticked if already selected, but
            // the box cannot be used.
            if (entity.isEnable()) {
                inviteSearchHolder.selectBox.setEnabled(true);
                if (CommonPersist.selectPeople.contains(entity.imId)) {
                    inviteSearchHolder.selectBox.setChecked(true);
                } else {
                    inviteSearchHolder.selectBox.setChecked(false);
                }
            } else {
                inviteSearchHolder.selectBox.setEnabled(false);
                inviteSearchHolder.selectBox.setChecked(CommonPersist.selectPeople.contains(entity.imId));
            }
            CommonUtils.showRoleTags(context, entity.roleList, inviteSearchHolder.relationLayout);
        }
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).tipView.setText(R.string.no_search_contact);
        }
    }

    public class InviteSearchHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView name;
        public LinearLayout relationLayout;
        public TextView information;
        public CheckBox selectBox;

        public InviteSearchHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            name = itemView.findViewById(R.id.tv_name);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            information = itemView.findViewById(R.id.tv_information);
            selectBox = itemView.findViewById(R.id.cb_select_left);

            // The position is read at click time. If it is NO_POSITION (-1) or the listener is
            // null, the exception is caught and a toast is shown instead.
            itemView.setOnClickListener(v -> {
                try {
                    ImUserInfoBean entity = items.get(getAdapterPosition());
                    // Disabled users cannot be toggled by a row click, which matches the disabled
                    // checkbox set in binding.
                    if (!entity.isEnable()) {
                        return;
                    }
                    // The checkbox is updated directly and the shared set is changed in the same
                    // branch, so no rebind is needed. For example, a selected imId is removed and
                    // the box is cleared.
                    if (CommonPersist.selectPeople.contains(entity.imId)) {
                        selectBox.setChecked(false);
                        CommonPersist.selectPeople.remove(entity.imId);
                    } else {
                        selectBox.setChecked(true);
                        CommonPersist.selectPeople.add(entity.imId);
                    }
                    // The listener runs after selectPeople has changed, so it sees the new
                    // selection.
                    selectListener.onSelectChanged();
                } catch (Exception e) {
                    CommonUtils.showToast(R.string.data_exception);
                }
            });
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChanged();
    }
}
