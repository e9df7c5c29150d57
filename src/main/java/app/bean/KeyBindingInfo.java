/*
 * Stores a creator id and name, two key ids (otherSystemKeyId and teaKeyId) and an int type as
 * public fields with plain accessors. Nothing links the two ids or checks that createUser and
 * createUserName refer to the same user.
 */
package app.bean;

public class KeyBindingInfo {
        public String createUser;

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateUserName() {
            return createUserName;
        }

        public String getOtherSystemKeyId() {
            return otherSystemKeyId;
        }

        public String getTeaKeyId() {
            return teaKeyId;
        }

        public int getType() {
            return type;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setCreateUserName(String createUserName) {
            this.createUserName = createUserName;
        }

        public void setOtherSystemKeyId(String otherSystemKeyId) {
            this.otherSystemKeyId = otherSystemKeyId;
        }

        public void setTeaKeyId(String teaKeyId) {
            this.teaKeyId = teaKeyId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String createUserName;
        public String otherSystemKeyId;
        public String teaKeyId;
        /**
         * An int, unlike the other fields, and 0 when never set.
         */
        public int type;




    }
