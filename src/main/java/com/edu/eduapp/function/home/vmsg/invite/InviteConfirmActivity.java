/*
 * Shows a group-invitation confirmation and submits it. onAfterInit binds the views and reads the
 * room, invitee ids, department codes and names, reason and inviter from intent extras.
 * initContent relies on those fields. It fills the summary text from invitee and department counts
 * and loads the room avatar from the local friend store. It also shows the reason and department
 * sections only when present and requests invitee details, which InviteListCallback receives. The
 * confirm button posts the same ids to confirmInvite, with InviteAcceptCallback handling the
 * reply.
 */
package com.edu.eduapp.function.home.vmsg.invite;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.http.bean.InviteListInfo;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.OrgMsgUtil;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.bundle.Helpers;
import app.contact.invite.InviteAcceptCallback;
import app.contact.invite.InviteListCallback;
import app.network.ApiServiceFactory;
import app.util3.CommonUtils;
import app.util3.LanguageUtil;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 确认邀请
 */
public class InviteConfirmActivity extends BaseActivity {
    /**
     * Looked up in the local friend store to show the room's avatar.
     */
    public String roomJid;
    public String roomId;
    /**
     * Comma-separated IM ids of the invitees. Used for the member count, the detail request and
     * the confirm request.
     */
    public String userIds;
    public String reason;
    /**
     * Comma-separated department codes. codeName holds the matching names, also comma-separated.
     */
    public String codeStr;
    public String codeName;
    /**
     * Sent as "imId" when confirming.
     */
    public String inviteUserId;
    public String inviteUserName;

    public TextView titleView;
    public ImageView backImage;
    public TextView confirmButton;
    public RecyclerView recyclerView;
    public ImageView avatarView;
    public TextView descView;
    public LinearLayout reasonLayout;
    public TextView inviteReasonView;
    public LinearLayout deptLayout;
    public TextView inviteDeptView;
    public TextView inviteUserView;

    /**
     * Starts empty. Rows appear only once invitees is filled and the adapter is notified.
     */
    public ConfirmAdapter confirmAdapter = new ConfirmAdapter();

    /**
     * Wired to the back image and confirm button by method reference in initContent.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                // 提交邀请确认
                HashMap<String, Object> params = new HashMap<>();
                // Values are passed as received, including the comma-separated id string, and may
                // be null when an extra was absent.
                params.put("userImId", userIds);
                params.put("dept", codeStr);
                params.put("roomId", roomId);
                params.put("imId", inviteUserId);
                showLoading();
                // The request runs through the shared transformer and is bound to this activity
                // through the auto-dispose converter.
                Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                        .confirmInvite(params, LanguageUtil.getLanguageType(this)))
                        .as(AppUtils.autoDisposeConverter(InviteConfirmActivity.this))
                        .subscribe(new InviteAcceptCallback(InviteConfirmActivity.this));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_confirm;
    }

    @Override
    public void onAfterInit() {
        titleView = findViewById(R.id.title);
        backImage = findViewById(R.id.img_back);
        confirmButton = findViewById(R.id.btn_confirm);
        recyclerView = findViewById(R.id.recyclerView);
        avatarView = findViewById(R.id.iv_avatar);
        descView = findViewById(R.id.tv_desc);
        inviteReasonView = findViewById(R.id.tv_invite_reason);
        inviteDeptView = findViewById(R.id.tv_invite_dept);
        reasonLayout = findViewById(R.id.ll_invite_reason);
        deptLayout = findViewById(R.id.ll_invite_dept);
        inviteUserView = findViewById(R.id.tv_invite_user);

        roomJid = getIntent().getStringExtra("roomJid");
        roomId = getIntent().getStringExtra("roomId");
        getIntent().getStringExtra("roomCreator");
        reason = getIntent().getStringExtra("reason");
        userIds = getIntent().getStringExtra("userIds");
        getIntent().getStringExtra("userNames");
        codeStr = getIntent().getStringExtra("codeStr");
        codeName = getIntent().getStringExtra("codeName");
        inviteUserId = getIntent().getStringExtra("inviteUserId");
        inviteUserName = getIntent().getStringExtra("inviteUserName");
    }

    @Override
    public void initContent() {
        titleView.setText(R.string.invitation_confirm);
        backImage.setOnClickListener(this::onClick);
        confirmButton.setOnClickListener(this::onClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(confirmAdapter);

        // The room avatar is shown only when the room is found locally. Otherwise the image keeps
        // its layout default.
        Friend friend = FriendDao.getInstance().getFriend(getImAccount(), roomJid);
        if (friend != null)
            AvatarHelper.getInstance().displayAvatar("", friend, avatarView);

        int memberCount = 0;
        // Counts by comma split. "a,b,c" gives 3, "a,b," gives 2 because Java drops trailing empty
        // parts, and null or empty gives 0.
        if (!TextUtils.isEmpty(userIds))
            memberCount = userIds.split(",").length;
        int deptCount = 0;
        if (!TextUtils.isEmpty(codeStr))
            deptCount = codeStr.split(",").length;
        // The summary text is built from the department count, the member count and the inviter's
        // name.
        String desc = OrgMsgUtil.getMsg(deptCount, memberCount, inviteUserName);
        descView.setText(desc);

        inviteReasonView.setText(reason);
        reasonLayout.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
        deptLayout.setVisibility(TextUtils.isEmpty(codeStr) ? View.GONE : View.VISIBLE);
        // Department names are shown joined by the enumeration comma, so "A,B" becomes "A、B".
        String inviteDept = codeName.replace(",", "、");
        inviteDeptView.setText(inviteDept);

        // Invitee details are requested only when ids exist. With none, the list stays empty and
        // the invited-users header is hidden below.
        if (!TextUtils.isEmpty(userIds)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("imIds", userIds);
            showLoading();
            Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                    .getInviteUserList(params, LanguageUtil.getLanguageType(this)))
                    .as(AppUtils.autoDisposeConverter(InviteConfirmActivity.this))
                    .subscribe(new InviteListCallback(InviteConfirmActivity.this));
        }

        if (TextUtils.isEmpty(userIds))
            inviteUserView.setVisibility(View.GONE);
    }

    /**
     * Has a single row type. invitees is public and is filled from outside.
     */
    public class ConfirmAdapter extends RecyclerView.Adapter {
        public List<InviteListInfo> invitees = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.public_item_friend_model, parent, false);
            return new ConfirmHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ConfirmHolder confirmHolder = (ConfirmHolder) holder;
            InviteListInfo info = invitees.get(position);

            AvatarHelper.getInstance().displayAvatar(info.getImId(), confirmHolder.avatarView);
            confirmHolder.nameView.setText(info.getName());
            confirmHolder.infoView.setText(info.getDepeName());

            // The row background depends on whether this is the last invitee.
            AppUtils.setListItemBottomBackground(confirmHolder.itemView, invitees.size(), position);
            CommonUtils.showRoleTags(InviteConfirmActivity.this.context, info.getRoleList(), confirmHolder.relationLayout);
        }

        @Override
        public int getItemCount() {
            return invitees.size();
        }
    }

    /**
     * Only looks up the row views. No click listener is set, so invitee rows are not tappable.
     */
    public class ConfirmHolder extends RecyclerView.ViewHolder {
        public ImageView avatarView;
        public TextView nameView;
        public LinearLayout relationLayout;
        public TextView infoView;

        public ConfirmHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            relationLayout = itemView.findViewById(R.id.ll_relationship);
            infoView = itemView.findViewById(R.id.tv_information);
        }
    }
}
