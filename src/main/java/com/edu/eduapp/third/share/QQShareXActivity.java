/*
 * Shares the ShareBean passed in the launching intent to a QQ friend or to Qzone, then closes
 * itself. onCreate reads the bean and asks for storage permission, and the answer goes to
 * shareAfterPermission. That method checks that QQ is installed, fills one Bundle for the share
 * target and type, and starts the matching Tencent call with the shared listener. The SDK reports
 * back through onActivityResult, which forwards the two share request codes to that listener and
 * then finishes. Any path that starts no share finishes at once.
 */
package com.edu.eduapp.third.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.edu.eduapp.R;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.hjq.toast.Toaster;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.util.AppUtils;

import java.util.ArrayList;

import kotlin.Unit;

public class QQShareXActivity extends AppCompatActivity {
    /**
     * Created in onCreate and passed both to the share calls and to onActivityResultData, so the
     * SDK result is delivered to the same object that the share started with.
     */
    public QQShareListener shareListener ;


    public QQShareXActivity() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        shareListener  = new QQShareListener();
        // The launching intent must carry a ShareBean under the key "ShareBean". The bean is read
        // here, before the permission request, and the callback below captures it.
        ShareBean  shareBean = (ShareBean) this.getIntent().getExtras().getSerializable("ShareBean");


        // Sharing waits for the storage permission result. If the permission is denied,
        // shareAfterPermission shares nothing and finishes the activity.
        AppUtils.requestPermissionsForActivity(this,
                Permission.Group.STORAGE, "读取手机存储", isGranted -> {
                    shareAfterPermission(shareBean,isGranted);
                    return null;
                });



    }

    public Unit shareAfterPermission(ShareBean shareBean,Boolean isGranted) {
        if (isGranted){
            Tencent.setIsPermissionGranted(true);
            // The third argument is the file provider authority, built as the package name plus
            // ".fileProvider", for example com.example.app.fileProvider.
            Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getBaseContext(),this.getPackageName()+".fileProvider");
            if (!mTencent.isQQInstalled(this)){
                Toaster.show("未安装QQ");
                this.finish();
            }else {
                // One Bundle serves both targets. Because shareObject holds a single value, at
                // most one branch below fills it.
                Bundle params = new Bundle();
                // A friend share handles URL and IMAGE only. TEXT leaves the Bundle without
                // req_type and is finished below.
                if (shareBean.getShareObject() == ShareObject.QQ_FRIEND){
                    if (ShareType.URL == shareBean.getType()){
                        //分享的类型。图文分享(普通分享)
                        params.putInt("req_type", 1);
                        //应用名称
                        params.putString("appName", this.getString(R.string.app_name));
                        //跳转URL
                        params.putString("targetUrl", shareBean.getUrl());
                        //分享时显示的标题
                        params.putString("title", shareBean.getUrlTitle());
                        //分享时显示的内容
                        params.putString("summary", shareBean.getUrlDescription());
                        //分享时显示的网络图片URL
                        if (!TextUtils.isEmpty(shareBean.getImagePath())){
                            // The image is optional for a URL share and is left out when the path
                            // is null or empty.
                            params.putString("imageUrl", shareBean.getImagePath());
                        }
                        // No result comes back here; it arrives later through onActivityResult.
                        mTencent.shareToQQ(this, params, shareListener);
                    }
                    if (ShareType.IMAGE == shareBean.getType()){
                        //分享的类型。纯图片分享
                        params.putInt("req_type", 5);
                        //应用名称
                        params.putString("appName", this.getString(R.string.app_name));
                        //本地图片路径
                        params.putString("imageLocalUrl", shareBean.getImagePath());
                        mTencent.shareToQQ(this, params, shareListener);
                    }
                }

                // Qzone TEXT and IMAGE posts go through publishToQzone with req_type 3. A Qzone
                // URL share goes through shareToQzone with req_type 1.
                if (shareBean.getShareObject() == ShareObject.QQ_ZONE){
                    if (ShareType.TEXT == shareBean.getType()){
                        //发表说说
                        params.putInt("req_type", 3);
                        params.putString("summary", shareBean.getText());
                        mTencent.publishToQzone(this, params, shareListener);

                    } else if (ShareType.IMAGE == shareBean.getType()){
                        //发表带图片的说说
                        params.putInt("req_type", 3);
                        ArrayList<String> imageUrls = new ArrayList<String>();// 图片列表地址
                        imageUrls.add(shareBean.getImagePath());//图片地址
                        // Qzone takes the image as a one-element list under "imageUrl", while a
                        // friend share takes a single string.
                        params.putStringArrayList("imageUrl", imageUrls);
                        mTencent.publishToQzone(this, params, shareListener);
                    }else if (ShareType.URL == shareBean.getType()){
                        /**注释请参考分享至好友说明*/
                        params.putInt("req_type", 1);//分享内容的类型，图文
                        params.putString("title", shareBean.getUrlTitle());
                        params.putString("summary",shareBean.getUrlDescription());
                        params.putString("targetUrl", shareBean.getUrl());
                        if (!TextUtils.isEmpty(shareBean.getImagePath())){
                            ArrayList<String> imageUrls = new ArrayList<String>();// 图片列表地址
                            imageUrls.add(shareBean.getImagePath());//图片地址
                            params.putStringArrayList("imageUrl", imageUrls);
                        }
                        mTencent.shareToQzone(this, params, shareListener);
                    }
                }
                // Every share above sets req_type, so without it nothing was started.
                if (!params.containsKey("req_type")) {
                    this.finish();
                }
            }

        } else {
            // Permission was denied, so the activity closes without sharing anything.
            this.finish();
        }
        // The lambda in onCreate returns null itself and ignores this value.
        return null;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ share request
        if (requestCode == 10103) {
            // Passes the SDK result to shareListener, which then calls onComplete, onError or
            // onCancel.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
        // Qzone share request
        if (requestCode == 10104){
            Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
        }
        // Runs for every request code and result, so the activity closes once any result arrives.
        finish();
    }

    /**
     * onError and onCancel finish the activity. onComplete and onWarning do nothing, so after a
     * completed share the activity closes through onActivityResult.
     */
    public class QQShareListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
        }

        @Override
        public void onError(UiError e) {
            Gson gson = new Gson();
            String errorStr= gson.toJson(e);
            finish();
        }

        @Override
        public void onCancel() {
            finish();
        }

        @Override
        public void onWarning(int code) {

        }

    }
}
