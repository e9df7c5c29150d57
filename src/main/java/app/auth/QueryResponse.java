package app.auth;

/**
 * Reply of the signed open-API query (postSignedRequest): code 0 is success, data is the payload.
 */
public class QueryResponse {
    public int code;
    public String message;
    public Object data;
}
