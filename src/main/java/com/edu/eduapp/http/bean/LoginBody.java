package com.edu.eduapp.http.bean;

import app.bean.LoginRequest;

/**
 * Body of the login calls, the LoginRequest record.
 */
public class LoginBody extends LoginRequest {
}
