package com.edu.eduapp.http.bean;

import app.bean.UserInfoWrapper;

/**
 * Reply of the login calls, the UserInfoWrapper record (combStr, user, userOld).
 */
public class LoginBean extends UserInfoWrapper {
}
