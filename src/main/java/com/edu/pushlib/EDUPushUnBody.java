package com.edu.pushlib;

/**
 * Request body posted to api/edu-push/user/del: the key the user was registered under and this
 * device's push registration id.
 */
public class EDUPushUnBody {
    public String userId;
    public String reginId;

    public EDUPushUnBody(String userId, String reginId) {
        this.userId = userId;
        this.reginId = reginId;
    }
}
