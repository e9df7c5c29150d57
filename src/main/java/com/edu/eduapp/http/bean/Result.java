package com.edu.eduapp.http.bean;

import app.bean.ApiResponse;

/**
 * The portal envelope {status, msg, result} under the name the old HttpHelper calls use.
 */
public class Result<T> extends ApiResponse<T> {
}
