/*
 * Holds a room's member listing: two counts and two lists of MembersBean, members and userList.
 * Each member has chat settings, a role, a nickname, its base details in a BaseInfoBean, and
 * selection flags. The classes only carry data; no method links the two lists to each other or to
 * the counts.
 */
package com.edu.eduapp.http.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class RoomMemberBean implements Serializable {


    public int userSize;
    public int userNum;
    public List<MembersBean> members; //群员
    public List<MembersBean> userList; //群员

    public static class MembersBean implements Serializable {

        public int isOpenTopChat;
        public BaseInfoBean baseInfo;
        public int openTopChatTime;
        public long talkTime;
        public int sub;
        public long active;
        public String userId;
        public long createTime;
        public int modifyTime;
        public int talkStatus;
        public int offlineNoPushMsg;

        public int role; //当前成员身份
        public String call;
        /**
         * fastjson's JSONField maps the JSON key "nickname" onto nickName, so the differing case
         * still binds when fastjson parses or writes this class.
         */
        @JSONField(name = "nickname")
        public String nickName;
        public long speakTimeSteamp; //发言截止时间

        public String videoMeetingNo;
        /**
         * Members start with viewType 1000 and enabled. setEnable(false) marks a member disabled,
         * while setCheck toggles its selection.
         */
        public int viewType = 1000;
        public boolean isEnable = true;
        public boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isEnable() {
            return isEnable;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setEnable(boolean enable) {
            isEnable = enable;
        }
    }

    /**
     * This BaseInfoBean is a separate class from FriendListBean's nested one and has fewer fields.
     * It has no accessors, so its fields are read directly.
     */
    public static class BaseInfoBean implements Serializable {

        public String deptId;
        public String imId;
        public String keyId;
        public String userId;
        public String name;
        public String depeName;
        public List<RoleListBean> roleList;
    }

}
