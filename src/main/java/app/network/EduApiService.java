/*
 * Declares the portal calls as Retrofit methods, and Retrofit generates their implementation at
 * run time. Each method ties one server call to an HTTP verb, a relative path or a caller-supplied
 * @Url, and a reply type wrapped in ApiResponse. Observable calls send nothing until subscribed
 * and send the request again on each new subscription. The five Call methods are run by the
 * caller, with execute() on the current thread or with enqueue(), and a Call object can be run
 * only once. The int languageType fills the {languageType} segment, so 1 turns
 * app/login/getAccountTips/{languageType} into app/login/getAccountTips/1.
 */
package app.network;

import java.util.List;
import java.util.Map;

import app.bean.AccountTips;
import app.bean.ActionMessage;
import app.bean.ActionComment;
import app.bean.ActionQuery;
import app.bean.ActionReport;
import app.bean.ActionRequest;
import app.bean.ActionUserInfo;
import app.bean.AddressRequest;
import app.bean.AgencyBean;
import app.bean.AgreementInfo;
import app.bean.AlumniInfo;
import app.bean.AlumniInfoRequest;
import app.bean.ApiResponse;
import app.bean.ApiResultData;
import app.bean.AppKeyConfig;
import app.bean.AppUpdateInfo;
import app.bean.ArticleInfo;
import app.bean.ArticleStats;
import app.bean.BindingStatus;
import app.bean.CarPlate;
import app.bean.CarPlateInfo;
import app.bean.CasConfigResponse;
import app.bean.CasLoginStatus;
import app.bean.CategoryBean;
import app.bean.CheckAccountRequest;
import app.bean.CheckDefaultRequest;
import app.bean.DomainConfig;
import app.bean.ColumnDataQuery;
import app.bean.ColumnIdBody;
import app.bean.ConversationUsers;
import app.bean.CountryList;
import app.bean.CourseRequest;
import app.bean.CourseSchedule;
import app.bean.DetailContent;
import app.bean.DynamicBean;
import app.bean.DynamicForward;
import app.bean.DynamicPost;
import app.bean.EmergencyContact;
import app.bean.EmptyModel;
import app.bean.ExportFinalBean;
import app.bean.ExportFinalBody;
import app.bean.GroupedOptions;
import app.bean.GuideInfo;
import app.bean.IdentityRequest;
import app.bean.TimetableConfigRequest;
import app.bean.ImAccountInfo;
import app.bean.ImageInfo;
import app.bean.KeyBindingInfo;
import app.bean.LinkInfo;
import app.bean.LoginInfo;
import app.bean.LoginRequest;
import app.bean.LoginServiceInfo;
import app.bean.MenuItem;
import app.bean.BannerBean;
import app.bean.MessageItem;
import app.bean.NewsItem;
import app.bean.MessagePage;
import app.bean.MessageSettings;
import app.bean.PushSettingRequest;
import app.bean.MpChatPageQuery;
import app.bean.MpPost;
import app.bean.NetworkErrorMessages;
import app.bean.NewsListRequest;
import app.bean.NewsSection;
import app.bean.OnlineNumberBean;
import app.bean.OnlineNumberBody;
import app.bean.PageRequest;
import app.bean.PasswordVerifyRequest;
import app.bean.PhoneRequest;
import app.bean.PicUploadConfig;
import app.bean.PushMessage;
import app.bean.QrCodeInfo;
import app.bean.RecordNumberBean;
import app.bean.RedisKeyBean;
import app.bean.RedisKeyBody;
import app.bean.RelationshipInfo;
import app.bean.SchoolCalendar;
import app.bean.SchoolInfo;
import app.bean.SearchRequest;
import app.bean.ServiceDetailRequest;
import app.bean.ServiceLayout;
import app.bean.ServiceLayoutInfo;
import app.bean.ServiceOpenRequest;
import app.bean.ServiceOrder;
import app.bean.ServiceRequest;
import app.bean.ServiceStatus;
import app.bean.ShareConfigBean;
import app.bean.ShareConfigBody;
import app.bean.TagBean;
import app.bean.TeaKeyInfo;
import app.bean.TextHolder;
import app.bean.TimeInfo;
import app.bean.TodoDetailListBean;
import app.bean.UserAction;
import app.bean.UserActionInfo;
import app.bean.UserActionRecord;
import app.bean.UserIdParam;
import app.bean.UserIdRequest;
import app.bean.UserInfoWrapper;
import app.bean.UserProfile;
import app.bean.UserBasicInfo;
import app.bean.FaceStatusRequest;
import app.bean.VerificationCount;
import app.bean.VerifyBatchQuery;
import app.bean.VerifyQuotaCounts;
import app.bean.VersionRequest;
import app.bean.WaitMeHandleBean;
import app.core.common.network.bean.ForwardRequest;
import app.core.common.network.bean.PublishRequest;
import app.core.main.network.bean.MessageRequest;
import app.core.main.network.bean.NoticeListRequest;
import app.core.main.network.request.MessageIdRequest;
import app.core.module.network.bean.MpRequest;
import app.core.network.bean.SearchServiceRequest;
import app.debug.decode.DecodeTestInfo;
import app.lib.core.network.bean.KeyIdRequest;
import app.main.core.network.bean.IdParam;
import app.network.bean.KeyIdParam;

