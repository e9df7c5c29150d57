package com.edu.eduapp.xmpp.bean.message;

import java.io.Serializable;
import java.util.List;

/**
 * A group chat room as the IM server returns it. jid is the local part of the XMPP room address,
 * id the server's room id.
 */
public class MucRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    public String id;
    public String jid;
    public String name;
    public String desc;
    /** 群主 */
    public String userId;
    public String nickName;
    public int userSize;
    /** 全体禁言截止时间，秒 */
    public long talkTime;
    public int showRead;
    public int allowSendCard;
    public int allowInviteFriend;
    public int allowUploadFile;
    public int allowConference;
    public int allowSpeakCourse;
    public int isNeedVerify;
    public double chatRecordTimeOut;
    /** -1 被后台禁用 */
    public int s;
    public long createTime;
    public List<MucRoomMember> members;
    /** ids of all members (members may hold one page only) */
    public List<String> memberIdList;
    /** 自己在房间里的成员信息，不在房间中时为空 */
    public MucRoomMember member;
    public List<Notice> notices;
    public int viewType;

    public String getId() { return id; }
    public String getJid() { return jid; }
    public String getName() { return name; }
    public int getUserSize() { return userSize; }
    public List<MucRoomMember> getMembers() { return members; }
    public MucRoomMember getMember() { return member; }
    public List<Notice> getNotices() { return notices; }

    public static class Notice implements Serializable {
        private static final long serialVersionUID = 1L;

        public String id;
        public String roomId;
        public String userId;
        public String nickname;
        public String text;
        public long time;

        public String getText() { return text; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
    }
}
