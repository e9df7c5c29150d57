/*
 * Holds a response made of the counts total, success and failure, a resultCode, a resultMsg, a
 * status and a time, plus a list of UploadDataBean entries in data. Each field is public and also
 * reachable through a getter and a setter, so both ways read and write the same value. The int
 * fields start at 0 and data starts null until it is set. No method here computes or checks any
 * value.
 */
package com.edu.eduapp.utils.picture;

import java.util.List;

public class UploadBean {

    public int failure;
    public int resultCode;
    public String resultMsg;
    public int status;
    public int success;
    public int time;
    public int total;
    public List<UploadDataBean> data;

    public List<UploadDataBean> getData() {
        return data;
    }

    public int getFailure() {
        return failure;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getStatus() {
        return status;
    }

    public int getSuccess() {
        return success;
    }

    public int getTime() {
        return time;
    }

    public int getTotal() {
        return total;
    }

    public void setData(List<UploadDataBean> data) {
        this.data = data;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
