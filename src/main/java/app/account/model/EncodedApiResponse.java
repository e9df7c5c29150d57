/*
 * Reply envelope of status, msg and result; unlike ApiResponse, result stays a String, so any
 * decoding of it is left to the caller.
 */
package app.account.model;

public class EncodedApiResponse {

    public String msg;
    public String result;
    public int status;

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