import com.edu.eduapp.http.bean.AllServiceBean;
import com.edu.eduapp.http.bean.AlumniListBean;
import com.edu.eduapp.http.bean.AlumniUserBean;
import com.edu.eduapp.http.bean.CheckDefaultBean;
import com.edu.eduapp.http.bean.ClassTakeBean;
import com.edu.eduapp.http.bean.ClassmateBean;
import com.edu.eduapp.http.bean.ColumnIdBean;
import com.edu.eduapp.http.bean.CreateGroupBean;
import com.edu.eduapp.http.bean.DepartmentBean;
import com.edu.eduapp.http.bean.DetailsPraise;
import com.edu.eduapp.http.bean.EmergencyBean;
import com.edu.eduapp.http.bean.FaceAuthBean;
import com.edu.eduapp.http.bean.FriendListBean;
import com.edu.eduapp.http.bean.ImUserInfoBean;
import com.edu.eduapp.http.bean.InviteListInfo;
import com.edu.eduapp.http.bean.MpBean;
import com.edu.eduapp.http.bean.MpMessageBean;
import com.edu.eduapp.http.bean.MyServiceBean;
import com.edu.eduapp.http.bean.NoticeBean;
import com.edu.eduapp.http.bean.OrganizationTypeBean;
import com.edu.eduapp.http.bean.RoomMemberBean;
import com.edu.eduapp.http.bean.ServiceConfig;
import com.edu.eduapp.http.bean.ServiceInfoBean;
import com.edu.eduapp.http.bean.TeacherBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * The portal REST API. Base URL: {@code ApiUrls.getPlatformApiUrl()} (portal + api/blade-platform/)
 * through ApiServiceFactory; getShareConfig goes through getPrimaryService (api/blade-workbench/),
 * the four face-certification calls through FaceAuthApiFactory (api/blade-faceCertification/api/)
 * and FaceAuthClientFactory (api/blade-faceCertification/), and the {@code @Url} calls name their
 * full address.
 * <p>
 * Path scheme: {@code app/<module>/<call>} with the caller's language type (LanguageUtil) as a
 * last path segment {@code /{languageType}} where the caller passes one. A body is the JSON of the
 * bean, wrapped and encoded by RequestBodyConverter ({"data": PayloadCodec(json + user_info_id +
 * user_info_name)}); calls without any parameter besides the language are GETs
 * (refreshVerifyBatch posts an empty body). Every reply is {status, msg, result} with
 * result encoded by PayloadCodec (ResponseBodyConverter decodes it): 1000 success, 1002 no data.
 */
public interface EduApiService {

    // ── login, account, start-up configuration ───────────────────────────────────────────────

    @POST("app/login/checkAccount/{languageType}")
    Observable<ApiResponse<LoginInfo>> checkAccount(@Path("languageType") int languageType, @Body CheckAccountRequest request);

    /**
     * A GET with no body, so the language segment is the only input the server gets from this
     * call.
     */
    @GET("app/login/getAccountTips/{languageType}")
    Observable<ApiResponse<AccountTips>> getAccountTips(@Path("languageType") int languageType);

    /**
     * The request and reply types are the same as in the other three login calls below, so the
     * path alone tells the server which login method is meant.
     */
    @POST("app/login/loginByPassword/{languageType}")
    Observable<ApiResponse<UserInfoWrapper>> loginByPassword(@Path("languageType") int languageType, @Body LoginRequest request);

    /**
     * The body and reply types are the same as in loginByPassword; only the loginBySms segment
     * differs.
     */
    @POST("app/login/loginBySms/{languageType}")
    Observable<ApiResponse<UserInfoWrapper>> loginBySms(@Path("languageType") int languageType, @Body LoginRequest request);

    /**
     * Uses the same LoginRequest and UserInfoWrapper types as the two login calls above it.
     */
    @POST("app/login/loginByAccount/{languageType}")
    Observable<ApiResponse<UserInfoWrapper>> loginByAccount(@Path("languageType") int languageType, @Body LoginRequest request);

    /**
     * Also takes a LoginRequest, so whatever a caller fills in for the other logins is carried by
     * the same bean here.
     */
    @POST("app/login/autoLogin/{languageType}")
    Observable<ApiResponse<UserInfoWrapper>> autoLogin(@Path("languageType") int languageType, @Body LoginRequest request);

    /** Checks that the phone number belongs to an account before the SMS step. */
    @POST("app/login/loginWithTel/{languageType}")
    Observable<ApiResponse<Object>> loginWithTel(@Path("languageType") int languageType, @Body LoginRequest request);

    /** Result true when the code was sent. */
    @POST("app/login/requestSmsCode/{languageType}")
    Observable<ApiResponse<Boolean>> requestSmsCode(@Path("languageType") int languageType, @Body PhoneRequest request);

    /** Refreshes the signed-in user (LoginService, synchronous). */
    @POST("app/login/getLoginUser/{languageType}")
    Call<ApiResponse<UserInfoWrapper>> getLoginUser(@Path("languageType") int languageType, @Body KeyIdRequest request);

    /**
     * The body is KeyIdParam from app.network.bean, not the KeyIdRequest that getLoginUser takes,
     * although the reply type is the same UserInfoWrapper.
     */
    @POST("app/login/getKeyConfig/{languageType}")
    Observable<ApiResponse<UserInfoWrapper>> getKeyConfig(@Path("languageType") int languageType, @Body KeyIdParam request);

    /**
     * The token goes in a header named "token", which is separate from the Blade-Auth header that
     * AuthInterceptor sets. Retrofit leaves out a header whose value is null, and there is no
     * language segment.
     */
    @POST("app/login/logout")
    Observable<ApiResponse<Object>> logout(@Header("token") String token);

