/*
 * A Retrofit interface for two WeChat OAuth calls, each returned as an RxJava Observable. The
 * first exchanges an authorization code for an access token; the second fetches user info using
 * that token and an openid. Full URLs in @GET take the place of the Retrofit base URL.
 */
package app.wechat.auth;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WechatApi {

    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<WechatAccessToken> getAccessToken(
            @Query("appid") String appId,
            @Query("secret") String secret,
            @Query("code") String code,
            @Query("grant_type") String grantType
    );

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WechatUserInfo> getUserInfo(
            @Query("access_token") String accessToken,
            @Query("openid") String openid
    );
}
