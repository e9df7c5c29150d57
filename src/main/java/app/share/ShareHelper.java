/*
 * Turns a JSON share request into a ShareBean and passes it to one share target. Every method maps
 * the type code the same way: 1 is text from shareText, 2 is an image from shareImage, and 3 is a
 * link from shareUrl, shareUrlTitle and shareUrlDescribe plus an optional shareUrlThumbnail. The
 * methods differ only in which helper receives the bean.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import app.util.AppUtils;

import com.edu.eduapp.third.share.ShareBean;
import com.edu.eduapp.third.share.ShareObject;
import com.edu.eduapp.third.share.ShareType;
import com.google.gson.JsonObject;

public class ShareHelper {

    /**
     * Sends to AppUtils.shareToDingTalk; a required key that is absent makes data.get return null
     * and getAsString throw, so callers must supply every key for the chosen type.
     */
    public static void shareFromActivity(Activity context, JsonObject data, int type, ShareObject bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShareObject(bean);

        // Type values other than 1, 2 and 3 match no branch, so the bean is built and nothing is
        // shared.
        if (type == 1) {
            String shareText = data.get("shareText").getAsString();
            shareBean.setText(shareText);
            shareBean.setType(ShareType.TEXT);
            AppUtils.shareToDingTalk(context, shareBean);
        } else if (type == 2) {
            String shareImage = data.get("shareImage").getAsString();
            shareBean.setImagePath(shareImage);
            shareBean.setType(ShareType.IMAGE);
            AppUtils.shareToDingTalk(context, shareBean);
        } else if (type == 3) {
            String shareUrl = data.get("shareUrl").getAsString();
            shareBean.setType(ShareType.URL);
            shareBean.setUrl(shareUrl);
            // For links the title and description keys are required as well; only the thumbnail
            // below may be missing.
            shareBean.setUrlTitle(data.get("shareUrlTitle").getAsString());
            shareBean.setUrlDescription(data.get("shareUrlDescribe").getAsString());
            try {
                // The thumbnail is optional: a missing or non-string value throws inside the try,
                // and the bean's image path is simply not set.
                shareBean.setImagePath(data.get("shareUrlThumbnail").getAsString());
            } catch (Exception ignore) {
            }
            AppUtils.shareToDingTalk(context, shareBean);
        }
    }

    /**
     * Same mapping as shareFromActivity, but it needs only a Context and the bean goes to
     * AppUtils.shareToQq.
     */
    public static void shareFromContext(Context _this, JsonObject data, int type, ShareObject bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShareObject(bean);

        if (type == 1) {
            String shareText = data.get("shareText").getAsString();
            shareBean.setText(shareText);
            shareBean.setType(ShareType.TEXT);
            AppUtils.shareToQq(_this, shareBean);
        } else if (type == 2) {
            String shareImage = data.get("shareImage").getAsString();
            shareBean.setImagePath(shareImage);
            shareBean.setType(ShareType.IMAGE);
            AppUtils.shareToQq(_this, shareBean);
        } else if (type == 3) {
            String shareUrl = data.get("shareUrl").getAsString();
            shareBean.setType(ShareType.URL);
            shareBean.setUrl(shareUrl);
            shareBean.setUrlTitle(data.get("shareUrlTitle").getAsString());
            shareBean.setUrlDescription(data.get("shareUrlDescribe").getAsString());
            try {
                shareBean.setImagePath(data.get("shareUrlThumbnail").getAsString());
            } catch (Exception ignore) {
            }
            AppUtils.shareToQq(_this, shareBean);
        }
    }

    /**
     * Same mapping again, with the bean going to AppUtils.shareToWeChat.
     */
    public static void shareFromContextAlt(Context _this, JsonObject data, int type, ShareObject bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShareObject(bean);

        if (type == 1) {
            String shareText = data.get("shareText").getAsString();
            shareBean.setText(shareText);
            shareBean.setType(ShareType.TEXT);
            AppUtils.shareToWeChat(_this, shareBean);
        } else if (type == 2) {
            String shareImage = data.get("shareImage").getAsString();
            shareBean.setImagePath(shareImage);
            shareBean.setType(ShareType.IMAGE);
            AppUtils.shareToWeChat(_this, shareBean);
        } else if (type == 3) {
            String shareUrl = data.get("shareUrl").getAsString();
            shareBean.setType(ShareType.URL);
            shareBean.setUrl(shareUrl);
            shareBean.setUrlTitle(data.get("shareUrlTitle").getAsString());
            shareBean.setUrlDescription(data.get("shareUrlDescribe").getAsString());
            try {
                shareBean.setImagePath(data.get("shareUrlThumbnail").getAsString());
            } catch (Exception ignore) {
            }
            AppUtils.shareToWeChat(_this, shareBean);
        }
    }

    /**
     * Same mapping, but the bean goes to WeiboShare.shareWeibo, which takes an Activity.
     */
    public static void shareWeiboFromActivity(Activity context, JsonObject data, int type, ShareObject bean) {
        ShareBean shareBean = new ShareBean();
        shareBean.setShareObject(bean);

        if (type == 1) {
            String shareText = data.get("shareText").getAsString();
            shareBean.setText(shareText);
            shareBean.setType(ShareType.TEXT);
            WeiboShare.shareWeibo(context, shareBean);
        } else if (type == 2) {
            String shareImage = data.get("shareImage").getAsString();
            shareBean.setImagePath(shareImage);
            shareBean.setType(ShareType.IMAGE);
            WeiboShare.shareWeibo(context, shareBean);
        } else if (type == 3) {
            String shareUrl = data.get("shareUrl").getAsString();
            shareBean.setType(ShareType.URL);
            shareBean.setUrl(shareUrl);
            shareBean.setUrlTitle(data.get("shareUrlTitle").getAsString());
            shareBean.setUrlDescription(data.get("shareUrlDescribe").getAsString());
            try {
                shareBean.setImagePath(data.get("shareUrlThumbnail").getAsString());
            } catch (Exception ignore) {
            }
            WeiboShare.shareWeibo(context, shareBean);
        }
    }
}
