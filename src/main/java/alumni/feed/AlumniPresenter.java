/*
 * Sends the alumni-circle API requests and turns each response into calls on a caller-supplied
 * callback or view, or into toasts. Each method builds its request, calls the secondary API
 * service, binds the subscription to lifecycleOwner and subscribes a BaseCallback whose onSuccess
 * branches on status: 1000 takes the result path, and other statuses are handled as errors or
 * ignored, with 1002 treated separately in loadComments and loadMpList. checkAlumniInit,
 * updateAlumniInfo and loadUserCenter share state by writing the same five alumni* keys to the
 * login preferences. postComment removes an entry from the alumni_cache preferences.
 */
package alumni.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.http.bean.AlumniListBean;
import com.edu.eduapp.http.bean.AlumniUserBean;
import com.edu.eduapp.http.bean.CommentList;
import com.edu.eduapp.http.bean.MpBean;
import com.hjq.toast.Toaster;
import com.tendcloud.tenddata.TalkingDataSDK;
import com.uber.autodispose.ObservableSubscribeProxy;

import app.base.ServiceErrorHelper;
import app.bean.ActionComment;
import app.bean.ActionQuery;
import app.bean.ActionReport;
import app.bean.ActionUserInfo;
import app.bean.AlumniInfo;
import app.bean.AlumniInfoRequest;
import app.bean.ApiResponse;
import app.bean.ArticleStats;
import app.bean.CategoryBean;
import app.bean.ConversationUsers;
import app.bean.DetailContent;
import app.bean.DynamicBean;
import app.bean.DynamicPost;
import app.bean.MpPost;
import app.bean.OnlineNumberBean;
import app.bean.OnlineNumberBody;
import app.bean.ServiceStatus;
import app.bean.TagBean;
import app.bean.UserActionInfo;
import app.bean.UserActionRecord;
import app.bean.UserAction;
import app.bean.UserIdRequest;
import app.bean.UserProfile;
import app.network.ApiServiceFactory;
import app.network.BaseCallback;
import app.network.ResponseTransformer;
import app.util3.LanguageUtil;
import app.util.bundle.Helpers;
import app.util.prefs.LoginPrefs;
import app.util.prefs.SpEditorCompat;
import app.util.AppUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 校友圈相关网络请求。
 */
public class AlumniPresenter {

    /**
     * Supplies the language type sent with most requests and the logged-in userId read from
     * LoginPrefs, and is used for every preference write; postComment also opens the alumni_cache
     * preferences through it.
     */
    public final Context context;
    /**
     * Every request in this class passes through AppUtils.bindLifecycle with this owner before
     * subscribe, so AutoDispose can tie the subscription to the owner's lifecycle.
     */
    public final LifecycleOwner lifecycleOwner;

    public AlumniPresenter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    // ==================== 回调接口 ====================

    public interface CommentCallback {
        /**
         * position is handed back unchanged from ActionComment.getPosition(); the CommentList
         * combines fields from the server result with reply fields taken from the request.
         */
        void onCommentPosted(CommentList comment, int position);
        void showCommentError(String msg);
    }

    public interface DeleteCallback {
        void onDeleted(int position);
    }

    /**
     * loadComments always calls hideLoading first and then exactly one other method, chosen by
     * status and by whether the query has a startActionId.
     */
    public interface AlumniListView {
        void hideLoading();
        void showAlumniList(List<AlumniListBean> list);
        void showReplyList(List<AlumniListBean> list);
        void onListError(String msg);
        void onReplyError(String msg);
        void onPublishError(String msg);
    }

    public interface ToggleCallback {
        /**
         * content is the notice text fetched by loadNotice; on is the flag passed to that call,
         * returned without being read.
         */
        void onToggle(String content, boolean on);
    }

    public interface CommentSendCallback {
        void onSendSuccess(DynamicPost post);
        void onSendError(String msg);
    }

    public interface ListLoadCallback {
        void onCategories(List<CategoryBean> categories);
    }

