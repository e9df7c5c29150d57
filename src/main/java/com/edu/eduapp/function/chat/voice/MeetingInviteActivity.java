/*
 * Opening clears the shared list of chosen ids, wires the start button, the member search and a
 * list that can only load more, and then asks MeetingInviteModel for page 1. The model reports
 * back through onMembersLoaded or onError. Load-more raises pageIndex before requesting, and
 * onError lowers it again so the same page is asked for next time. createMeeting turns
 * CommonPersist.meetIds into a string array and sends it with the room data. onResume redraws the
 * list because the member search edits the same shared list.
 */
package com.edu.eduapp.function.chat.voice;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.MeetingInviteAdapter;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.meeting2.MeetingCreateCallback;
import app.chat.meeting2.MeetingInviteModel;
import app.util.prefs.LoginPrefs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the room members for a new meeting of the group chat ("roomId", "roomJid", "roomName",
 * "roomUserId", "type": 3 voice, 4 video, otherwise talk). Members are paged in from the server;
 * the chosen ones are kept in CommonPersist.meetIds (also by the member search). "Start" creates
 * the meeting; MeetingCreateCallback invites the chosen members and opens the meeting screen.
 */
public class MeetingInviteActivity extends BaseActivity implements MeetingInviteModel.InviteView {

    /**
     * A page shorter than this ends paging.
     */
    public static final int PAGE_SIZE = 20;

    public String roomId;
    public String roomJid;
    public String roomName;
    public String roomUserId;
    public int meetType;
    public String imAccount;
    public String userName;
    /**
     * One-based number of the page last requested.
     */
    public int pageIndex = 1;
    public MeetingInviteModel model;
    public MeetingInviteAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.misc_meeting_invite;
    }

    @Override
    public void initContent() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomJid = intent.getStringExtra("roomJid");
        roomName = intent.getStringExtra("roomName");
        roomUserId = intent.getStringExtra("roomUserId");
        meetType = intent.getIntExtra("type", 3);
        // The user's own account, used to leave the user out of the member list.
        imAccount = LoginPrefs.getString(this, "imAccount");
        userName = LoginPrefs.getString(this, "userName");
        // A new meeting starts with nobody chosen.
        CommonPersist.meetIds.clear();

        ((TextView) findViewById(R.id.title)).setText(R.string.misc_meeting_invite_title);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        TextView start = findViewById(R.id.right_btn);
        start.setText(R.string.misc_meeting_start);
        start.setVisibility(android.view.View.VISIBLE);
        start.setOnClickListener(v -> createMeeting());
        findViewById(R.id.meetingSearch).setOnClickListener(v -> {
            Intent search = new Intent(this, MeetSearchActivity.class);
            search.putExtra("roomId", roomId);
            startActivity(search);
        });

        adapter = new MeetingInviteAdapter(this);
        adapter.listType = 1;
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartRefresh);
        // Pull-to-refresh is off, and load-more does not trigger while the list does not fill the
        // screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Raised before the request; onError lowers it again if the page fails.
            pageIndex++;
            model.loadRoomMembers(roomId, pageIndex, PAGE_SIZE);
        });

        model = new MeetingInviteModel(this, this);
        model.lifecycleOwner = this;
        showLoading();
        model.loadRoomMembers(roomId, pageIndex, PAGE_SIZE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Choices made in the member search show here too.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /** One page of members; the user is left out, an empty first page shows the empty row. */
    public void onMembersLoaded(int count, List<RoomMemberBean.MembersBean> members) {
        dismissLoading();
        refreshLayout.finishLoadMore();
        // Page 1 replaces the list; later pages are added to the end.
        if (pageIndex == 1) {
            adapter.members.clear();
        }
        int added = 0;
        if (members != null) {
            for (RoomMemberBean.MembersBean member : members) {
                // Only the user is skipped; members with no baseInfo are kept.
                if (member.baseInfo != null && TextUtils.equals(member.baseInfo.imId, imAccount)) continue;
                adapter.members.add(member);
                added++;
            }
        }
        // When page 1 holds nobody but the user (or nobody at all), a placeholder row with
        // viewType 1001 stands in for the empty list.
        if (pageIndex == 1 && added == 0) {
            RoomMemberBean.MembersBean empty = new RoomMemberBean.MembersBean();
            empty.viewType = 1001;
            adapter.members.add(empty);
        }
        // With 20 per page, a page of 7 ends paging; a full page of 20 keeps load-more on, and an
        // empty next page then ends it without adding a placeholder.
        if (members == null || members.size() < PAGE_SIZE) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    public void onError(String message) {
        dismissLoading();
        refreshLayout.finishLoadMore();
        // Undoes the increment made for load-more, so page 1 is never lowered below 1.
        if (pageIndex > 1) pageIndex--;
        // An empty message shows nothing beyond dismissing the loading view.
        if (!TextUtils.isEmpty(message)) showServiceError(message);
    }

    /** Creates the meeting of the room for the chosen members. */
    public final void createMeeting() {
        // At least one member must be chosen, here or in the member search.
        if (CommonPersist.meetIds.isEmpty()) {
            Toaster.show(R.string.please_choose_invite);
            return;
        }
        if (coreManager == null || coreManager.getSelfStatus() == null) {
            Toaster.show(R.string.edu_im_error);
            return;
        }
        // Builds a bracketed, comma-separated list of quoted ids, for example ids a and b give
        // ["a","b"].
        StringBuilder ids = new StringBuilder("[");
        for (int i = 0; i < CommonPersist.meetIds.size(); i++) {
            if (i > 0) ids.append(',');
            ids.append('"').append(CommonPersist.meetIds.get(i)).append('"');
        }
        ids.append(']');
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", roomId);
        params.put("roomJid", roomJid);
        params.put("type", String.valueOf(meetType));
        params.put("userIds", ids.toString());
        showLoading();
        // The server's answer goes to MeetingCreateCallback together with the model.
        HttpUtils.get().url(coreManager.getConfig().OPEN_MEET).params(params).build()
                .execute(new MeetingCreateCallback(model, String.class));
    }
}
