/*
 * Glide listener that, once an image file is downloaded, wraps it in a WeChat image message and
 * sends it through the given IWXAPI, filling in the request object passed in; a failed load only
 * shows a toast.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;

public final class WeChatImageListener implements RequestListener<File> {
    public final Context context;
    public final SendMessageToWX.Req req;
    public final IWXAPI api;

    public WeChatImageListener(Context context, SendMessageToWX.Req req, IWXAPI api) {
        this.context = context;
        this.req = req;
        this.api = api;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        Toaster.show("图片下载失败");
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        File file = (File) resource;

        WXImageObject imgObj = new WXImageObject();
        Context context = this.context;
        // Stays null when the file is null or missing, so the message is still sent but carries no
        // image path.
        String imagePath = null;
        if (file != null && file.exists()) {
            // From Android N the image is offered as a FileProvider content URI, whose authority
            // is the package name plus ".fileProvider", with read permission granted to
            // com.tencent.mm; older versions pass the plain file path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imagePath = imageUri.toString();
            } else {
                imagePath = file.getPath();
            }
        }
        imgObj.imagePath = imagePath;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Fills the caller's request in place, so fields it already set are kept.
        SendMessageToWX.Req req = this.req;
        req.transaction = "img";  // transaction字段用于标识一个请求
        req.message = msg;
        api.sendReq(req);

        return false;
    }
}
