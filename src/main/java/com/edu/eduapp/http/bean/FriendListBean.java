/*
 * Wraps a friend list response: a currentTime, a resultCode and a list of DataBean entries. Each
 * entry describes the link to one other user and carries that user's details in a nested
 * BaseInfoBean. Each entry also keeps selection state: a viewType that starts at 1000, an
 * isEnabled flag that starts true and an isCheck flag that starts false.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;
import java.util.List;

public class FriendListBean implements Serializable{


    public long currentTime;
    public int resultCode;
    /**
     * data is not created here and stays null until set.
     */
    public List<DataBean> data;

    public static class DataBean implements Serializable {

        public int blacklist;
        public int status;
        public int isBeenBlack;
        public long openTopChatTime;
        public String toNickname;
        public int fromAddType;
        public long createTime;
        public int isOpenSnapchat;
        public BaseInfoBean baseInfo;
        public int offlineNoPushMsg;
        public String userId;
        public int lastTalkTime;
        public int toUserType;
        public int msgNum;
        public String toUserId;
        public int modifyTime;
        public double chatRecordTimeOut;//记录保留时间

        /**
         * 1000 is the same view type that the person contact beans in this package return.
         */
        public int viewType  = 1000;
        /**
         * Entries start enabled, and setEnabled is the only method here that changes this flag.
         */
        public boolean isEnabled = true;
        public boolean isCheck;

        public boolean isCheck() {
            return isCheck;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public static class BaseInfoBean implements Serializable {

            public String currentStatus;
            public int relation;
            public String schooleMate;
            public String name;
            public String deptId;
            public String identityName;
            public String identityCode;
            public String keyId;
            public String userId;
            public String imId;
            public String tel;
            public int telStatus;
            /**
             * BaseInfoBean has no accessors and no ContactType methods; its fields, including this
             * roleList of RoleListBean, are read directly.
             */
            public List<RoleListBean> roleList;

            public String roleId;//教职工在班级中的角色，为空表示是学生
            public int deptStatus;
            public String depeName;//学生所在班级
        }
    }
}
