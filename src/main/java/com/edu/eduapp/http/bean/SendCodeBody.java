package com.edu.eduapp.http.bean;

import app.bean.PhoneRequest;

/**
 * Body of the SMS-code request, the PhoneRequest record.
 */
public class SendCodeBody extends PhoneRequest {

    public SendCodeBody(String phone) {
        super(phone);
    }
}
