/*
 * Carries one item's identity strings, role list, a count and several display flags, each as a
 * public field with an accessor that reads or writes it directly. The getters return the stored
 * list itself rather than a copy, so edits through it change this item. Several fields start with
 * non-default values, which hold until a setter or direct assignment changes them.
 */
package app.bean;

import com.edu.eduapp.http.bean.RoleListBean;

import java.util.List;

public class ClassItem {
        public String className;

        public String getClassName() {
            return className;
        }

        public String getCode() {
            return code;
        }

        public String getDepeName() {
            return depeName;
        }

        public String getIdenity() {
            return idenity;
        }

        public String getImId() {
            return imId;
        }

        public String getName() {
            return name;
        }

        public List<RoleListBean> getRoleList() {
            return roleList;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserNum() {
            return userNum;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDepeName(String depeName) {
            this.depeName = depeName;
        }

        public void setIdenity(String idenity) {
            this.idenity = idenity;
        }

        public void setImId(String imId) {
            this.imId = imId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRoleList(List<RoleListBean> roleList) {
            this.roleList = roleList;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserNum(int userNum) {
            this.userNum = userNum;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Starts at 1000 rather than 0, so an item built without calling setType reports 1000.
         */
        public int type = 1000;
        public String code;
        public String depeName;
        public String idenity;
        public String imId;
        public String name;
        /**
         * Stays null until set; the accessors neither create nor copy the list.
         */
        public List<RoleListBean> roleList;
        public String userId;
        public int userNum;

    public String getTipsMsg() {
        return tipsMsg;
    }

    public void setTipsMsg(String tipsMsg) {
        this.tipsMsg = tipsMsg;
    }

    /**
     * Defaults to a fixed non-empty string, so getTipsMsg returns text rather than null unless a
     * caller sets null.
     */
    public String tipsMsg = "暂无数据";

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The accessors name this property check while the field is isCheck, so code that reflects on
     * fields and code that reads bean accessors see different names; isEnable works the same way.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck;

    public int getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(int backgroundType) {
        this.backgroundType = backgroundType;
    }

    public int backgroundType = 0;

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    /**
     * Starts true, while isCheck starts false, so a new item is enabled and unchecked by default.
     */
    public boolean isEnable = true;



    }
