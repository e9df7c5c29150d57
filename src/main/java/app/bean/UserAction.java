/*
 * Pairs an action id with a user id, both public strings with plain accessors and no checks.
 */
package app.bean;

public class UserAction {

        public String getActionId() {
            return actionId;
        }

        public String getUserId() {
            return userId;
        }

        public void setActionId(String actionId) {
            this.actionId = actionId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String actionId;
        public String userId;
    }
