/*
 * Handles the login screen's network work: help tips, account checks, SMS codes, and login either
 * directly or after a CAS step. Every request runs on the RxJavaUtils schedulers and is
 * auto-disposed with the given LifecycleOwner. Results reach the screen only through the listener
 * interfaces at the bottom. A successful login saves the session in saveInfo, then loads the
 * service config before loginSuccess fires. login sends the loginType that checkAccount stores, so
 * the check should run first for that value to match the account.
 */
package com.edu.eduapp.function.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.TipsTitleDialog;
import com.edu.eduapp.function.home.personal.account.ISYMMKVUtils;
import com.edu.eduapp.http.CallBack;
import com.edu.eduapp.http.HttpHelper;
import com.edu.eduapp.http.RxJavaUtils;
import com.edu.eduapp.http.bean.CheckLoginBean;
import com.edu.eduapp.http.bean.CheckLoginBody;
import com.edu.eduapp.http.bean.LoginBean;
import com.edu.eduapp.http.bean.LoginBody;
import com.edu.eduapp.http.bean.NewServiceConfig;
import com.edu.eduapp.http.bean.Result;
import com.edu.eduapp.http.bean.SendCodeBody;
import app.bean.UserSession;
import com.edu.eduapp.http.bean.UserId;
import com.edu.eduapp.http.bean.reminderBean;
import com.edu.eduapp.koltin.TalkingTools;
import com.edu.eduapp.utils.DeviceInfoUtil;
import com.edu.eduapp.utils.LanguageUtil;
import com.edu.eduapp.utils.VersionUtil;
import com.edu.eduapp.utils.share_data.CASSPUtil;
import com.edu.eduapp.utils.share_data.ConfigUtil;
import com.edu.eduapp.utils.share_data.UserSPUtil;
import com.google.gson.Gson;

import io.reactivex.Observable;

import net.edu.facefingerprint.httpnetwork.CasStatusListener;
import net.edu.facefingerprint.httpnetwork.InterfaceData;
import net.edu.facefingerprint.httpnetwork.bean.CASLoginBean;
import net.edu.facefingerprint.httpnetwork.bean.CASResult;

public class LoginPresenter {
    /**
     * Every subscription is tied to this owner through auto-dispose, so callbacks stop once the
     * owner is destroyed.
     */
    private final LifecycleOwner lifecycleOwner;

    private final Context context;

    /**
     * Used by saveInfo to store user objects and the role list as JSON strings.
     */
    private final Gson gson = new Gson();

