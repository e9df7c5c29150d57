/*
 * Holds a user's basic profile as public fields: several strings, two ints, a string named
 * accountSafeH5 and a role list, each with plain accessors. Values are stored as given, with no
 * formatting or checks, and the getters return the stored references.
 */
package app.bean;

import com.edu.eduapp.http.bean.RoleListBean;

import java.util.List;

public class UserBasicInfo {



        public String sex;
        public String address;
        /**
         * role is a single string and roleList a separate list; setting one never updates the
         * other, so the two can disagree.
         */
        public String role;
        public String tel;
        public String name;
        public String ID;
        /**
         * Both ints default to 0 when unset; the getter is getIsElectronic rather than
         * isElectronic because the field is not a boolean.
         */
        public int isElectronic;

        public String backupNumber;
        public int carNumber;
        public String accountSafeH5;

        public String getSex() {
            return sex;
        }

        public String getAddress() {
            return address;
        }

        public String getRole() {
            return role;
        }

        public String getTel() {
            return tel;
        }

        public String getName() {
            return name;
        }

        /**
         * Accessors keep the uppercase name, as getID and setID.
         */
        public String getID() {
            return ID;
        }

        public String getBackupNumber() {
            return backupNumber;
        }

        public String getAccountSafeH5() {
            return accountSafeH5;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setBackupNumber(String backupNumber) {
            this.backupNumber = backupNumber;
        }

        public void setAccountSafeH5(String accountSafeH5) {
            this.accountSafeH5 = accountSafeH5;
        }

        public int getIsElectronic() {
            return isElectronic;
        }

        public int getCarNumber() {
            return carNumber;
        }

        public void setIsElectronic(int isElectronic) {
            this.isElectronic = isElectronic;
        }

        public void setCarNumber(int carNumber) {
            this.carNumber = carNumber;
        }

        /**
         * Null until set; getRoleList hands back the stored list itself.
         */
        public List<RoleListBean> roleList;

        public List<RoleListBean> getRoleList() {
            return roleList;
        }

        public void setRoleList(List<RoleListBean> roleList) {
            this.roleList = roleList;
        }

    }
