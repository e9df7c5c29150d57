package com.edu.eduapp.function.home.alumni;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.home.alumni.tab.AlumniAdapter;
import com.edu.eduapp.http.bean.AlumniListBean;
import com.edu.eduapp.http.bean.AlumniUserBean;
import com.edu.eduapp.widget.TitleLayout;
import com.edu.eduapp.xmpp.bean.AddAttentionResult;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.NewFriendDao;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import alumni.feed.AddFriendCallback;
import alumni.feed.AlumniPresenter;
import alumni.feed.ChatEnterCallback;
import alumni.feed.EnterMucRoomCallback;
import alumni.feed.LeaveMucRoomCallback;
import alumni.feed.NoOpCallback;
import alumni.feed.RoomExitListener;
import alumni.feed.SayHelloCallback;
import app.bean.ActionQuery;
import app.network.ApiServiceFactory;
import app.util.AppUtils;
import app.util.bundle.Helpers;
import app.util.prefs.LoginPrefs;
import app.util3.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An alumni user's page ("userId"): the profile header (follow a subscription account, say hello,
 * private chat, or edit one's own profile) over the user's posts, ten per page. A private chat
 * with someone who has none yet creates a two-member room: the XMPP room, its server record
 * (EnterMucRoomCallback), the other member (LeaveMucRoomCallback), the local conversation and the
 * alumni binding of the room (ChatEnterCallback); a failed step takes the half-made room down
 * again (deleteRoom).
 */
