/*
 * Holds a generic response with an int status, a result and a message, each with a getter and
 * setter.
 */
package app.bean;

public class ApiResult {

    /**
     * status : 200
     * result : {"correct":0}
     * msg : 错误信息
     */

    public int status;
    public String result;
    public String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * result is a String even where the sample shows an object; this class does no parsing of it.
     */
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
