/*
 * Holds two user ids, one for this side and one for the other side, as public fields with plain
 * accessors.
 */
package app.bean;

public class ConversationUsers {

        public String myUserId;

        public String getMyUserId() {
            return myUserId;
        }

        public String getOtherUserId() {
            return otherUserId;
        }

        public void setMyUserId(String myUserId) {
            this.myUserId = myUserId;
        }

        public void setOtherUserId(String otherUserId) {
            this.otherUserId = otherUserId;
        }

        public String otherUserId;
    }
