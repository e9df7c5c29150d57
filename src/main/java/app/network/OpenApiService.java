package app.network;

import app.auth.ApiResponse;
import app.auth.QueryResponse;
import app.bean.DcCodeInfo;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Calls outside the encoded portal API (token-signed open API, debug tools), made through
 * RetrofitFactory with plain JSON. Relative paths resolve against the portal base URL.
 */
public interface OpenApiService {

    /** Client-credentials token; reply {code, message, data:{access_token ...}}. */
    @GET("open/oauth/token")
    Observable<ApiResponse> getAccessToken(@Query("app_key") String appKey,
                                           @Query("app_secret") String appSecret,
                                           @Query("grant_type") String grantType);

    /** Signed query (SignUtil.sign over the same timestamp and nonce). */
    @GET("open/app/query")
    Observable<ApiResponse> querySort(@Query("access_token") String accessToken,
                                      @Query("timestamp") String timestamp,
                                      @Query("nonce") String nonce,
                                      @Query("sign") String sign,
                                      @Query("api") String api,
                                      @Query("pkg") String pkg);

    /** Body already signed by the caller (HmacSHA256 over the sorted keys). */
    @POST("open/app/signedQuery")
    Observable<QueryResponse> postSignedRequest(@Body RequestBody body);

    /** Posts a consumption code to the open-data address the caller names. */
    @POST
    Observable<app.bean.ApiResponse<Object>> submitUrlWithAppKey(@Url String url, @Body DcCodeInfo body);
}
