/*
 * Describes one level of an organisation tree: childDept holds the sub-departments and userInfo
 * the people in this level. Both nested types implement ContactType, so one list can hold either
 * kind, with sub-departments reporting view type 2000 and people 1000. A sub-department is always
 * enabled, while a person is enabled only with a non-empty imId. Each item keeps its own selection
 * state in isCheck.
 */
package com.edu.eduapp.http.bean;

import android.text.TextUtils;

import com.edu.eduapp.xmpp.common.ContactType;
import com.edu.eduapp.xmpp.common.RoleType;

import java.io.Serializable;
import java.util.List;

public class DepartmentBean implements Serializable {


    /**
     * Neither list is created here, so both stay null until set.
     */
    public List<ChildDeptBean> childDept;
    public List<UserInfoBean> userInfo;

    /**
     * This class is declared against the raw ContactType. Its getRoleList returns null, typed as
     * List<RoleType>.
     */
    public static class ChildDeptBean implements Serializable, ContactType {


        public String code;
        public String idenity;
        public String name;
        public int userNum;

        @Override
        public String getImId() {
            return null;
        }

        @Override
        public int getViewType() {
            return 2000;
        }

        @Override
        public boolean isEnable() {
            return true;
        }

        public boolean isCheck;

        /**
         * The default "-TEACHER" is what getType returns for a sub-department.
         */
        public String type = "-TEACHER";

        @Override
        public String getCode() {
            return code;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public int getUserNum() {
            return userNum;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        @Override
        public String getProfession() {
            return null;
        }

        @Override
        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public List<RoleType> getRoleList() {
            return null;
        }
    }

    public static class UserInfoBean implements Serializable, ContactType<RoleListBean> {

        public String name;
        public String depeName;
        /**
         * allDeptId is kept as one string; nothing in this class splits it.
         */
        public String allDeptId;
        public String keyId;
        public String userId;
        public String imId;

        @Override
        public String getImId() {
            return imId;
        }

        @Override
        public boolean isEnable() {
            // A null or empty imId leaves the person disabled.
            return !TextUtils.isEmpty(imId);
        }

        public List<String> jobName;

        @Override
        public int getViewType() {
            return 1000;
        }

        public List<RoleListBean> roleList;
        public boolean isCheck;

        /**
         * Unlike in ChildDeptBean, getType here returns null and ignores this default.
         */
        public String type = "-TEACHER";

        @Override
        public String getCode() {
            return null;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return null;
        }

        @Override
        public int getUserNum() {
            return 0;
        }

        @Override
        public String getProfession() {
            return depeName;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        @Override
        public void setCheck(boolean check) {
            isCheck = check;
        }

        @Override
        public List<RoleListBean> getRoleList() {
            return roleList;
        }
    }
}
