package app.bean;

/**
 * Inner result of the identity-photo upload: status 1 passed, otherwise msg says why.
 */
public class ApiResultData<T> {

    public int status;
    public String msg;
    public T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
