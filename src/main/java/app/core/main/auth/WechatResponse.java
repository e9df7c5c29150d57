package app.core.main.auth;

/**
 * A WeChat SDK response (BaseResp) read back from its JSON form: the common fields of every reply.
 */
public class WechatResponse {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;
}
