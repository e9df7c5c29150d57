/*
 * Shows a group invitation described by a QRRule and lets the user view members, open the notice
 * list or join. initContent reads the rule from the intent, builds the invitation line from its
 * inviter and group names, hides the join box and requests the room from ROOM_GET, handing the
 * reply to GroupInfoCallback together with this activity. Joining sends a ROOM_JOIN request with
 * type "2" whose reply goes to GroupCreateCallback. The room field stays null until it is assigned
 * from outside this class, which the member button checks.
 */
package com.edu.eduapp.function.home.service;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.home.vmsg.room.NoticeListActivity;
import com.edu.eduapp.function.home.vmsg.room.ProhibitActivity;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;

import app.util.bundle.Helpers;
import app.chat.menu.GroupInfoCallback;
import app.chat.menu.GroupCreateCallback;

import java.util.HashMap;
import java.util.Map;

public class QRGroupActivity extends BaseActivity {
    public TextView titleView;
    public TextView nameView;
    public CircleImageView avatarView;
    public TextView groupNotifyView;
    public LinearLayout memberLayout;
    public TextView roomNumberView;
    public CheckBox joinGroupCheckBox;
    public LinearLayout noticeLayout;

    /**
     * Public fields, so code outside this class can fill them; the member button shows a
     * data-error toast while room is null.
     */
    public MucRoom room;
    public QRRule rule;

    public static void noOpClick(View view) {}

    @Override
    public int getLayoutId() {
        return R.layout.activity_qrgroup;
    }

    @Override
    public void initContent() {
        titleView = findViewById(R.id.title);
        nameView = findViewById(R.id.name);
        avatarView = findViewById(R.id.avatar);
        groupNotifyView = findViewById(R.id.groupNotify);
        memberLayout = findViewById(R.id.ll_room_member);
        this.roomNumberView = findViewById(R.id.tv_room_number);
        this.joinGroupCheckBox = findViewById(R.id.joinGroup);
        noticeLayout = findViewById(R.id.groupNotice);

        findViewById(R.id.img_back).setOnClickListener(this::onClick);
        findViewById(R.id.lookMember).setOnClickListener(this::onClick);
        findViewById(R.id.tv_all_notify).setOnClickListener(this::onClick);
        findViewById(R.id.joinGroup).setOnClickListener(this::onClick);

        titleView.setText(R.string.edu_group_Invitation);
        // The launching intent must carry a serializable QRRule under "rule"; without it the
        // following lines throw a NullPointerException.
        rule = (QRRule) getIntent().getSerializableExtra("rule");
        String groupInvitation = rule.getIMN() + getString(R.string.edu_group_Invitation_join) + rule.getGroupName() +
                getString(R.string.group_chat);
        nameView.setText(groupInvitation);
        // The join box starts hidden, and nothing in this class makes it visible again.
        joinGroupCheckBox.setVisibility(View.INVISIBLE);
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", rule.getGroupId());
        params.put("pageSize", "10");
        Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().ROOM_GET, params)
                .execute(new GroupInfoCallback(this, MucRoom.class));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.lookMember:
                if (room == null) {
                    showToastRes(R.string.data_exception);
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, ProhibitActivity.class);
                intent.putExtra("roomId", room.getId());
                intent.putExtra("roomJid", room.getJid());
                intent.putExtra("useType", 3);
                startActivity(intent);
                break;
            case R.id.tv_all_notify:
                Intent allNotifyIntent = new Intent(this, NoticeListActivity.class);
                allNotifyIntent.putExtra("mRole", 3);
                // Uses the group id from the rule rather than from room, so the notice list opens
                // even before the room has loaded.
                allNotifyIntent.putExtra("mRoomId", rule.getGroupId());
                startActivity(allNotifyIntent);
                break;
            case R.id.joinGroup:
                showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("access_token", coreManager.getSelfStatus().accessToken);
                params.put("roomId", room.getId());
                params.put("type", "2");
                Helpers.buildGetRequest(HttpUtils.get(), coreManager.getConfig().ROOM_JOIN, params)
                        .execute(new GroupCreateCallback(this, Void.class));
                break;
        }
    }
}
