package com.edu.eduapp.http.bean;

import app.bean.LoginInfo;

/**
 * Reply of the account check, the LoginInfo record.
 */
public class CheckLoginBean extends LoginInfo {
}