    /**
     * Declares no methods: loadUserCenter casts the callback to UserCenterActivity and works on
     * its fields directly, so any other implementation makes that cast throw ClassCastException.
     */
    public interface UserCenterCallback { }

    public interface UserInfoCallback {
        void onInfoLoaded(UserProfile userProfile);
        void onInfoError(String msg);
    }

    public interface AlumniInfoCallback {
        /**
         * checkAlumniInit calls onAlumniInit only when isInit is 1, after caching the profile; any
         * other isInit value gives onNotInit and leaves the cache alone.
         */
        void onAlumniInit(AlumniInfo alumniInfo);
        void onNotInit();
        void onInitError(String msg);
    }

    public interface OpenStateCallback {
        /**
         * onOpen fires only when isOpen is the string "1"; any other value, null included, goes to
         * onClosed with the server's closeMsg.
         */
        void onOpen();
        void onClosed(String closeMsg);
        void onOpenStateError(String msg);
    }

    /**
     * Declares no methods; PraiseListObserver casts it to FragmentPraise.PraiseCallbackImpl to
     * reach that fragment's adapter and refresh layout.
     */
    public interface PraiseCallback { }
    /**
     * Declares no methods; ForwardListObserver casts it to FragmentForward.ForwardCallbackImpl to
     * reach that fragment's adapter and refresh layout.
     */
    public interface ForwardCallback { }
    public interface MpListView {
        void showMpList(List<MpBean> list);
        void onError(String msg);
    }

    public interface CountLoadCallback {
        /**
         * loadRecommend reports any non-1000 status and any request failure through
         * onRecommendError, which carries no message.
         */
        void onRecommendLoaded(OnlineNumberBean body);
        void onRecommendError();
    }

    public interface LikeCallback {
        /**
         * newLikeCount is the server's integer result, or the fixed value 3 when the request fails
         * or the status is not 1000; likeNum is the caller's value handed back unchanged.
         */
        void onLikeChanged(int newLikeCount, int likeNum);
    }

    public interface TagListCallback {
        void onTagList(List<TagBean> tags);
    }

    public interface DetailCallback {
        /**
         * loadDetail calls this only for status 1000; other statuses and request failures produce
         * no call.
         */
        void onDetail(ArticleStats detail);
    }

    public interface ReportCallback {
        /**
         * reportMoment passes true with an empty message for status 1000, and false with the
         * server or network error text otherwise.
         */
        void onReportResult(boolean success, String msg);
    }

    public interface ActionCallback { }

    public interface TagsCallback {
        void onTags(List<DynamicBean> tags);
    }

    public interface CountCallback {
        /**
         * CountObserver calls this only for status 1000, passing the integer result.
         */
        void onCount(int count);
    }

    // ==================== 评论 ====================