    public LoginPresenter(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Counts an analytics event, then asks for account-help tips in the current language. Status
     * 1000 passes the reminder with an empty message. Any other status, or a network failure,
     * passes null with the error text, so the listener must handle a null bean.
     */
    public void getTips(tipsListener listener) {
        TalkingTools.INSTANCE.onEventCount("登录-遇到问题");
        HttpHelper.getInstance().getAcountReminder(LanguageUtil.getLanguage(context))
                .compose(RxJavaUtils.applySchedulers())
                .as(RxJavaUtils.autoDispose(lifecycleOwner))
                .subscribe(new CallBack<Result<reminderBean>>() {
                    @Override
                    public void onSuccess(Result<reminderBean> data) {
                        if (data.getStatus() == 1000) {
                            listener.tips(data.getResult(), "");
                        } else {
                            onFail(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.tips(null, msg);
                    }
                });
    }

    /**
     * When the openCas flag is set, it first authenticates against CAS. cardType 1 uses phone with
     * CAS type 1000; any other cardType uses parentPhone with type 2000. On CAS success, the
     * returned login name goes to login with cardType 4; on failure, the timed login event ends
     * and the error is reported. Without CAS, parentPhone and cardType go straight to login.
     */
    void casLogin(String phone, String parentPhone, String password, int cardType, LoginListener listener) {
        // This timed event is ended on CAS failure here, or when login's request succeeds or
        // fails.
        TalkingTools.INSTANCE.onEventTimeStart("登录流程");
        if (CASSPUtil.getBoolean(context, "openCas")) {
            // 开启CAS认证 走CAS
            String account = cardType == 1 ? phone : parentPhone;
            int type = cardType == 1 ? 1000 : 2000;
            InterfaceData.getInstance().login(account, password, type, new CasStatusListener() {
                @Override
                public void callBack(int requestCode, int code, String msg, Object bean) {
                    if (code == 1000) {
                        CASResult result = (CASResult) bean;
                        // 保存CAS信息
                        ISYMMKVUtils.saveInfo(((CASLoginBean) result.getResult()));
                        // 走业务登录
                        login(((CASLoginBean) result.getResult()).getLoginName(), password, 4, "", listener);
                    } else {
                        TalkingTools.INSTANCE.onEventTimeEnd("登录流程");
                        listener.loginFailed(msg);
                    }
                }
            });
        } else {
            // 直接走业务登录
            login(parentPhone, password, cardType, "", listener);
        }
    }

    /**
     * Same CAS-then-business flow as casLogin, but it starts from an existing token instead of
     * credentials, and the business login is sent with an empty password and cardType 4.
     */
    void casAuthLogin(String token, LoginListener listener) {
        TalkingTools.INSTANCE.onEventTimeStart("登录流程");
        InterfaceData.getInstance().anthLogin(token, (requestCode, status, msg, bean) -> {
            if (status == 1000) {
                CASResult result = (CASResult) bean;
                // 保存CAS信息
                ISYMMKVUtils.saveInfo(((CASLoginBean) result.getResult()));
                // 走业务登录
                login(((CASLoginBean) result.getResult()).getLoginName(), "", 4, "", listener);
            } else {
                TalkingTools.INSTANCE.onEventTimeEnd("登录流程");
                listener.loginFailed(msg);
            }
        });
    }

    /**
     * Builds one LoginBody with the app version, device brand and model, device id and the stored
     * loginType. It then fills the credential fields by cardType and picks the matching endpoint:
     * 1 is account and password, 2 is phone and SMS code, 5 is account plus auth password and
     * userId, and 4 is the CAS account only. Any other cardType reports the account-not-exist
     * string at once and makes no request.
     */
    void login(String phone, String password, int cardType, String userId, LoginListener listener) {
        Observable<Result<LoginBean>> observer;

        LoginBody body = new LoginBody();
        body.setVersion_code(String.valueOf(VersionUtil.getVersionCode(context)));//版本号
        body.setVersion_name(VersionUtil.getVersionName(context));//版本名
        // The brand is trimmed and upper-cased before the model is added, e.g. brand " abc" and
        // model "X1" give "ABC X1".
        body.setClient_model(Build.BRAND.trim().toUpperCase() + " " + Build.MODEL);//手机型号
        body.setDevice_unique(DeviceInfoUtil.getIMEI(context));//设备号
        body.setType(ConfigUtil.getInt(context, "loginType"));//用户登录方式

        switch (cardType) {
            case 1:
                // 账号 + 密码登陆
                body.setAccount(phone);
                body.setPassword(password);
                observer = HttpHelper.getInstance().userLogin(LanguageUtil.getLanguage(context), body);
                break;
            case 2:
                // 手机号 + 验证码登陆
                body.setTel(phone);
                body.setCode(password);
                observer = HttpHelper.getInstance().smsLogin(LanguageUtil.getLanguage(context), body);
                break;
            case 5:
                //鉴权登陆
                body.setAccount(phone);
                body.setAutoPassword(password);
                body.setUserId(userId);
                observer = HttpHelper.getInstance().autoLogin(LanguageUtil.getLanguage(context), body);
                break;
            case 4:
                // CAS登录
                body.setAccount(phone);
                observer = HttpHelper.getInstance().casLogin(LanguageUtil.getLanguage(context), body);
                break;
            default:
                listener.loginFailed(context.getString(R.string.edu_account_no_exits));
                return;
        }

        observer.compose(RxJavaUtils.applySchedulers())
                .as(RxJavaUtils.autoDispose(lifecycleOwner))
                .subscribe(new CallBack<Result<LoginBean>>() {
                    @Override
                    public void onSuccess(Result<LoginBean> data) {
                        TalkingTools.INSTANCE.onEventTimeEnd("登录流程");
                        String message;
                        // On 1000, the session is saved and the entered phone is stored as the
                        // remembered account; loginSuccess waits for getServiceConfig. Other
                        // statuses go through onFail so the listener sees the server message.
                        if (data.getStatus() == 1000) {
                            saveInfo(data.getResult());

                            ConfigUtil.putString(context, "account", phone);//保存账号
                            getServiceConfig(listener, data.getResult());

                        } else {
                            message = data.getMsg();
                            onFail(message);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        TalkingTools.INSTANCE.onEventTimeEnd("登录流程");
                        listener.loginFailed(msg);
                    }
                });
    }

    // 获取服务配置和排序
    private void getServiceConfig(LoginListener listener, LoginBean result) {
        // Requests the service list and card layout for the logged-in user id. Only status 1000
        // stores them, with the layout under a key that starts with the user id, e.g. id "42"
        // gives "42service_card_order". Every outcome, including a network failure, still calls
        // loginSuccess, so a config error never blocks login.
        HttpHelper.getInstance().newServiceConfig(LanguageUtil.getLanguage(context), new UserId(result.getUser().getUSER_ID()))
                .compose(RxJavaUtils.applySchedulers())
                .as(RxJavaUtils.autoDispose(lifecycleOwner))
                .subscribe(new CallBack<Result<NewServiceConfig>>() {
                    @Override
                    public void onSuccess(Result<NewServiceConfig> data) {
                        if (data.getStatus() == 1000) {
                            ConfigUtil.putListData(context, "service_config", data.getResult().getServiceItem());
                            ConfigUtil.putString(context, result.getUser().getUSER_ID() + "service_card_order", data.getResult().getLayout());
                            listener.loginSuccess(result);
                        } else {
                            listener.loginSuccess(result);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.loginSuccess(result);
                    }
                });
    }

    /**
     * Copies the login response into the user preferences editor and writes it once with apply, so
     * all keys are saved together and asynchronously. It stamps the current time as systemTime and
     * copies the identity into the CAS preferences. Department and alias are written only for
     * TEACHER and SYSTEM. Class, exam number and faculty are written only for the three student
     * identities. Other identities write none of these keys.
     */
    public void saveInfo(LoginBean body) {
        UserSession userBean = body.getUser();
        SharedPreferences.Editor editor = UserSPUtil.getShare(context);
        editor.putString("combStr", body.getCombStr());
        editor.putString("userOld", gson.toJson(body.getUserOld()));
        editor.putString("userNew", gson.toJson(body.getUser()));

        editor.putString("refreshToken", userBean.getREFRESH_TOKEN());//刷新令牌
        editor.putString("icon", userBean.getICON());//头像
        editor.putString("systemTime", String.valueOf(System.currentTimeMillis()));//系统时间
        editor.putString("token", userBean.getSESSION_TOKEN());//token
        editor.putString("userName", userBean.getXM());//姓名

        editor.putString("roleList", gson.toJson(userBean.getROLELIST()));
        editor.putInt("xbm", userBean.getXBM());//性别
        editor.putString("tel", userBean.getTEL());//电话号码

        editor.putString("identity", userBean.getIDENTITY());//身份
        editor.putString("identityName", userBean.getIDENTITY_NAME());//身份名称
        // CAS接口鉴权
        CASSPUtil.putString(context, "identity", userBean.getIDENTITY());
        editor.putString("keyId", userBean.getKEY_ID());
        editor.putString("userId", userBean.getUSER_ID());//用户Id
        editor.putString("user_id_login", userBean.getUSER_ID());//登录用户Id
        editor.putString("imAccount", userBean.getIM());//IM账号

        editor.putString("xqm", body.getUser().getXQM());//校区码
        editor.putString("xqName", body.getUser().getXQMC());//校区名称
        // A switch on a String throws NullPointerException when the identity is null, so the
        // response must carry one.
        switch (body.getUser().getIDENTITY()) {
            case "TEACHER":     //老师
            case "SYSTEM":     //系统
                // The department name comes from the old-format user object; the other keys come
                // from the new one.
                editor.putString("dwmc", body.getUserOld().getDWMC());//单位名称
                editor.putString("alias", userBean.getALIAS());//别名
                break;
            case "STUDENT":     //学生
            case "NEW_STUDENT":
            case "GRADUATE_STUDENT":
                editor.putString("bjmc", userBean.getBJMC());//班级名称
                editor.putString("ksh", userBean.getKSH());//考生号
                editor.putString("yx", userBean.getYXMC());//院系
                break;
            default:
                //其他
                break;
        }
        editor.putString("authPassword", userBean.getAUTO_LOGIN_INFO());//鉴权密码
        editor.putString("status", userBean.getSTATUS());//用户状态
        editor.apply();
    }

    /**
     * Asks the server whether the account exists. On 1000, it stores the SMS-login and face-login
     * support flags, the face-enabled flag, the bound phone, the identity and loginType, then
     * reports the type and account. Status 1005 calls error with an empty string and shows the
     * server message in a tips dialog. Any other status or a failure passes the message to error.
     */
    void checkAccount(String phone, FragmentManager fragmentManager, CheckListener listener) {
        CheckLoginBody checkLoginBody = new CheckLoginBody(phone);

        HttpHelper.getInstance().checkAccount(LanguageUtil.getLanguage(context), checkLoginBody)
                .compose(RxJavaUtils.applySchedulers())
                .as(RxJavaUtils.autoDispose(lifecycleOwner))
                .subscribe(new CallBack<Result<CheckLoginBean>>() {
                    @Override
                    public void onSuccess(Result<CheckLoginBean> data) {
                        if (data.getStatus() == 1000) {
                            CheckLoginBean bean = data.getResult();
                            // Each flag is stored as true only when the server field is exactly 1;
                            // any other value stores false.
                            ConfigUtil.putBoolean(context, "isSupportSms", bean.getSmsLongin() == 1); //是否支持短信登录
                            ConfigUtil.putBoolean(context, "isSupportFace", bean.getFaceSwiping() == 1);//是否支持刷脸登录
                            ConfigUtil.putBoolean(context, "isOpenFace", bean.getUserFaceStatus() == 1);//是否开启刷脸登录
                            ConfigUtil.putString(context, "checkTel", bean.getTel()); //校验存在当前号码手机号
                            CASSPUtil.putString(context, "identity", bean.getIdentity());
                            ConfigUtil.putInt(context, "loginType", bean.getType());  //登录方式
                            listener.accountExist(data.getResult().getType(), data.getResult().getAccount());
                        } else if (data.getStatus() == 1005) {
                            listener.error("");
                            TipsTitleDialog dialog = new TipsTitleDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "提示");
                            bundle.putString("text", data.getMsg());
                            bundle.putString("define", "好的");
                            dialog.setArguments(bundle);
                            dialog.show(fragmentManager, "alert");
                        } else {
                            listener.error(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.error(msg);
                    }
                });
    }

    /**
     * Requests an SMS code for the phone. Success needs status 1000 and a true result. A 1000 with
     * false gives the localized send-failed text; other statuses give the server message.
     */
    public void sendCode(String phone, SendCodeListener listener) {
        HttpHelper.getInstance().sendCode(LanguageUtil.getLanguage(context), new SendCodeBody(phone))
                .compose(RxJavaUtils.applySchedulers())
                .as(RxJavaUtils.autoDispose(lifecycleOwner))
                .subscribe(new CallBack<Result<Boolean>>() {
                    @Override
                    public void onSuccess(Result<Boolean> data) {
                        if (data.getStatus() == 1000) {
                            if (data.getResult()) {
                                listener.sendCodeSuccess();
                            } else {
                                listener.error(context.getString(R.string.edu_send_code_failed));
                            }
                        } else {
                            listener.error(data.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        listener.error(msg);
                    }
                });
    }

    /**
     * Receives either the reminder with an empty message, or null with an error text.
     */
    public interface tipsListener {
        void tips(reminderBean bean, String msg);
    }

    public interface SendCodeListener {
        void sendCodeSuccess();

        void error(String msg);
    }

    public interface CheckListener {
        void accountExist(int type, String account);

        void error(String msg);
    }

    /**
     * loginSuccess is called after the service-config request finishes, whatever that request's
     * result.
     */
    public interface LoginListener {
        void loginFailed(String msg);

        void loginSuccess(LoginBean bean);
    }
}
