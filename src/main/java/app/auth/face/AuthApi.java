/*
 * Declares the Retrofit service behind the SDK's CAS login flow, where each method binds one POST
 * path under cas/webApi to a Call that does nothing until it is executed or enqueued.
 * RetrofitClient builds the single implementation, and the converter factory it registers turns
 * each @Body object into the request payload and the raw reply into the declared return type. The
 * callbacks in this package, such as LoginTypeCallback and TokenCallback, take those ApiResponse
 * values and treat status 1000 as success. Methods declared with a bare ApiResponse leave the
 * result untyped, so their callers read only status and message.
 */
package app.auth.face;

import app.account.model.AccessTokenInfo;
import app.account.model.ApiResponse;
import app.account.model.AuthPolicy;
import app.account.model.BioLoginInfo;
import app.account.model.ClientInfo;
import app.account.model.EmptyBean;
import app.account.model.FaceLoginInfo;
import app.account.model.FaceTokenInfo;
import app.account.model.FirstLoginInfo;
import app.account.model.LinkInfo;
import app.account.model.LoginCredential;
import app.account.model.LoginCredentials;
import app.account.model.LoginError;
import app.account.model.LoginParams;
import app.account.model.LoginRequest;
import app.account.model.LoginSession;
import app.account.model.LoginTime;
import app.account.model.PasswordPolicy;
import app.account.model.PhoneTokenInfo;
import app.account.model.SdkToken;
import app.account.model.SdkTokenInfo;
import app.account.model.ServiceTokenInfo;
import app.account.model.ThirdLoginConfig;
import app.account.model.ThirdPartyLogin;
import app.account.model.TokenInfo;
import app.account.model.TokenStatus;
import app.account.model.UploadResult;
import app.account.model.LoginUserInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Each endpoint except uploadFile sends a JSON Content-Type header to match the JSON the converter
 * factory produces; uploadFile supplies a ready-made RequestBody that carries its own media type.
 */
public interface AuthApi {

    /**
     * LoginTimeCallback is the handler typed for this reply, and on success it stores the result's
     * current login time locally.
     */
    @POST("cas/webApi/mobileSdk/getCurrentTime")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LoginTime>> getCurrentTime(@Body SdkToken token);

    @POST("cas/webApi/mobileSdk/registerSdk")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<SdkTokenInfo>> registerSdk(@Body ClientInfo info);

    /**
     * Uses the raw ApiResponse type, so the result is not bound to any model; callers can rely
     * only on status and message, as RegisterCallback does with its raw ApiResponse.
     */
    @POST("cas/webApi/mobileSdk/compareFaceWithUser")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> compareFace(@Body TokenInfo token);

    /**
     * 上传本地使用记录
     */
    @POST("cas/webApi/mobileSdk/sdkUseLog")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> uploadUseLog(@Body TokenStatus status);

    @POST("cas/webApi/mobileSdk/init")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<String>> init();


    @POST("cas/webApi/mobileSdk/biopsyUser")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<FaceTokenInfo>> biopsyUser(@Body AccessTokenInfo info);

    /**
     * Takes an EmptyBean, the same body type getLoginWays passes, so this call still goes through
     * the converter's body encoding instead of posting nothing as init does.
     */
    @POST("cas/webApi/mobileSdk/createSignature")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<String>> createSignature(@Body EmptyBean data);

    /**
     * Posts a LoginSession, the same body type loginWithUserInfo takes, and reads a BioLoginInfo
     * back.
     */
    @POST("cas/webApi/mobileSdk/getUserBindInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<BioLoginInfo>> getUserBindInfo(@Body LoginSession info);



    /**
     * Has no Content-Type header and takes an OkHttp RequestBody, which Retrofit's built-in
     * converter passes through unchanged, so the caller chooses the media type and encoding; the
     * UploadResult reply is not wrapped in ApiResponse.
     */
    @POST("cas/webApi/file/upload")
    Call<UploadResult> uploadFile(@Body RequestBody body);


    /**
     * 查询是否首次登录
     *
     * @param credential 登陆凭证
     */
    @POST("cas/webApi/mobileSdk/isFirstLogin")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<FirstLoginInfo>> isFirstLogin(@Body LoginCredential credential);

    /**
     * 账户安全性检查
     *
     * @param data 登录参数
     */
    @POST("cas/webApi/mobileSdk/checkAccountSafe")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<PasswordPolicy>> checkAccountSafe(@Body LoginParams data);

    /**
     * 获取给应用的st、登录凭证
     *
     * @param data token信息
     */
    @POST("cas/webApi/mobileSdk/getAccountST")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LinkInfo>> getAccountSt(@Body ServiceTokenInfo data);

    /**
     * 用户登录
     *
     * @param data 登录信息
     */
    @POST("cas/webApi/mobileSdk/loginUserAccount")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LoginUserInfo>> loginUserAccount(@Body LoginRequest data);

    /**
     * 使用用户信息登录
     *
     * @param session 登录信息
     */
    @POST("cas/webApi/mobileSdk/loginWithUserInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LoginUserInfo>> loginWithUserInfo(@Body LoginSession session);

    /**
     * 使用用户令牌登录
     *
     * @param token sdk令牌、用户令牌
     */
    @POST("cas/webApi/mobileSdk/loginByToken")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LoginUserInfo>> loginByToken(@Body ServiceTokenInfo token);

    /**
     * 绑定人脸
     *
     * @param info 绑定信息
     */
    @POST("cas/webApi/mobileSdk/bindAccountFaceInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> bindFace(@Body FaceLoginInfo info);

    /**
     * 获取支持的登录方式
     */
    @POST("cas/webApi/mobileSdk/getLoginWay")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<List<ThirdLoginConfig>>> getLoginWays(@Body EmptyBean bean);

    /**
     * 第三方根据unionId登录
     *
     * @param thirdLogin 登陆数据
     */
    @POST("cas/webApi/mobileSdk/loginByUnionId")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<LoginError>> loginByUnionId(@Body ThirdPartyLogin thirdLogin);

    /**
     * 根据账号获取短信验证码
     *
     * @param tokenInfo 登陆信息
     */
    @POST("cas/webApi/mobileSdk/getSmsCodeByAccount")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> getSmsCode(@Body PhoneTokenInfo tokenInfo);

    /**
     * 绑定指纹
     *
     * @param info 绑定信息
     */
    @POST("cas/webApi/mobileSdk/bindAccountFingerPrintInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> bindFingerprint(@Body ServiceTokenInfo info);

    /**
     * 解除绑定指纹
     *
     * @param info 绑定信息
     */
    @POST("cas/webApi/mobileSdk/unbindAccountFingerPrintInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> unbindFingerprint(@Body ServiceTokenInfo info);

    /**
     * 解除绑定人脸
     *
     * @param info 绑定信息
     */
    @POST("cas/webApi/mobileSdk/unbindAccountFaceInfo")
    @Headers("Content-Type: application/json")
    Call<ApiResponse> unbindFace(@Body ServiceTokenInfo info);

    /**
     * 双因子验证
     *
     * @param credentials 登录名、登陆方式
     */
    @POST("cas/webApi/mobileSdk/doubleFactorCheck")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<AuthPolicy>> checkDoubleFactor(@Body LoginCredentials credentials);
}
