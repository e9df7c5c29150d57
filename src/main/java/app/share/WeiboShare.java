/*
 * Shares text, images or links to Weibo through its SDK. registerWeibo registers the app with a
 * key from user config. shareWeibo builds a WeiboMultiMessage for the ShareBean's type: text is
 * sent at once, while images and link thumbnails are first loaded through Glide, and the share is
 * then sent from Glide's callback.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.edu.eduapp.third.share.ShareBean;
import com.edu.eduapp.third.share.ShareType;
import com.hjq.toast.Toaster;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

import app.config.ApiUrls;
import app.util3.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class WeiboShare {

    public static void registerWeibo(Context context) {
        // The app key is read from user config under "WeiBoAppKey" and goes into the AuthInfo
        // together with ApiUrls.portalBaseUrl and "statuses/share".
        String weiBoAppKey = CommonUtils.getUserConfigString(context, "WeiBoAppKey");
        AuthInfo authInfo = new AuthInfo(context, weiBoAppKey, ApiUrls.portalBaseUrl, "statuses/share");
        IWBAPI iwbapi = WBAPIFactory.createWBAPI(context);
        // Both init callbacks are empty, so nothing here reports whether registration succeeded.
        iwbapi.registerApp(context, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
            }

            @Override
            public void onInitFailure(Exception e) {
            }
        });
    }

    public static void shareWeibo(Activity activity, ShareBean shareBean) {
        final ShareBean mShareBean = shareBean;
        final Activity mActivity = activity;
        final IWBAPI iwbapi = WBAPIFactory.createWBAPI(activity);
        // Without the Weibo app installed nothing is built or sent; the user only sees a toast.
        if (!iwbapi.isWBAppInstalled()) {
            Toaster.show("未安装微博");
            return;
        }

        final WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
        // The type checks are separate ifs but compare against distinct constants, so at most one
        // branch runs; any other type sends nothing.
        if (mShareBean.getType() == ShareType.TEXT) {
            TextObject textObject = new TextObject();
            textObject.text = mShareBean.getText();
            weiboMultiMessage.textObject = textObject;
            // Text shares go out at once, with no loading step.
            iwbapi.shareMessage(mActivity, weiboMultiMessage, true);
        }

        if (mShareBean.getType() == ShareType.IMAGE) {
            // downloadOnly fetches the image into a cached File and preload starts the request
            // without a view; the share is then sent from onResourceReady.
            Glide.with(activity)
                    .downloadOnly()
                    .load(shareBean.getImagePath())
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // A failed image download is silent: no message is sent and no toast
                            // is shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            File file = (File) resource;
                            // Decodes the whole file into a full-size Bitmap before attaching it.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());

                            ImageObject imageObject = new ImageObject();
                            imageObject.setImageData(bitmap);
                            weiboMultiMessage.imageObject = imageObject;
                            try {
                                // A share error is caught and shown to the user as the image being
                                // too large.
                                iwbapi.shareMessage(mActivity, weiboMultiMessage, true);
                            } catch (Exception e) {
                                Toaster.show("图片过大，分享失败");
                            }
                            return false;
                        }
                    })
                    .preload();
        }

        if (mShareBean.getType() == ShareType.URL) {
            final WebpageObject webpageObject = new WebpageObject();
            // Each shared page object gets a fresh random UUID as its identifier.
            webpageObject.identify = UUID.randomUUID().toString();
            webpageObject.actionUrl = mShareBean.getUrl();
            webpageObject.title = mShareBean.getUrlTitle();
            webpageObject.description = mShareBean.getUrlDescription();
            webpageObject.defaultText = "\u5206\u4eab\u2f79\u2eda";
            // With an image path the thumbnail is loaded first; without one the link is sent at
            // once with no thumbData.
            if (!TextUtils.isEmpty(shareBean.getImagePath())) {
                Glide.with(activity).asBitmap().load(shareBean.getImagePath())
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // A failed thumbnail load still shares the link, just without a
                                // thumbnail.
                                weiboMultiMessage.mediaObject = webpageObject;
                                iwbapi.shareMessage(mActivity, weiboMultiMessage, true);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Bitmap image = (Bitmap) resource;
                                ByteArrayOutputStream bmpStream = null;
                                try {
                                    bmpStream = new ByteArrayOutputStream();
                                    // Compresses the thumbnail to JPEG at quality 85; if
                                    // compression throws, thumbData stays unset and the link is
                                    // still shared.
                                    image.compress(Bitmap.CompressFormat.JPEG, 85, bmpStream);
                                    webpageObject.thumbData = bmpStream.toByteArray();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    if (bmpStream != null) {
                                        try {
                                            bmpStream.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                weiboMultiMessage.mediaObject = webpageObject;
                                iwbapi.shareMessage(mActivity, weiboMultiMessage, true);
                                return false;
                            }
                        }).preload();
            } else {
                weiboMultiMessage.mediaObject = webpageObject;
                iwbapi.shareMessage(mActivity, weiboMultiMessage, true);
            }
        }
    }
}
