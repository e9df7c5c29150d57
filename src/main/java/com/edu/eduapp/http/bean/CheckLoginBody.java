package com.edu.eduapp.http.bean;

import app.bean.CheckAccountRequest;

/**
 * Body of the account check, the CheckAccountRequest record.
 */
public class CheckLoginBody extends CheckAccountRequest {

    public CheckLoginBody(String account) {
        super(account);
    }
}
