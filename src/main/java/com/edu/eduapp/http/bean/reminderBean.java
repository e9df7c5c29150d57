package com.edu.eduapp.http.bean;

import app.bean.AccountTips;

/**
 * The account tips of the login page, the AccountTips record.
 */
public class reminderBean extends AccountTips {
}