    public void postComment(ActionComment params, CommentCallback callback) {
        // A null or empty replayNickname selects the publish-comment analytics event and any other
        // value the reply event; this check is separate from the parentId test that later sets
        // isReplay on the CommentList.
        if (TextUtils.isEmpty(params.getReplayNickname())) {
            HashMap<String, String> map = Helpers.newHashMapChecked("校友圈-列表-点击评论-发布评论", "eventId");
            Helpers.putLocalizedResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name");
            TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-列表-点击评论-发布评论", map);
        } else {
            HashMap<String, String> map = Helpers.newHashMapChecked("校友圈-列表-回复评论", "eventId");
            Helpers.putLocalizedResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name");
            TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-列表-回复评论", map);
        }

        // The analytics event is sent before the request, so it is recorded even when posting
        // fails.
        Observable<ApiResponse<MpPost>> observable =
                ApiServiceFactory.getSecondaryService().addComment(LanguageUtil.getLanguageType(context), params);
        // postComment, deleteMoment, likeAction and reportMoment go through
        // Helpers.applyTransformer and cast the result to AutoDispose's ObservableSubscribeProxy;
        // the other requests compose ResponseTransformer directly.
        ObservableSubscribeProxy<ApiResponse<MpPost>> proxy =
                (ObservableSubscribeProxy<ApiResponse<MpPost>>) Helpers.applyTransformer(observable)
                        .as(AppUtils.bindLifecycle(lifecycleOwner));
        proxy.subscribe(new BaseCallback<ApiResponse<MpPost>>() {
            @Override
            public void onSuccess(ApiResponse<MpPost> resp) {
                // A non-1000 status reports the server message and skips both the CommentList
                // build and the cache removal.
                if (resp.getStatus() != 1000) {
                    callback.showCommentError(resp.getMsg());
                    return;
                }
                // Id, photo, type, name, user id, content and timestamp of the shown comment come
                // from the server's MpPost, not from the request.
                MpPost result = resp.getResult();
                CommentList comment = new CommentList();
                comment.setId(result.getId());
                comment.setPhoto(result.getPhoto());
                comment.setMpType(result.getMpType());
                comment.setCommentName(result.getMpUserName());
                comment.setCommentUserId(result.getUserId());
                comment.setContent(result.getContent());
                comment.setCreateTimeStemp(result.getCreateTimeStemp());

                // A comment whose parentId equals its actionId is top-level and gets isReplay 0;
                // otherwise it gets isReplay 1 plus the replied-to nickname and user id, e.g.
                // parentId "a1" with actionId "a1" gives 0, parentId "c7" with actionId "a1" gives
                // 1. getParentId() must not be null here.
                if (params.getParentId().equals(params.getActionId())) {
                    comment.setIsReplay(0);
                } else {
                    comment.setIsReplay(1);
                    comment.setReplayNickname(params.getReplayNickname());
                    comment.setReplayUserId(params.getReplayUserId());
                }

                callback.onCommentPosted(comment, params.getPosition());

                // 清除该动态在 alumni_cache 中的缓存
                String actionId = params.getParentId();
                // The key removed is the parentId, which equals the action id only for a top-level
                // comment; for a reply a key other than the actionId is cleared.
                SharedPreferences.Editor editor = context.getSharedPreferences("alumni_cache", Context.MODE_PRIVATE).edit();
                editor.remove(actionId);
                // This removal runs only on a status-1000 response and after the callback has been
                // told about the new comment.
                SpEditorCompat.apply(editor);
            }

            @Override
            public void onFail(String error) {
                callback.showCommentError(error);
            }
        });
    }

    // ==================== 删除动态 ====================

