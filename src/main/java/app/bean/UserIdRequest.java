/*
 * Wraps one user id, given through its only constructor; no getter exists.
 */
package app.bean;

public class UserIdRequest {
        public String userId;

        public UserIdRequest(String userId) {
            this.userId = userId;
        }

    }
