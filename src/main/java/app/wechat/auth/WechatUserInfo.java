/*
 * Plain data holder: four public string fields, each mirrored by a getter that returns it
 * unchanged, with no checks or logic of its own.
 */
package app.wechat.auth;

/**
 * Reply of sns/userinfo.
 */
public class WechatUserInfo {
    public String openid;
    public String unionid;
    public String nickname;
    public String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
