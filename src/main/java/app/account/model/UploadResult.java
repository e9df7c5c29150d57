/*
 * Records the result of an image upload: counts for success, failure and total, a result code, a
 * status, a time value and the list of uploaded files. UploadFile gives each file's name, URL and
 * its own status.
 */
package app.account.model;

import java.util.List;

/**
 * 用于记录 上传图片结果
 */

public class UploadResult {

    public int failure;
    public int resultCode;
    public int status;
    /**
     * The counts are stored separately; nothing here checks that success plus failure equals total
     * or the size of data.
     */
    public int success;
    public int time;
    public int total;
    /**
     * getData returns this list itself, and it is null until set.
     */
    public List<UploadFile> data;

    public List<UploadFile> getData() {
        return data;
    }

    public int getFailure() {
        return failure;
    }

    public int getResultCode() {
        return resultCode;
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

    public void setData(List<UploadFile> data) {
        this.data = data;
    }

    public void setFailure(int failure) {
        this.failure = failure;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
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

    public static class UploadFile {

        public String oFileName;
        public String oUrl;
        /**
         * Per-file status, held apart from the overall status of the result.
         */
        public int status;

        /**
         * The field is oFileName, so the getter capitalises the o as getOFileName.
         */
        public String getOFileName() {
            return oFileName;
        }

        public String getOUrl() {
            return oUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setOFileName(String oFileName) {
            this.oFileName = oFileName;
        }

        public void setOUrl(String oUrl) {
            this.oUrl = oUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
