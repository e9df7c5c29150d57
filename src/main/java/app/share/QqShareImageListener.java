/*
 * Glide listener for a downloaded image file used in QQ sharing. When the file is ready it stores
 * the file's path on the ShareBean and opens QQShareXActivity with the bean serialized under
 * "ShareBean"; a failed load only shows a toast.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.edu.eduapp.third.share.QQShareXActivity;
import com.edu.eduapp.third.share.ShareBean;
import com.hjq.toast.Toaster;

import java.io.File;

public final class QqShareImageListener implements RequestListener<File> {
    public final ShareBean bean;
    public final Context context;

    public QqShareImageListener(ShareBean bean, Context context) {
        this.bean = bean;
        this.context = context;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        Toaster.show("图片下载失败");
        // Returning false lets Glide go on to notify the request's target as usual; the same holds
        // in onResourceReady.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        File file = (File) resource;
        // Mutates the caller's bean, replacing whatever image path it held with the local file's
        // path before it goes into the intent.
        bean.setImagePath(file.getPath());

        Intent intent = new Intent(context, QQShareXActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("ShareBean", bean);
        intent.putExtras(args);
        context.startActivity(intent);
        return false;
    }
}
