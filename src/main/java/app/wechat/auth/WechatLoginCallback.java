/*
 * Turns a WeChat user-info result into an AuthResult with type "1" and passes it to the static
 * WechatLogin.callback as a success with a message. A failure passes false and a null bean
 * instead.
 */
package app.wechat.auth;

import app.network.BaseCallback;
import app.pay.login.AuthResult;
import app.pay.login.WechatLogin;

import com.edu.eduapp.wxapi.WXEntryActivity;
import com.google.gson.Gson;

public class WechatLoginCallback extends BaseCallback<WechatUserInfo> {
    public final WXEntryActivity activity;

    @Override
    public void onSuccess(WechatUserInfo t) {
        new Gson().toJson(t);
        // The static callback is read when the response arrives; if it has been cleared by then,
        // the result is dropped.
        if (WechatLogin.callback != null) {
            AuthResult bean = new AuthResult();
            bean.setType("1");
            bean.setOpenid(t.getOpenid());
            bean.setUnionid(t.getUnionid());
            bean.setNickname(t.getNickname());
            bean.setHeadimg(t.getHeadimgurl());
            WechatLogin.callback.invoke(true, "授权成功", bean);
        }
    }

    @Override
    public void onFail(String failMsg) {
        if (WechatLogin.callback != null) {
            WechatLogin.callback.invoke(false, "获取用户信息失败", null);
        }
    }

    public WechatLoginCallback(WXEntryActivity activity) {
        this.activity = activity;
    }
}
