/*
 * Fetches the IM configuration on the IntentService worker thread and always ends by saving some
 * configuration through CoreManager. It starts from CoreManager's default. When the remote call
 * reports success, it stores the cluster address in preferences and sets
 * MyApplication.clusterEnabled from the result. When the call fails in any way, it falls back to
 * the locally saved configuration if one exists. The finally block then saves whichever value won:
 * remote, local or default.
 */
package com.edu.eduapp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.ConfigBean;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.util.PreferenceUtils;
import com.hjq.toast.Toaster;

import app.config.ApiUrls;
import app.network.RetrofitFactory;
import app.config2.ConfigReadyListener;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;

/**
 * 配置信息接口读取
 */
public class ConfigService extends IntentService {
    public String serviceName = "ConfigService";

    public ConfigService() {
        super("ConfigService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        Context context = MyApplication.appContext;
        CoreManager coreManager = new CoreManager(context, new ConfigReadyListener(this));
        // 赋个默认值
        ConfigBean configBean = CoreManager.getDefaultConfig(context);
        try {
            // The Retrofit service is built against ApiUrls.imBaseUrl; execute() below runs
            // synchronously, which is why this code sits in onHandleIntent, off the main thread.
            ConfigApi configApi = RetrofitFactory.createService(10L, ApiUrls.imBaseUrl, ConfigApi.class);
            Response<ObjectResult<ConfigBean>> response = configApi.getConfig().execute();
            ObjectResult<ConfigBean> result = response.body();
            // A resultCode of 1 counts as success; if response.body() is null, this line throws
            // and control goes to the catch fallback.
            if (result.getResultCode() == 1) {
                configBean = result.getData();
                // 将接口获取到的最新的企业号信息，更新至sp文件
                if (!TextUtils.isEmpty(configBean.getAddress())) {
                    PreferenceUtils.putString(context, "cluster_area", configBean.getAddress());
                }
                coreManager.saveConfigBean(configBean);
                // Only an isOpenCluster value of exactly 1 enables clustering; any other value
                // disables it.
                if (configBean.getIsOpenCluster() == 1) {
                    MyApplication.clusterEnabled = true;
                } else {
                    MyApplication.clusterEnabled = false;
                }
            } else {
                // The server message is shown to the user, and the throw sends control into the
                // same local-fallback path used for network errors.
                Toaster.show(result.getResultMsg());
                throw new Exception("获取配置信息 接口出现错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // readConfigBean may return null, in which case the default assigned before the try is
            // kept.
            ConfigBean localConfigBean = coreManager.readConfigBean();
            if (localConfigBean != null) {
                configBean = localConfigBean;
            }
        } finally {
            // This save runs on both the success and failure paths, so a successful fetch is saved
            // twice.
            coreManager.saveConfigBean(configBean);
        }
    }

    /**
     * 配置信息
     */
    public interface ConfigApi {
        @GET("config")
        Call<ObjectResult<ConfigBean>> getConfig();
    }
}