    public void deleteMoment(UserActionInfo params, DeleteCallback callback) {
        // The analytics event is logged before the request, so failed deletions are counted as
        // well.
        HashMap<String, String> map = Helpers.newHashMapChecked("校友圈-删除动态", "eventId");
        Helpers.putStringResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name");
        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-删除动态", map);

        Observable<ApiResponse<Integer>> observable =
                ApiServiceFactory.getSecondaryService().deleteAction(LanguageUtil.getLanguageType(context), params);
        ObservableSubscribeProxy<ApiResponse<Integer>> proxy =
                (ObservableSubscribeProxy<ApiResponse<Integer>>) Helpers.applyTransformer(observable)
                        .as(AppUtils.bindLifecycle(lifecycleOwner));
        proxy.subscribe(new BaseCallback<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<Integer> resp) {
                // Three outcomes: a non-1000 status toasts the server message, a negative result
                // toasts the generic delete-failure string, and a result of 0 or more reaches
                // onDeleted as the position, e.g. result 4 gives onDeleted(4). Failures are only
                // toasted and never reach the callback.
                if (resp.getStatus() != 1000) {
                    Toaster.show(resp.getMsg());
                } else if (resp.getResult() < 0) {
                    Toaster.show(R.string.msg_delete_fail);
                } else {
                    callback.onDeleted(resp.getResult());
                }
            }

            @Override
            public void onFail(String error) {
                Toaster.show(error);
            }
        });
    }

    // ==================== 校友圈列表 ====================

    public void loadComments(ActionQuery query, AlumniListView view) {
        Observable<ApiResponse<List<AlumniListBean>>> observable =
                ApiServiceFactory.getSecondaryService().getActionList(LanguageUtil.getLanguageType(context), query);
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<List<AlumniListBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<AlumniListBean>> resp) {
                        // Called before any branch, so loading is cleared on every response,
                        // including errors.
                        view.hideLoading();
                        if (resp.getStatus() != 1000) {
                            // Status 1002 is split from other errors: it goes to onPublishError
                            // when the query has no startActionId and to onReplyError when it has
                            // one; every other non-1000 status goes to onListError.
                            if (resp.getStatus() != 1002) {
                                view.onListError(resp.getMsg());
                                return;
                            }
                            if (TextUtils.isEmpty(query.getStartActionId())) {
                                view.onPublishError(resp.getMsg());
                            } else {
                                view.onReplyError(resp.getMsg());
                            }
                            return;
                        }
                        // The same startActionId test picks the target on success: null or empty
                        // gives showAlumniList, a set value gives showReplyList.
                        if (TextUtils.isEmpty(query.getStartActionId())) {
                            view.showAlumniList(resp.getResult());
                        } else {
                            view.showReplyList(resp.getResult());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        view.hideLoading();
                        // A request failure ignores startActionId and always goes to onListError.
                        view.onListError(error);
                    }
                });
    }

    // ==================== 公告内容 ====================

    public void loadNotice(ToggleCallback callback, boolean on) {
        Observable<ApiResponse<DetailContent>> observable =
                ApiServiceFactory.getSecondaryService().getNotice(LanguageUtil.getLanguageType(context));
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<DetailContent>>() {
                    @Override
                    public void onSuccess(ApiResponse<DetailContent> resp) {
                        // Errors are only toasted; onToggle is not called, so the caller's on flag
                        // goes nowhere in that case.
                        if (resp.getStatus() != 1000) {
                            Toaster.show(resp.getMsg());
                            return;
                        }
                        callback.onToggle(resp.getResult().getContent(), on);
                    }

                    @Override
                    public void onFail(String error) {
                        Toaster.show(error);
                    }
                });
    }

    // ==================== 获取动态详情 ====================

    public void loadActionDetail(String actionId, CommentSendCallback callback) {
        // The request pairs the action id with the logged-in user's id read from LoginPrefs under
        // "userId".
        UserActionRecord body = new UserActionRecord();
        body.setMyUserId(LoginPrefs.getString(context, "userId"));
        body.setActionId(actionId);

        Observable<ApiResponse<DynamicPost>> observable =
                ApiServiceFactory.getSecondaryService().getActionDetail(LanguageUtil.getLanguageType(context), body);
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<DynamicPost>>() {
                    @Override
                    public void onSuccess(ApiResponse<DynamicPost> resp) {
                        // Server messages and network errors both go to onSendError, so the caller
                        // cannot tell them apart.
                        if (resp.getStatus() != 1000) {
                            callback.onSendError(resp.getMsg());
                            return;
                        }
                        callback.onSendSuccess(resp.getResult());
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onSendError(error);
                    }
                });
    }

    // ==================== 校友会列表 ====================

    public void loadMpList(MpListView view) {
        String userId = LoginPrefs.getString(context, "userId");
        Observable<ApiResponse<List<MpBean>>> observable =
                ApiServiceFactory.getSecondaryService().getMpList(LanguageUtil.getLanguageType(context), new UserIdRequest(userId));
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<List<MpBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<MpBean>> resp) {
                        // Status 1002 is not reported as an error: the view receives a new empty
                        // ArrayList; any other non-1000 status goes to onError with the server
                        // message.
                        if (resp.getStatus() != 1000) {
                            if (resp.getStatus() != 1002) {
                                view.onError(resp.getMsg());
                            } else {
                                view.showMpList(new ArrayList<>());
                            }
                        } else {
                            view.showMpList(resp.getResult());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        view.onError(error);
                    }
                });
    }

    // ==================== 人数统计 ====================

    public void loadRecommend(int hobbyId, int areaId, CountLoadCallback callback) {
        OnlineNumberBody body = new OnlineNumberBody(hobbyId, areaId);
        Observable<ApiResponse<OnlineNumberBean>> observable;
        // Logged-out users hit getOnlineNumberPublic and logged-in users getOnlineNumber; both
        // take the same body and, unlike the other requests here, neither sends the language type.
        if (LoginPrefs.isLoggedOut(context)) {
            observable = ApiServiceFactory.getSecondaryService().getOnlineNumberPublic(body);
        } else {
            observable = ApiServiceFactory.getSecondaryService().getOnlineNumber(body);
        }
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<OnlineNumberBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<OnlineNumberBean> resp) {
                        if (resp.getStatus() != 1000) {
                            resp.getMsg();
                            callback.onRecommendError();
                            return;
                        }
                        callback.onRecommendLoaded(resp.getResult());
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onRecommendError();
                    }
                });
    }

    // ==================== 分类列表 ====================

    public void loadCategories(ListLoadCallback callback) {
        Observable<ApiResponse<List<CategoryBean>>> observable =
                ApiServiceFactory.getSecondaryService().getCategories(LanguageUtil.getLanguageType(context));
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<CategoryBean>> resp) {
                        // Failures are only toasted, so onCategories is called only for status
                        // 1000.
                        if (resp.getStatus() != 1000) {
                            Toaster.show(resp.getMsg());
                            return;
                        }
                        callback.onCategories(resp.getResult());
                    }

                    @Override
                    public void onFail(String error) {
                        Toaster.show(error);
                    }
                });
    }

    // ==================== 个人中心 ====================

    public void loadUserCenter(String targetUserId, UserCenterCallback callback) {
        // The body carries both the viewer's id from LoginPrefs and the id of the profile being
        // opened.
        ConversationUsers body = new ConversationUsers();
        body.setMyUserId(LoginPrefs.getString(context, "userId"));
        body.setOtherUserId(targetUserId);

        Observable<ApiResponse<AlumniUserBean>> observable =
                ApiServiceFactory.getSecondaryService().getAlumniUser(LanguageUtil.getLanguageType(context), body);
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<AlumniUserBean>>() {
                    @Override
                    public void onSuccess(ApiResponse<AlumniUserBean> resp) {
                        // Both error paths dismiss loading and show the service error only while
                        // the activity is not already finishing.
                        if (resp.getStatus() != 1000) {
                            String msg = resp.getMsg();
                            UserCenterActivity activity = (UserCenterActivity) callback;
                            activity.dismissLoading();
                            if (!activity.isFinishing()) {
                                ServiceErrorHelper.showServiceError(activity, msg);
                            }
                            return;
                        }

                        UserCenterActivity activity = (UserCenterActivity) callback;
                        AlumniUserBean alumniUser = resp.getResult();
                        // When viewers open their own profile, the returned fields are cached
                        // under the same five alumni* keys that checkAlumniInit and
                        // updateAlumniInfo write; for anyone else only the title is set to that
                        // user's nickname.
                        if (activity.myUserId.equals(activity.targetUserId)) {
                            SharedPreferences.Editor editor = LoginPrefs.edit(activity.context);
                            editor.putString("alumniName", alumniUser.getNickName());
                            editor.putString("alumniSign", alumniUser.getSign());
                            editor.putString("alumniIcon", alumniUser.getPhoto());
                            editor.putInt("alumniMsg", alumniUser.getIsMessage());
                            editor.putInt("alumniAdd", alumniUser.getIsAddFrends());
                            editor.apply();
                        } else {
                            activity.titleLayout.setTitle(alumniUser.getNickName());
                        }

                        // userBean is stored and lastActionId set to an empty string before
                        // loadNextPage is called, so that call runs with the new profile and an
                        // empty lastActionId.
                        activity.userBean = alumniUser;
                        activity.lastActionId = "";
                        activity.loadNextPage();
                    }

                    @Override
                    public void onFail(String error) {
                        UserCenterActivity activity = (UserCenterActivity) callback;
                        activity.dismissLoading();
                        if (!activity.isFinishing()) {
                            ServiceErrorHelper.showServiceError(activity, error);
                        }
                    }
                });
    }

    // ==================== 校友信息 ====================

    public void checkAlumniInit(AlumniInfoCallback callback) {
        Observable<ApiResponse<AlumniInfo>> observable =
                ApiServiceFactory.getSecondaryService().getAlumniInfo(LanguageUtil.getLanguageType(context),
                        new UserIdRequest(LoginPrefs.getString(context, "userId")));
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<AlumniInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<AlumniInfo> resp) {
                        // A non-1000 status goes to onInitError without touching the cached
                        // alumni* values.
                        if (resp.getStatus() != 1000) {
                            callback.onInitError(resp.getMsg());
                            return;
                        }

                        // 缓存校友信息
                        if (resp.getResult().getIsInit() == 1) {
                            AlumniInfo alumniInfo = resp.getResult();
                            // apply() updates the in-memory preferences at once, so onAlumniInit
                            // below can already read the new values while the disk write finishes
                            // in the background.
                            SharedPreferences.Editor editor = LoginPrefs.edit(context);
                            editor.putString("alumniName", alumniInfo.getAlumniUser().getNickname());
                            editor.putString("alumniSign", alumniInfo.getAlumniUser().getSign());
                            editor.putString("alumniIcon", alumniInfo.getAlumniUser().getPhoto());
                            editor.putInt("alumniMsg", alumniInfo.getAlumniUser().getIsMessage());
                            editor.putInt("alumniAdd", alumniInfo.getAlumniUser().getIsAddFrends());
                            editor.apply();

                            callback.onAlumniInit(resp.getResult());
                        } else {
                            callback.onNotInit();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onInitError(error);
                    }
                });
    }

    // ==================== 校友圈开关状态 ====================

    public void checkOpenState(OpenStateCallback callback) {
        Observable<ApiResponse<ServiceStatus>> observable =
                ApiServiceFactory.getSecondaryService().getAlumniStatus(LanguageUtil.getLanguageType(context));
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<ServiceStatus>>() {
                    @Override
                    public void onSuccess(ApiResponse<ServiceStatus> resp) {
                        if (resp.getStatus() != 1000) {
                            callback.onOpenStateError(resp.getMsg());
                            return;
                        }

                        ServiceStatus status = resp.getResult();
                        // The constant sits first in equals so a null isOpen falls to onClosed
                        // instead of throwing, e.g. "1" gives onOpen, while "0" or null gives
                        // onClosed(closeMsg).
                        if ("1".equals(status.getIsOpen())) {
                            callback.onOpen();
                        } else {
                            callback.onClosed(status.getCloseMsg());
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onOpenStateError(error);
                    }
                });
    }

    // ==================== 点赞 ====================

    public void likeAction(String actionId, int likeNum, LikeCallback callback) {
        HashMap<String, String> map = Helpers.newHashMapChecked("校友圈-列表-点击赞", "eventId");
        Helpers.putStringResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name");
        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-列表-点击赞", map);

        // The body pairs the action id with the logged-in userId from LoginPrefs.
        UserAction body = new UserAction();
        body.setActionId(actionId);
        body.setUserId(LoginPrefs.getString(context, "userId"));

        Observable<ApiResponse<Integer>> observable =
                ApiServiceFactory.getSecondaryService().likeAction(LanguageUtil.getLanguageType(context), body);
        ObservableSubscribeProxy<ApiResponse<Integer>> proxy =
                (ObservableSubscribeProxy<ApiResponse<Integer>>) Helpers.applyTransformer(observable)
                        .as(AppUtils.bindLifecycle(lifecycleOwner));
        proxy.subscribe(new BaseCallback<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(ApiResponse<Integer> resp) {
                // Both failure paths report 3 as the new like count before toasting the message;
                // the success path passes the server's integer result, e.g. a result of 1 gives
                // onLikeChanged(1, likeNum).
                if (resp.getStatus() != 1000) {
                    callback.onLikeChanged(3, likeNum);
                    Toaster.show(resp.getMsg());
                    return;
                }
                callback.onLikeChanged(resp.getResult(), likeNum);
            }

            @Override
            public void onFail(String error) {
                callback.onLikeChanged(3, likeNum);
                Toaster.show(error);
            }
        });
    }

    // ==================== 动态统计信息 ====================

    public void loadDetail(String actionId, DetailCallback callback) {
        ActionUserInfo body = new ActionUserInfo();
        body.setActionId(actionId);
        body.setMyUserId(LoginPrefs.getString(context, "userId"));

        Observable<ApiResponse<ArticleStats>> observable =
                ApiServiceFactory.getSecondaryService().getActionStats(LanguageUtil.getLanguageType(context), body);
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<ArticleStats>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArticleStats> resp) {
                        // Non-1000 statuses return without a callback and onFail below is empty,
                        // so the caller hears only of successful loads.
                        if (resp.getStatus() != 1000) {
                            return;
                        }
                        callback.onDetail(resp.getResult());
                    }

                    @Override
                    public void onFail(String error) {
                    }
                });
    }

    // ==================== 举报动态 ====================

    public void reportMoment(ReportCallback callback, ActionReport body) {
        HashMap<String, String> map = Helpers.newHashMapChecked("校友圈-举报动态", "eventId");
        Helpers.putStringResource(MyApplication.appContext, R.string.app_name, "getContext().getString(R.string.app_name)", map, "App Name");
        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-举报动态", map);

        Observable<ApiResponse<String>> observable =
                ApiServiceFactory.getSecondaryService().reportAction(LanguageUtil.getLanguageType(context), body);
        ObservableSubscribeProxy<ApiResponse<String>> proxy =
                (ObservableSubscribeProxy<ApiResponse<String>>) Helpers.applyTransformer(observable)
                        .as(AppUtils.bindLifecycle(lifecycleOwner));
        proxy.subscribe(new BaseCallback<ApiResponse<String>>() {
            @Override
            public void onSuccess(ApiResponse<String> resp) {
                // Success reports an empty message rather than the server's, so any success text
                // has to come from the caller.
                if (resp.getStatus() != 1000) {
                    callback.onReportResult(false, resp.getMsg());
                    return;
                }
                callback.onReportResult(true, "");
            }

            @Override
            public void onFail(String error) {
                callback.onReportResult(false, error);
            }
        });
    }

    // ==================== 修改校友信息 ====================

    public void updateAlumniInfo(AlumniInfoRequest body, UserInfoCallback callback) {
        Observable<ApiResponse<UserProfile>> observable =
                ApiServiceFactory.getSecondaryService().updateAlumniInfo(LanguageUtil.getLanguageType(context), body);
        observable.compose(new ResponseTransformer<>())
                .as(AppUtils.bindLifecycle(lifecycleOwner))
                .subscribe(new BaseCallback<ApiResponse<UserProfile>>() {
                    @Override
                    public void onSuccess(ApiResponse<UserProfile> resp) {
                        // A non-1000 status both informs the callback and toasts the same message,
                        // while a network failure only informs the callback.
                        if (resp.getStatus() != 1000) {
                            callback.onInfoError(resp.getMsg());
                            Toaster.show(resp.getMsg());
                            return;
                        }

                        // 更新缓存
                        SharedPreferences.Editor editor = LoginPrefs.edit(context);
                        // The cache is written with apply() before onInfoLoaded, so the callback
                        // already sees the new values in memory; these are the same keys
                        // checkAlumniInit and loadUserCenter write.
                        editor.putString("alumniName", resp.getResult().getNickname());
                        editor.putString("alumniSign", resp.getResult().getSign());
                        editor.putString("alumniIcon", resp.getResult().getPhoto());
                        editor.putInt("alumniMsg", resp.getResult().getIsMessage());
                        editor.putInt("alumniAdd", resp.getResult().getIsAddFrends());
                        editor.apply();

                        callback.onInfoLoaded(resp.getResult());
                    }

                    @Override
                    public void onFail(String error) {
                        callback.onInfoError(error);
                    }
                });
    }
}
