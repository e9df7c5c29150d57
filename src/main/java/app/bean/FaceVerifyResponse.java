/*
 * Models a verification response that extends EmptyViewConfig and adds a nested IdCardInfo record,
 * an int pass result, a FaceAuthBean record and a user-exists flag. All added fields are public
 * with plain accessors, and IdCardInfo follows the same pattern with string fields only.
 */
package app.bean;

import com.edu.eduapp.http.bean.FaceAuthBean;

import app.view.model.EmptyViewConfig;

public class FaceVerifyResponse extends EmptyViewConfig {

        public IdCardInfo data;
        /**
         * An int rather than a boolean, and this class attaches no meaning to its values; it
         * defaults to 0 when the response never sets it.
         */
        public int passVerify;
        /**
         * Null unless set; the getter returns the stored object itself.
         */
        public FaceAuthBean verifyRecord;
        /**
         * Defaults to false, which cannot be told apart from an explicit false.
         */
        public boolean userExist;

        public IdCardInfo getData() {
            return data;
        }

        public int getPassVerify() {
            return passVerify;
        }

        public FaceAuthBean getVerifyRecord() {
            return verifyRecord;
        }

        public boolean isUserExist() {
            return userExist;
        }

        public void setData(IdCardInfo data) {
            this.data = data;
        }

        public void setPassVerify(int passVerify) {
            this.passVerify = passVerify;
        }

        public void setUserExist(boolean userExist) {
            this.userExist = userExist;
        }

        public void setVerifyRecord(FaceAuthBean verifyRecord) {
            this.verifyRecord = verifyRecord;
        }

        /**
         * Static nested class, so instances exist without an enclosing response; every field is a
         * string, including type, and id_number keeps its underscore in both field and accessor
         * names.
         */
        public static class IdCardInfo {
            public String getId() {
                return id;
            }

            public String getId_number() {
                return id_number;
            }

            public String getKeyId() {
                return keyId;
            }

            public String getName() {
                return name;
            }

            public String getNation() {
                return nation;
            }

            public String getSex() {
                return sex;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setId_number(String id_number) {
                this.id_number = id_number;
            }

            public void setKeyId(String keyId) {
                this.keyId = keyId;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String id;
            public String id_number;
            public String keyId;
            public String name;
            public String nation;
            public String sex;
            public String type;
        }

}
