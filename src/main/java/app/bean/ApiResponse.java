package app.bean;

/**
 * Envelope of every portal reply: {"status":1000,"msg":"...","result":...}.
 * ResponseBodyConverter has already decoded result, so Gson fills it as the bean T.
 * Status 1000 is success, 1002 means no data; any other status carries an error in msg.
 */
public class ApiResponse<T> {

    public int status;
    public String msg;
    public T result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
