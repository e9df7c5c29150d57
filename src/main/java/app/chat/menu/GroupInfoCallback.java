/*
 * Fills QRGroupActivity's room preview from a fetched MucRoom. It stores the room on the activity,
 * loads the group avatar and shows the newest notice and the member count. It also draws a row of
 * up to seven member avatars and sets the join checkbox. Membership of the current user is read
 * from room.getMember(): null hides the notice area and enables joining. Loading is dismissed
 * after both the success and failure paths, and also in onError.
 */
package app.chat.menu;

import android.view.View;
import android.widget.LinearLayout;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.service.QRGroupActivity;
import com.edu.eduapp.widget.CircleImageView;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.bean.message.MucRoomMember;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.AppUtils;

import java.util.List;

import okhttp3.Call;

public class GroupInfoCallback extends BaseCallback<MucRoom> {
    public final QRGroupActivity activity;

    public GroupInfoCallback(QRGroupActivity qRGroupActivity, Class<MucRoom> asClass) {
        super(asClass);
        this.activity=qRGroupActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity. dismissLoading();
        activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> result) {
        if (result.getResultCode() == 1 && result.getData() != null) {
            // The room is stored on the activity before any view is filled, and every later step
            // reads it from there.
            activity.room = result.getData();
            AppUtils.loadMsgPicture(activity.avatarView, activity, AvatarHelper.getGroupAvatarUrl(activity.room.getJid(), true));
            // Only a room the user already belongs to (getMember() non-null) shows the notice
            // area.
            if (activity. room.getMember() == null) {
                activity.  noticeLayout.setVisibility(View.GONE);
            } else {
                activity. noticeLayout.setVisibility(View.VISIBLE);
                List<MucRoom.Notice> noticeList = activity.room.getNotices();
                if (noticeList != null && !noticeList.isEmpty()) {
                    // A placeholder with time 0 seeds the search, and an item replaces it only
                    // with a strictly larger time. So times 5, 9, 9 pick the first 9, and if no
                    // time exceeds 0 the placeholder's unset text is what gets shown.
                    MucRoom.Notice notice = new MucRoom.Notice();
                    notice.setTime(0L);
                    for (MucRoom.Notice item : noticeList) {
                        if (item.getTime() > notice.getTime()) {
                            notice = item;
                        }
                    }
                    String noticeStr = notice.getText();
                    activity.      groupNotifyView.setText(noticeStr);
                } else {
                    activity.      groupNotifyView.setText(activity.getString(R.string.no_notice));
                }
            }

            // The count comes from getUserSize(), so it can differ from the number of avatars
            // drawn below.
            activity.        roomNumberView.setText(activity.getString(R.string.group_member_tag, String.valueOf(activity. room.getUserSize())));
            // Old avatars are removed first, so a repeated fetch does not append a second row.
            activity.memberLayout.removeAllViews();
            for (MucRoomMember member : activity.room.getMembers()) {
                CircleImageView imageView = new CircleImageView(activity);
                // Width, height and left margin are raw pixels, not dp.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(142, 142);
                lp.setMargins(30, 0, 0, 0);
                imageView.setLayoutParams(lp);
                AvatarHelper.getInstance().displayAvatar(member.getUserId(), imageView);
                imageView.setOnClickListener(QRGroupActivity::noOpClick);
                activity.         memberLayout.addView(imageView);

                // 最多显示7个
                if (activity.room.getMembers().indexOf(member) > 5) {
                    break;
                }
            }
            activity.    joinGroupCheckBox.setVisibility(View.VISIBLE);

            activity.getImAccount();
            // A non-member gets an enabled checkbox to join; a member gets a disabled one showing
            // the joined text.
            boolean notJoined = !(activity.room.getMember()!=null);
            if (notJoined) {
                // 未加入群聊
                activity.     joinGroupCheckBox.setEnabled(true);
                activity.    joinGroupCheckBox.setText(R.string.edu_join_group);
            } else {
                // 已加入群聊
                activity.     joinGroupCheckBox.setEnabled(false);
                activity.    joinGroupCheckBox.setText(R.string.edu_join_group_ok);
            }
        } else {
            // A code other than 1, or a null room, only shows a toast; activity.room keeps its
            // earlier value.
            activity. showToastRes(R.string.data_exception);
        }
        activity. dismissLoading();
    }


}