    /** Service cards and their order for a user who just signed in. */
    @POST("app/login/getServiceConfig/{languageType}")
    Observable<ApiResponse<ServiceLayout>> getServiceConfig(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * Takes UserIdParam rather than UserIdRequest, and the two bean types cannot stand in for each
     * other in these signatures.
     */
    @POST("app/account/getAccountSafeInfo/{languageType}")
    Observable<ApiResponse<UserBasicInfo>> getAccountSafeInfo(@Path("languageType") int languageType, @Body UserIdParam request);

    /** Full address: workbench + auth/auth/isCheckDefaultPwd. */
    @POST
    Observable<ApiResponse<CheckDefaultBean>> checkDefaultPwd(@Url String url, @Body CheckDefaultRequest request);

    /** Full address: portal + api/blade-workbench/client/auth/pwdVerify/. */
    @POST
    Observable<ApiResponse<Object>> verifyPassword(@Url String url, @Body PasswordVerifyRequest request);

    /**
     * The result is typed Object, so this interface gives the reply content no structure.
     */
    @POST("app/account/updateFaceStatus/{languageType}")
    Observable<ApiResponse<Object>> updateFaceStatus(@Path("languageType") int languageType, @Body FaceStatusRequest request);

    /**
     * The Observable form of the CAS status call; getCasInfoCall below returns the same
     * CasLoginStatus through a Call at its own path.
     */
    @GET("app/config/getCasInfo/{languageType}")
    Observable<ApiResponse<CasLoginStatus>> getCasInfo(@Path("languageType") int languageType);

    /** Same reply as getCasInfo, run synchronously by LoginService. */
    @GET("app/config/getCasInfoCall/{languageType}")
    Call<ApiResponse<CasLoginStatus>> getCasInfoCall(@Path("languageType") int languageType);

    /**
     * Returns the same CasLoginStatus type as getCasInfo, but the server is reached at
     * getCasConfigInfo.
     */
    @GET("app/config/getCasConfigInfo/{languageType}")
    Observable<ApiResponse<CasLoginStatus>> getCasConfigInfo(@Path("languageType") int languageType);

    /** Texts shown for network, connection and server failures. */
    @GET("app/config/apiExceptionConfig")
    Observable<ApiResponse<NetworkErrorMessages>> getApiExceptionConfig();

    /**
     * No language segment, and the reply is a list of DomainConfig built from the AppKeyConfig
     * body.
     */
    @POST("app/config/fetchAuthJsList")
    Observable<ApiResponse<List<DomainConfig>>> fetchAuthJsList(@Body AppKeyConfig request);

    /**
     * The body and list reply are the same as in fetchAuthJsList; only the path selects this
     * variant.
     */
    @POST("app/config/fetchAuthJsListLoggedOut")
    Observable<ApiResponse<List<DomainConfig>>> fetchAuthJsListLoggedOut(@Body AppKeyConfig request);

    /**
     * Same AppKeyConfig body and DomainConfig list as the two fetchAuthJsList calls, under its own
     * path.
     */
    @POST("app/config/getClientList")
    Observable<ApiResponse<List<DomainConfig>>> getClientList(@Body AppKeyConfig request);

    /**
     * Pairs with getClientList in the same way the LoggedOut call pairs with fetchAuthJsList: same
     * types, another path.
     */
    @POST("app/config/getClientListWithoutLogin")
    Observable<ApiResponse<List<DomainConfig>>> getClientListWithoutLogin(@Body AppKeyConfig request);

    /**
     * A GET with only the language segment; the agreement comes back as a single AgreementInfo.
     */
    @GET("app/config/getPrivacyAgreement/{languageType}")
    Observable<ApiResponse<AgreementInfo>> getPrivacyAgreement(@Path("languageType") int languageType);

    /**
     * Posts LoginServiceInfo with no language segment.
     */
    @POST("app/config/getGuideInfo")
    Observable<ApiResponse<GuideInfo>> getGuideInfo(@Body LoginServiceInfo request);

    /**
     * Takes the same LoginServiceInfo body and GuideInfo reply as getGuideInfo, so the two differ
     * only in the path segment.
     */
    @POST("app/config/getVisitorGuideInfo")
    Observable<ApiResponse<GuideInfo>> getVisitorGuideInfo(@Body LoginServiceInfo request);

    /** Splash picture (LoginService, synchronous). */
    @POST("app/config/getSplashImage/{languageType}")
    Call<ApiResponse<CasConfigResponse>> getSplashImage(@Path("languageType") int languageType, @Body ImageInfo request);

    /**
     * The Observable counterpart of getSplashImage, with the same ImageInfo body and
     * CasConfigResponse reply at its own path.
     */
    @POST("app/config/getStartPicture/{languageType}")
    Observable<ApiResponse<CasConfigResponse>> getStartPicture(@Path("languageType") int languageType, @Body ImageInfo request);

    /** Version check (LoginService, synchronous). */
    @POST("app/config/checkVersion/{languageType}")
    Call<ApiResponse<AppUpdateInfo>> checkVersion(@Path("languageType") int languageType, @Body VersionRequest request);

    /**
     * Uses the same VersionRequest body and AppUpdateInfo reply as checkVersion, but is subscribed
     * to rather than run as a Call.
     */
    @POST("app/config/getAppUpdateInfo/{languageType}")
    Observable<ApiResponse<AppUpdateInfo>> getAppUpdateInfo(@Path("languageType") int languageType, @Body VersionRequest request);

    /**
     * The reply is one GroupedOptions object, not a list.
     */
    @GET("app/config/getAboutApp/{languageType}")
    Observable<ApiResponse<GroupedOptions>> getAboutApp(@Path("languageType") int languageType);

    /**
     * Posts an EmptyModel body instead of using GET, and has no language segment.
     */
    @POST("app/config/getRecordInfo")
    Observable<ApiResponse<RecordNumberBean>> getRecordInfo(@Body EmptyModel request);

    /** Result 1 when the scanned code is still valid. */
    @POST("app/config/checkQrCode/{languageType}")
    Observable<ApiResponse<Integer>> checkQrCode(@Path("languageType") int languageType, @Body QrCodeInfo request);

    /** Registers the code shown on the own QR-code page. */
    @POST("app/config/creatQrCode/{languageType}")
    Observable<ApiResponse<Object>> creatQrCode(@Path("languageType") int languageType, @Body QrCodeInfo request);

    /** Debug page: the server decodes the payload and answers. */
    @POST("app/dev/decodeTest")
    Observable<ApiResponse<Object>> postDevDecodeTest(@Body DecodeTestInfo request);

    // ── service hall, workbench ──────────────────────────────────────────────────────────────

    @GET("app/service/getServiceItemList/{languageType}")
    Observable<ApiResponse<List<ServiceConfig>>> getServiceItemList(@Path("languageType") int languageType);

    /**
     * Returns the same ServiceLayout type as getServiceConfig and takes the same UserIdRequest
     * body.
     */
    @POST("app/service/getServiceItemListWithLayout/{languageType}")
    Observable<ApiResponse<ServiceLayout>> getServiceItemListWithLayout(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * Boolean result for the posted ServiceLayoutInfo; with an Observable, the value reaches the
     * subscriber wrapped in ApiResponse.
     */
    @POST("app/service/checkServiceLayout/{languageType}")
    Observable<ApiResponse<Boolean>> checkServiceLayout(@Path("languageType") int languageType, @Body ServiceLayoutInfo request);

    /**
     * A GET returning BannerBean items; getUserServices below has the same shape at a different
     * path.
     */
    @GET("app/service/getServiceList/{languageType}")
    Observable<ApiResponse<List<BannerBean>>> getServiceList(@Path("languageType") int languageType);

    /**
     * The same parameter and reply types as getServiceList; only the path segment differs.
     */
    @GET("app/service/getUserServices/{languageType}")
    Observable<ApiResponse<List<BannerBean>>> getUserServices(@Path("languageType") int languageType);

    /**
     * Posts UserIdRequest and gets AgencyBean items back.
     */
    @POST("app/service/getTodoList/{languageType}")
    Observable<ApiResponse<List<AgencyBean>>> getTodoList(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * Takes a PageRequest, the same body type that getImportantNotices, getForwardList and
     * getPraiseList use.
     */
    @POST("app/service/getNoticeList/{languageType}")
    Observable<ApiResponse<List<NoticeBean>>> getNoticeList(@Path("languageType") int languageType, @Body PageRequest request);

    /**
     * Same body and NoticeBean list as getNoticeList, under the getImportantNotices segment.
     */
    @POST("app/service/getImportantNotices/{languageType}")
    Observable<ApiResponse<List<NoticeBean>>> getImportantNotices(@Path("languageType") int languageType, @Body PageRequest request);

    /**
     * Takes NoticeListRequest instead of PageRequest, though it returns the same NoticeBean list.
     */
    @POST("app/service/getNoticesLoggedIn/{languageType}")
    Observable<ApiResponse<List<NoticeBean>>> getNoticesLoggedIn(@Path("languageType") int languageType, @Body NoticeListRequest request);

    /**
     * Same NoticeListRequest body and NoticeBean list as getNoticesLoggedIn; only the path
     * differs.
     */
    @POST("app/service/getNoticesLoggedOut/{languageType}")
    Observable<ApiResponse<List<NoticeBean>>> getNoticesLoggedOut(@Path("languageType") int languageType, @Body NoticeListRequest request);

    /**
     * A GET version with no user body; getMyServiceList below posts a UserIdParam for the same
     * MyServiceBean list type.
     */
    @GET("app/service/getMyServices/{languageType}")
    Observable<ApiResponse<List<MyServiceBean>>> getMyServices(@Path("languageType") int languageType);

    /**
     * Posts UserIdParam and returns MyServiceBean items, the same element type as getMyServices
     * and getRecommendCards.
     */
    @POST("app/service/getMyServiceList/{languageType}")
    Observable<ApiResponse<List<MyServiceBean>>> getMyServiceList(@Path("languageType") int languageType, @Body UserIdParam request);

    /**
     * Reply elements are MyServiceBean, so card data and service data share one type.
     */
    @GET("app/service/getRecommendCards/{languageType}")
    Observable<ApiResponse<List<MyServiceBean>>> getRecommendCards(@Path("languageType") int languageType);

    /**
     * A GET returning ServiceInfoBean items, the same element type as searchService and
     * getInfoServices.
     */
    @GET("app/service/getServiceInfo/{languageType}")
    Observable<ApiResponse<List<ServiceInfoBean>>> getServiceInfo(@Path("languageType") int languageType);

    /**
     * Adds a UserIdRequest body to the ServiceInfoBean list that getServiceInfo fetches by GET.
     */
    @POST("app/service/getInfoServices/{languageType}")
    Observable<ApiResponse<List<ServiceInfoBean>>> getInfoServices(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * Posts an EmptyModel like getRecordInfo, but this call also carries the language segment.
     */
    @POST("app/service/getSpecialServices/{languageType}")
    Observable<ApiResponse<List<ArticleInfo>>> getSpecialServices(@Path("languageType") int languageType, @Body EmptyModel request);

    /**
     * No language segment; the reply is a single WaitMeHandleBean rather than a list.
     */
    @POST("app/service/getWaitingTasks")
    Observable<ApiResponse<WaitMeHandleBean>> getWaitingTasks(@Body UserIdRequest request);

    /** Full address: portal + api/blade-workbench/scSemester/getSchoolCalendar/. */
    @POST
    Observable<ApiResponse<SchoolCalendar>> getSchoolCalendar(@Url String url, @Body TimeInfo request);

    /** Full address: portal + api/comb-schoolTimeTable/course/webDetail. */
    @POST
    Observable<ApiResponse<List<CourseSchedule>>> getCourseWebDetail(@Url String url, @Body CourseRequest request);

    /** Full address: portal + api/comb-schoolTimeTable/config/detail. */
    @POST
    Observable<ApiResponse<BindingStatus>> getTimetableConfig(@Url String url, @Body TimetableConfigRequest request);

    /** Full address: portal + api/comb-schoolTimeTable/teaAccountAnd/getInfo. */
    @POST
    Observable<ApiResponse<KeyBindingInfo>> getTeacherAccountInfo(@Url String url, @Body TeaKeyInfo request);

    /**
     * Same UserIdParam body and MyServiceBean list as getMyServiceList, at fetchServiceList.
     */
    @POST("app/service/fetchServiceList/{languageType}")
    Observable<ApiResponse<List<MyServiceBean>>> fetchServiceList(@Path("languageType") int languageType, @Body UserIdParam request);

    /**
     * A GET with only the language segment, returning MyServiceBean items.
     */
    @GET("app/service/fetchTeacherServices/{languageType}")
    Observable<ApiResponse<List<MyServiceBean>>> fetchTeacherServices(@Path("languageType") int languageType);

    /**
     * Returns AllServiceBean items, the same type as fetchMyServices.
     */
    @GET("app/service/fetchAllServices/{languageType}")
    Observable<ApiResponse<List<AllServiceBean>>> fetchAllServices(@Path("languageType") int languageType);

    /**
     * Posts UserIdParam for an AllServiceBean list.
     */
    @POST("app/service/fetchMyServices/{languageType}")
    Observable<ApiResponse<List<AllServiceBean>>> fetchMyServices(@Path("languageType") int languageType, @Body UserIdParam request);

    /** Result true when the new order was saved. */
    @POST("app/service/updateServiceOrder/{languageType}")
    Observable<ApiResponse<Boolean>> updateServiceOrder(@Path("languageType") int languageType, @Body ServiceOrder request);

    /**
     * The body type SearchServiceRequest comes from app.core.network.bean, not from app.bean.
     */
    @POST("app/service/searchService/{languageType}")
    Observable<ApiResponse<List<ServiceInfoBean>>> searchService(@Path("languageType") int languageType, @Body SearchServiceRequest request);

    /** Result true when the service was added to the favourites. */
    @POST("app/service/addCollect/{languageType}")
    Observable<ApiResponse<Boolean>> addCollect(@Path("languageType") int languageType, @Body ServiceRequest request);

    /**
     * The counterpart of addCollect, with the same ServiceRequest body and Boolean result.
     */
    @POST("app/service/cancelCollect/{languageType}")
    Observable<ApiResponse<Boolean>> cancelCollect(@Path("languageType") int languageType, @Body ServiceRequest request);

    /** Result 1 when the service is among the user's common services. */
    @POST("app/service/checkCommonService/{languageType}")
    Observable<ApiResponse<Integer>> checkCommonService(@Path("languageType") int languageType, @Body ServiceRequest request);

    /** type 1 adds, 2 removes; result 1 when applied. */
    @POST("app/service/updateCommonService/{languageType}")
    Observable<ApiResponse<Integer>> updateCommonService(@Path("languageType") int languageType, @Body ServiceRequest request);

    /** Logs the opening of a service. */
    @POST("app/service/openService/{languageType}")
    Observable<ApiResponse<Object>> openService(@Path("languageType") int languageType, @Body ServiceOpenRequest request);

    /** Result true when the service may be opened. */
    @POST("app/service/requestOpenService/{languageType}")
    Observable<ApiResponse<Boolean>> requestOpenService(@Path("languageType") int languageType, @Body ServiceOpenRequest request);

    /**
     * Shares ServiceOpenRequest with openService and requestOpenService, but its result is typed
     * Object.
     */
    @POST("app/service/requestServiceInfo/{languageType}")
    Observable<ApiResponse<Object>> requestServiceInfo(@Path("languageType") int languageType, @Body ServiceOpenRequest request);

    /**
     * No language segment, and a single ServiceInfoBean comes back instead of a list.
     */
    @POST("app/service/requestServiceDetail")
    Observable<ApiResponse<ServiceInfoBean>> requestServiceDetail(@Body ServiceDetailRequest request);

    /**
     * queryLinkById below posts the same LinkInfo type, so the path is what selects the lookup.
     */
    @POST("app/service/queryLinkByUrl")
    Observable<ApiResponse<ServiceInfoBean>> queryLinkByUrl(@Body LinkInfo request);

    /**
     * Same body and reply types as queryLinkByUrl, under queryLinkById.
     */
    @POST("app/service/queryLinkById")
    Observable<ApiResponse<ServiceInfoBean>> queryLinkById(@Body LinkInfo request);

    /**
     * ColumnIdBody goes up and a list of ColumnIdBean comes back, with no language segment.
     */
    @POST("app/service/queryColumns")
    Observable<ApiResponse<List<ColumnIdBean>>> queryColumns(@Body ColumnIdBody request);

    @POST("app/service/queryColumnData")
    Observable<ApiResponse<TodoDetailListBean>> queryColumnData(@Body ColumnDataQuery request);

    /** Starts the count of a hand-in column; the result names the key to poll. */
    @POST("app/service/getHandColumnDataNum")
    Observable<ApiResponse<RedisKeyBean>> getHandColumnDataNum(@Body RedisKeyBody request);

    /**
     * Posts ExportFinalBody and returns an ExportFinalBean, with no language segment.
     */
    @POST("app/service/exportFinalExcel")
    Observable<ApiResponse<ExportFinalBean>> exportFinalExcel(@Body ExportFinalBody request);

    /**
     * The TextHolder body returns a list of SchoolInfo.
     */
    @POST("app/service/getInvoices/{languageType}")
    Observable<ApiResponse<List<SchoolInfo>>> getInvoices(@Path("languageType") int languageType, @Body TextHolder request);

    /** Served under api/blade-workbench/ (ApiServiceFactory.getPrimaryService). */
    @POST("app/share/getShareConfig")
    Observable<ApiResponse<List<ShareConfigBean>>> getShareConfig(@Body ShareConfigBody request);

    // ── alumni feed, news, subscription accounts ─────────────────────────────────────────────

    @GET("app/alumni/getAlumniConfig/{languageType}")
    Observable<ApiResponse<MenuItem>> getAlumniConfig(@Path("languageType") int languageType);

    /**
     * UserIdRequest body, single AlumniInfo reply.
     */
    @POST("app/alumni/getAlumniInfo/{languageType}")
    Observable<ApiResponse<AlumniInfo>> getAlumniInfo(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * A GET with no body, returning one ServiceStatus.
     */
    @GET("app/alumni/getAlumniStatus/{languageType}")
    Observable<ApiResponse<ServiceStatus>> getAlumniStatus(@Path("languageType") int languageType);

    /**
     * Posts ConversationUsers and gets back one AlumniUserBean.
     */
    @POST("app/alumni/getAlumniUser/{languageType}")
    Observable<ApiResponse<AlumniUserBean>> getAlumniUser(@Path("languageType") int languageType, @Body ConversationUsers request);

    /**
     * Returns the profile as a UserProfile after the AlumniInfoRequest is posted.
     */
    @POST("app/alumni/updateAlumniInfo/{languageType}")
    Observable<ApiResponse<UserProfile>> updateAlumniInfo(@Path("languageType") int languageType, @Body AlumniInfoRequest request);

    /** Records the private chat room of two alumni users (myUserId, otherUserId, roomId, roomJid, roomName). */
    @POST("app/alumni/bindAlumniRoom/{languageType}")
    Observable<ApiResponse<Object>> bindAlumniRoom(@Path("languageType") int languageType, @Body Map<String, Object> body);

    /** Labels of the feed shown as tabs. */
    @POST("app/alumni/getAlumniTabs")
    Observable<ApiResponse<List<DynamicBean>>> getAlumniTabs(@Body UserIdRequest request);

    /**
     * Returns the same DynamicBean type as getAlumniTabs, but by GET with a language segment and
     * no user body.
     */
    @GET("app/alumni/getLabelList/{languageType}")
    Observable<ApiResponse<List<DynamicBean>>> getLabelList(@Path("languageType") int languageType);

    /**
     * A GET returning CategoryBean items.
     */
    @GET("app/alumni/getCategories/{languageType}")
    Observable<ApiResponse<List<CategoryBean>>> getCategories(@Path("languageType") int languageType);

    /**
     * Returns a single DetailContent, not the NoticeBean lists of the service notices.
     */
    @GET("app/alumni/getNotice/{languageType}")
    Observable<ApiResponse<DetailContent>> getNotice(@Path("languageType") int languageType);

    /**
     * ActionQuery body; replies with AlumniListBean items, the same type as getGuestAlumniList.
     */
    @POST("app/alumni/getActionList/{languageType}")
    Observable<ApiResponse<List<AlumniListBean>>> getActionList(@Path("languageType") int languageType, @Body ActionQuery request);

    /**
     * A GET form of the AlumniListBean list with no query body.
     */
    @GET("app/alumni/getGuestAlumniList/{languageType}")
    Observable<ApiResponse<List<AlumniListBean>>> getGuestAlumniList(@Path("languageType") int languageType);

    /**
     * Posts UserActionRecord and gets one DynamicPost.
     */
    @POST("app/alumni/getActionDetail/{languageType}")
    Observable<ApiResponse<DynamicPost>> getActionDetail(@Path("languageType") int languageType, @Body UserActionRecord request);

    /**
     * ActionUserInfo body, ArticleStats reply.
     */
    @POST("app/alumni/getActionStats/{languageType}")
    Observable<ApiResponse<ArticleStats>> getActionStats(@Path("languageType") int languageType, @Body ActionUserInfo request);

    /** The forward chain of a post ("//@nick：content"). */
    @POST("app/alumni/getDynamicDetail/{languageType}")
    Observable<ApiResponse<List<TagBean>>> getDynamicDetail(@Path("languageType") int languageType, @Body ActionRequest request);

    /**
     * Uses the same PageRequest body as the notice and praise lists, returning DynamicForward
     * items.
     */
    @POST("app/alumni/getForwardList/{languageType}")
    Observable<ApiResponse<List<DynamicForward>>> getForwardList(@Path("languageType") int languageType, @Body PageRequest request);

    /**
     * PageRequest body, DetailsPraise items back.
     */
    @POST("app/alumni/getPraiseList/{languageType}")
    Observable<ApiResponse<List<DetailsPraise>>> getPraiseList(@Path("languageType") int languageType, @Body PageRequest request);

    /** Result: the new like count. */
    @POST("app/alumni/likeAction/{languageType}")
    Observable<ApiResponse<Integer>> likeAction(@Path("languageType") int languageType, @Body UserAction request);

    /**
     * The posted comment comes back as an MpPost.
     */
    @POST("app/alumni/addComment/{languageType}")
    Observable<ApiResponse<MpPost>> addComment(@Path("languageType") int languageType, @Body ActionComment request);

    /** Result: the position removed, negative when nothing was deleted. */
    @POST("app/alumni/deleteAction/{languageType}")
    Observable<ApiResponse<Integer>> deleteAction(@Path("languageType") int languageType, @Body UserActionInfo request);

    /**
     * The result is a String.
     */
    @POST("app/alumni/reportAction/{languageType}")
    Observable<ApiResponse<String>> reportAction(@Path("languageType") int languageType, @Body ActionReport request);

    /**
     * Result typed Object, while forwardDynamic returns a Boolean.
     */
    @POST("app/alumni/publishDynamic/{languageType}")
    Observable<ApiResponse<Object>> publishDynamic(@Path("languageType") int languageType, @Body PublishRequest request);

    /** Result true when the forward was posted. */
    @POST("app/alumni/forwardDynamic/{languageType}")
    Observable<ApiResponse<Boolean>> forwardDynamic(@Path("languageType") int languageType, @Body ForwardRequest request);

    /**
     * OnlineNumberBody in, OnlineNumberBean out, with no language segment.
     */
    @POST("app/alumni/getOnlineNumber")
    Observable<ApiResponse<OnlineNumberBean>> getOnlineNumber(@Body OnlineNumberBody request);

    /**
     * Same types as getOnlineNumber under its own path.
     */
    @POST("app/alumni/getOnlineNumberPublic")
    Observable<ApiResponse<OnlineNumberBean>> getOnlineNumberPublic(@Body OnlineNumberBody request);

    /** Result: how many comments, likes and forwards on the user's posts are unread. */
    @POST("app/alumni/getUnreadCount/{languageType}")
    Observable<ApiResponse<Integer>> getAlumniUnreadCount(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * UserIdRequest body, MpBean list reply.
     */
    @POST("app/mp/getMpList/{languageType}")
    Observable<ApiResponse<List<MpBean>>> getMpList(@Path("languageType") int languageType, @Body UserIdRequest request);

    /**
     * The body type MpRequest comes from app.core.module.network.bean.
     */
    @POST("app/mp/getMpMessageList/{languageType}")
    Observable<ApiResponse<List<MpMessageBean>>> getMpMessageList(@Path("languageType") int languageType, @Body MpRequest request);

    /**
     * Pages through MessageItem entries using an MpChatPageQuery body.
     */
    @POST("app/mp/getMpMessagePage/{languageType}")
    Observable<ApiResponse<List<MessageItem>>> getMpMessagePage(@Path("languageType") int languageType, @Body MpChatPageQuery request);

    /**
     * MessageIdRequest from app.core.main.network.request; the reply is one PushMessage.
     */
    @POST("app/mp/getSeeMoreInfo/{languageType}")
    Observable<ApiResponse<PushMessage>> getSeeMoreInfo(@Path("languageType") int languageType, @Body MessageIdRequest request);

    /**
     * MessageRequest body, ActionMessage list reply.
     */
    @POST("app/mp/getMessageList/{languageType}")
    Observable<ApiResponse<List<ActionMessage>>> getMessageList(@Path("languageType") int languageType, @Body MessageRequest request);

    /**
     * Posts an EmptyModel together with the language segment.
     */
    @POST("app/news/getNewsSections/{languageType}")
    Observable<ApiResponse<List<NewsSection>>> getNewsSections(@Path("languageType") int languageType, @Body EmptyModel request);

    /**
     * Same EmptyModel body and NewsSection list as getNewsSections, under getGuestNewsSections.
     */
    @POST("app/news/getGuestNewsSections/{languageType}")
    Observable<ApiResponse<List<NewsSection>>> getGuestNewsSections(@Path("languageType") int languageType, @Body EmptyModel request);

    /**
     * NewsListRequest body, NewsItem list reply.
     */
    @POST("app/news/getNewsList/{languageType}")
    Observable<ApiResponse<List<NewsItem>>> getNewsList(@Path("languageType") int languageType, @Body NewsListRequest request);

    /**
     * Same types as getNewsList at getPublicNewsList.
     */
    @POST("app/news/getPublicNewsList/{languageType}")
    Observable<ApiResponse<List<NewsItem>>> getPublicNewsList(@Path("languageType") int languageType, @Body NewsListRequest request);

    /**
     * Returns a single MessagePage rather than a bare list of items.
     */
    @POST("app/news/searchNewsList/{languageType}")
    Observable<ApiResponse<MessagePage>> searchNewsList(@Path("languageType") int languageType, @Body SearchRequest request);

    // ── contacts, rooms, profile ─────────────────────────────────────────────────────────────

    @POST("app/userList/getOrganizations/{languageType}")
    Observable<ApiResponse<List<OrganizationTypeBean>>> getOrganizations(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * The method name differs from the deptList path segment. Retrofit binds each argument by its
     * annotation, so the body-first parameter order only has to match the call sites.
     */
    @POST("app/userList/deptList/{languageType}")
    Observable<ApiResponse<DepartmentBean>> getDepartment(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same Map body and DepartmentBean reply as getDepartment, under getColleagues.
     */
    @POST("app/userList/getColleagues/{languageType}")
    Observable<ApiResponse<DepartmentBean>> getColleagues(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * The Map keys the caller puts in become the JSON field names of the body.
     */
    @POST("app/userList/getTeachers/{languageType}")
    Observable<ApiResponse<List<TeacherBean>>> getTeachers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Map body, ClassTakeBean list reply.
     */
    @POST("app/userList/getClassTakes/{languageType}")
    Observable<ApiResponse<List<ClassTakeBean>>> getClassTakes(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Map body, ClassmateBean list reply.
     */
    @POST("app/userList/fetchClassmates/{languageType}")
    Observable<ApiResponse<List<ClassmateBean>>> fetchClassmates(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * The reply is one FriendListBean, not a list type.
     */
    @POST("app/userList/getFriendList/{languageType}")
    Observable<ApiResponse<FriendListBean>> getFriendList(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * searchContact and getImUserList below return the same ImUserInfoBean list.
     */
    @POST("app/userList/searchUsers/{languageType}")
    Observable<ApiResponse<List<ImUserInfoBean>>> searchUsers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same Map body and ImUserInfoBean list as searchUsers, at searchContact.
     */
    @POST("app/userList/searchContact/{languageType}")
    Observable<ApiResponse<List<ImUserInfoBean>>> searchContact(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as searchUsers under getImUserList.
     */
    @POST("app/userList/getImUserList/{languageType}")
    Observable<ApiResponse<List<ImUserInfoBean>>> getImUserList(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Returns a single ImUserInfoBean.
     */
    @POST("app/userList/getImUserInfo/{languageType}")
    Observable<ApiResponse<ImUserInfoBean>> getImUserInfo(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /** myImId / otherImId: the card of the other user. */
    @POST("app/userList/getUserCard/{languageType}")
    Observable<ApiResponse<ImUserInfoBean>> getUserInfo(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Also returns one ImUserInfoBean for the posted map.
     */
    @POST("app/userList/sendCard/{languageType}")
    Observable<ApiResponse<ImUserInfoBean>> sendCard(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Unlike the calls around it, this body map is Map<String, String>, so every value has to be
     * passed as a string.
     */
    @POST("app/userList/getFriendInfo/{languageType}")
    Observable<ApiResponse<ImUserInfoBean>> api_ACTION_EBOOK_DETAIL(@Body Map<String, String> params, @Path("languageType") int languageType);

    /**
     * Map body, one ImUserInfoBean reply.
     */
    @POST("app/userList/queryFriendRelation/{languageType}")
    Observable<ApiResponse<ImUserInfoBean>> queryFriendRelation(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Returns InviteListInfo items, the same type as getInviteUserList.
     */
    @POST("app/userList/getUserListByImIds/{languageType}")
    Observable<ApiResponse<List<InviteListInfo>>> getUserListByImIds(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Sits under app/msg but returns the same InviteListInfo list as getUserListByImIds.
     */
    @POST("app/msg/getInviteUserList/{languageType}")
    Observable<ApiResponse<List<InviteListInfo>>> getInviteUserList(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * This and the five calls below share the Map body and RoomMemberBean reply and differ only in
     * path segment.
     */
    @POST("app/msg/roomMembersList/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> getRoomMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as getRoomMembers at getRoomMemberList.
     */
    @POST("app/msg/getRoomMemberList/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> getRoomMemberList(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as getRoomMembers at fetchRoomMembers.
     */
    @POST("app/msg/fetchRoomMembers/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> fetchRoomMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as getRoomMembers at queryRoomMembers.
     */
    @POST("app/msg/queryRoomMembers/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> queryRoomMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as getRoomMembers at searchRoomMembers.
     */
    @POST("app/msg/searchRoomMembers/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> searchRoomMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as getRoomMembers at searchMeetingMembers.
     */
    @POST("app/msg/searchMeetingMembers/{languageType}")
    Observable<ApiResponse<RoomMemberBean>> searchMeetingMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /** New group: the room as created on the server. */
    @POST("app/msg/addRoomUser")
    Observable<ApiResponse<CreateGroupBean>> addRoomMembers(@Body Map<String, String> params, @Header("token") String token);

    /**
     * Result typed String, unlike the three invite calls below, which return Object.
     */
    @POST("app/msg/inviteRoomMember/{languageType}")
    Observable<ApiResponse<String>> inviteRoomMember(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Map body with result typed Object.
     */
    @POST("app/msg/inviteMembers/{languageType}")
    Observable<ApiResponse<Object>> inviteMembers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Same types as inviteMembers under inviteUsers.
     */
    @POST("app/msg/inviteUsers/{languageType}")
    Observable<ApiResponse<Object>> inviteUsers(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Map body with result typed Object.
     */
    @POST("app/msg/confirmInvite/{languageType}")
    Observable<ApiResponse<Object>> confirmInvite(@Body Map<String, Object> params, @Path("languageType") int languageType);

    /**
     * Overloads the map-based getUserInfo above. Java tells the two apart by parameter types, and
     * each carries its own path.
     */
    @POST("app/user/getUserInfo/{languageType}")
    Observable<ApiResponse<UserBasicInfo>> getUserInfo(@Path("languageType") int languageType, @Body UserIdParam request);

    /**
     * A GET returning one CountryList.
     */
    @GET("app/user/getCityList/{languageType}")
    Observable<ApiResponse<CountryList>> getCityList(@Path("languageType") int languageType);

    /** Result: the address text as saved. */
    @POST("app/user/updateAddress")
    Observable<ApiResponse<String>> updateAddress(@Header("token") String token, @Body AddressRequest request);

    /**
     * IdentityRequest body with no language segment, returning PicUploadConfig.
     */
    @POST("app/user/getPicUploadConfig")
    Observable<ApiResponse<PicUploadConfig>> getPicUploadConfig(@Body IdentityRequest request);

    /** Result: the address of the stored proof photo. */
    @Multipart
    @POST("app/user/uploadProofPhoto")
    Observable<ApiResponse<String>> uploadProofPhoto(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * ImAccountInfo body; the reply is one MessageSettings.
     */
    @POST("app/user/getPushSetting/{languageType}")
    Observable<ApiResponse<MessageSettings>> getPushSetting(@Path("languageType") int languageType, @Body ImAccountInfo request);

    /**
     * PushSettingRequest body, result typed Object.
     */
    @POST("app/user/updatePushSetting/{languageType}")
    Observable<ApiResponse<Object>> updatePushSetting(@Path("languageType") int languageType, @Body PushSettingRequest request);

    /**
     * A GET returning RelationshipInfo items.
     */
    @GET("app/user/getRelationshipList/{languageType}")
    Observable<ApiResponse<List<RelationshipInfo>>> getRelationshipList(@Path("languageType") int languageType);

    /** Emergency contacts of the user. */
    @POST("app/user/getEmergencyContacts/{languageType}")
    Observable<ApiResponse<List<EmergencyBean>>> getEmergencyContacts(@Path("languageType") int languageType, @Body UserIdParam request);

    /**
     * Posts EmergencyContact and receives a String, while deleteEmergencyContact identifies the
     * record through IdParam.
     */
    @POST("app/user/saveEmergencyContact/{languageType}")
    Observable<ApiResponse<String>> saveEmergencyContact(@Path("languageType") int languageType, @Body EmergencyContact request);

    /** Deletes an emergency contact. */
    @POST("app/user/deleteEmergencyContact/{languageType}")
    Observable<ApiResponse<Object>> deleteEmergencyContact(@Path("languageType") int languageType, @Body IdParam request);

    /** Cars registered by the user. */
    @POST("app/user/getCarList/{languageType}")
    Observable<ApiResponse<List<CarPlate>>> getCarList(@Path("languageType") int languageType, @Body UserIdParam request);

    /** Deletes a car. */
    @POST("app/user/deleteCar/{languageType}")
    Observable<ApiResponse<Object>> deleteCar(@Path("languageType") int languageType, @Body IdParam request);

    /** Plate provinces; a car's carProvinceId is the 1-based position of its province here. */
    @GET("app/user/getCarProvinceList/{languageType}")
    Observable<ApiResponse<List<String>>> getCarProvinceList(@Path("languageType") int languageType);

    /** Registers a car for the user. */
    @POST("app/user/addCar/{languageType}")
    Observable<ApiResponse<Object>> addCar(@Path("languageType") int languageType, @Body CarPlateInfo request);

    // ── face verification (FaceAuthApiFactory / FaceAuthClientFactory) ──────────────────────

    /** Base api/blade-faceCertification/api/: identity photo with its encoded "data" part. */
    @Multipart
    @POST("face/uploadImage")
    Observable<ApiResponse<ApiResultData<Object>>> uploadImage(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /** Base api/blade-faceCertification/api/: quota of the current verify batch. */
    @POST("verifyBatch/refresh")
    Observable<ApiResponse<VerificationCount>> refreshVerifyBatch();

    /** Base api/blade-faceCertification/: live face compared with the identity photo. */
    @Multipart
    @POST("api/face/uploadLive")
    Observable<ApiResponse<FaceAuthBean>> uploadLive(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /** Base api/blade-faceCertification/. */
    @POST("api/verifyBatch/query")
    Observable<ApiResponse<VerifyQuotaCounts>> queryVerifyBatch(@Body VerifyBatchQuery request);

    // ── generic ──────────────────────────────────────────────────────────────────────────────

    /** Upload from a web page to the address the page names (plain Gson client). */
    @Multipart
    @POST
    Call<ApiResponse> uploadToUrlCall(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);
}
