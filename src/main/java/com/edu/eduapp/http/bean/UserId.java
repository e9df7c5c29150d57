package com.edu.eduapp.http.bean;

import app.bean.UserIdRequest;

/**
 * A body holding one user id, the UserIdRequest record.
 */
public class UserId extends UserIdRequest {

    public UserId(String userId) {
        super(userId);
    }
}