public class UserCenterActivity extends BaseActivity implements AlumniPresenter.UserCenterCallback,
        AlumniAdapter.UserCenterHost, AlumniPresenter.AlumniListView {

    public String myUserId;
    public String targetUserId;
    public TitleLayout titleLayout;
    public SmartRefreshLayout refreshLayout;
    public AlumniAdapter adapter;
    public AlumniPresenter presenter;
    public AlumniUserBean userBean;
    /** Id of the last post shown; empty for the first page. */
    public String lastActionId = "";
    /** Set while a private room is being made, so a second tap does not make another. */
    public boolean creatingRoom;

    @Override
    public int getLayoutId() {
        return R.layout.misc_user_center;
    }

    @Override
    public void initContent() {
        myUserId = LoginPrefs.getString(this, "userId");
        targetUserId = getIntent().getStringExtra("userId");
        if (TextUtils.isEmpty(targetUserId)) {
            targetUserId = myUserId;
        }
        titleLayout = findViewById(R.id.titleLayout);
        if (TextUtils.equals(myUserId, targetUserId)) {
            titleLayout.setTitle(LoginPrefs.getString(this, "alumniName"));
        }
        presenter = new AlumniPresenter(this, this);
        adapter = new AlumniAdapter(this, this);
        adapter.setUserCenterHost(this);
        adapter.setFragmentManager(getSupportFragmentManager());
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.smartRefresh);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshListener(layout -> presenter.loadUserCenter(targetUserId, this));
        refreshLayout.setOnLoadMoreListener(layout -> loadNextPage());

        showLoading();
        presenter.loadUserCenter(targetUserId, this);
    }

    /** Loads the posts after lastActionId; the presenter answers through AlumniListView. */
    public void loadNextPage() {
        ActionQuery query = new ActionQuery();
        query.setMyUserId(myUserId);
        query.setActionUserId(targetUserId);
        query.setStartActionId(lastActionId);
        query.setPageSize(10);
        presenter.loadComments(query, this);
    }

    /** The first row of the list is the profile header. */
    public final AlumniListBean header() {
        AlumniListBean header = new AlumniListBean();
        header.type = -1000;
        header.setUserBean(userBean);
        return header;
    }

    @Override
    public void hideLoading() {
        dismissLoading();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showAlumniList(List<AlumniListBean> list) {
        List<AlumniListBean> rows = new ArrayList<>();
        rows.add(header());
        rows.addAll(list);
        adapter.alumniList = rows;
        adapter.notifyDataSetChanged();
        rememberLast(list);
    }

    @Override
    public void showReplyList(List<AlumniListBean> list) {
        adapter.appendList(list);
        rememberLast(list);
    }

    public final void rememberLast(List<AlumniListBean> list) {
        if (list != null && !list.isEmpty()) {
            lastActionId = String.valueOf(list.get(list.size() - 1).id);
        }
    }

    @Override
    public void onListError(String msg) {
        if (!TextUtils.isEmpty(msg)) showServiceError(msg);
    }

    /** The user has no posts: the header is shown over the empty-list row. */
    @Override
    public void onPublishError(String msg) {
        List<AlumniListBean> rows = new ArrayList<>();
        rows.add(header());
        AlumniListBean empty = new AlumniListBean();
        empty.type = -2000;
        empty.tips = msg;
        rows.add(empty);
        adapter.alumniList = rows;
        adapter.notifyDataSetChanged();
    }

    /** No page after the last one. */
    @Override
    public void onReplyError(String msg) {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    public final Map<String, String> tokenParams() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        return params;
    }

    /** Follows the subscription account whose page this is; AddFriendCallback marks it followed. */
    public void followPublicAccount(AlumniUserBean bean) {
        Map<String, String> params = tokenParams();
        params.put("toUserId", bean.getImId());
        params.put("fromAddType", "5");
        showLoading();
        HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD).params(params).build()
                .execute(new AddFriendCallback(this, AddAttentionResult.class, bean));
    }

    /** Asks to become friends; SayHelloCallback sends the greeting once the server agrees. */
    public void addFriendAttention(AlumniUserBean bean) {
        Map<String, String> params = tokenParams();
        params.put("toUserId", bean.getImId());
        params.put("fromAddType", "6");
        showLoading();
        HttpUtils.get().url(coreManager.getConfig().FRIENDS_ATTENTION_ADD).params(params).build()
                .execute(new SayHelloCallback(this, AddAttentionResult.class, bean));
    }

    /** Starts making the private room with bean's user: first the XMPP room, then its record. */
    public void createAlumniRoom(AlumniUserBean bean) {
        if (creatingRoom) return;
        creatingRoom = true;
        String roomName = LoginPrefs.getString(this, "alumniName") + "、" + bean.getNickName();
        String roomJid = coreManager.createMucRoom(roomName);
        if (TextUtils.isEmpty(roomJid)) {
            resetCreatingRoomFlag(this);
            showToastRes(R.string.edu_alumni_private_failed);
            return;
        }
        Map<String, String> params = tokenParams();
        params.put("jid", roomJid);
        params.put("name", roomName);
        params.put("desc", "");
        params.put("showRead", "0");
        params.put("isNeedVerify", "0");
        params.put("allowInviteFriend", "0");
        HttpUtils.get().url(coreManager.getConfig().ROOM_ADD).params(params).build()
                .execute(new EnterMucRoomCallback(this, MucRoom.class, roomJid));
    }

    public static void resetCreatingRoomFlag(UserCenterActivity activity) {
        activity.creatingRoom = false;
    }

    /** Adds the other user to the new room. */
    public static void addRoomMember(UserCenterActivity activity, MucRoom room) {
        Map<String, String> params = activity.tokenParams();
        params.put("roomId", room.getId());
        params.put("text", "[\"" + activity.userBean.getImId() + "\"]");
        HttpUtils.get().url(activity.coreManager.getConfig().ROOM_MEMBER_UPDATE).params(params).build()
                .execute(new LeaveMucRoomCallback(activity, Void.class, room));
    }

    /** Deletes a half-made room on the server; the answer does not matter. */
    public static void deleteRoom(UserCenterActivity activity, String roomId) {
        Map<String, String> params = activity.tokenParams();
        params.put("roomId", roomId);
        HttpUtils.get().url(activity.coreManager.getConfig().ROOM_DELETE).params(params).build()
                .execute(new NoOpCallback(activity, Void.class));
    }

    /**
     * Stores the room as a conversation and tells the alumni server which room belongs to the two
     * users; ChatEnterCallback opens the chat, RoomExitListener undoes the room on failure.
     */
    public static void saveRoomAsFriend(UserCenterActivity activity, MucRoom room) {
        String imAccount = activity.getImAccount();
        Friend friend = new Friend();
        friend.ownerId = imAccount;
        friend.userId = room.getJid();
        friend.nickName = room.getName();
        friend.description = "";
        friend.roomFlag = 1;
        friend.roomId = room.getId();
        friend.roomCreateUserId = imAccount;
        friend.timeSend = TimeUtils.sk_time_current_time();
        friend.status = 100;
        FriendDao.getInstance().createOrUpdateFriend(friend);
        activity.coreManager.joinMucChat(room.getJid(), 0L);

        Map<String, Object> body = new HashMap<>();
        body.put("myUserId", activity.myUserId);
        body.put("otherUserId", activity.targetUserId);
        body.put("roomId", room.getId());
        body.put("roomJid", room.getJid());
        body.put("roomName", room.getName());
        Helpers.applyTransformer(ApiServiceFactory.getSecondaryService()
                        .bindAlumniRoom(LanguageUtil.getLanguageType(activity), body))
                .as(AppUtils.autoDisposeConverter(activity))
                .subscribe(new ChatEnterCallback(activity.presenter, new RoomExitListener(activity, room)));
    }

    /** Sends the greeting that opens the friend request, as the friend page does. */
    public static void sendHelloMessage(UserCenterActivity activity, AlumniUserBean bean) {
        User user = new User();
        user.setUserId(bean.getImId());
        user.setNickName(bean.getNickName());
        NewFriendMessage message = NewFriendMessage.createWillSendMessage(activity.coreManager.getSelf(), 500,
                activity.getString(R.string.hey_hello), user);
        NewFriendDao.getInstance().createOrUpdateNewFriend(message);
        activity.coreManager.sendNewFriendMessage(bean.getImId(), message);
    }
}
