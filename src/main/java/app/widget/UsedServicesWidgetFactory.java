/*
 * Feeds an app widget's collection view with the user's saved services. The list is read from
 * Gson-backed preferences under the stored user id and cut to its first 10 entries. onCreate and
 * onDataSetChanged reload the list. getViewAt builds each row with the service name, an icon
 * fetched over HTTP, an optional label and a fill-in intent. onDestroy empties the list and sets
 * it to null, so getCount and getViewAt rely on a load having run and on being called before
 * onDestroy.
 */
package app.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.util.prefs.GsonPrefs;
import app.util.prefs.LoginPrefs;

import com.edu.eduapp.R;
import com.edu.eduapp.http.bean.MyServiceBean;
import com.google.gson.Gson;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UsedServicesWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
    /**
     * Non-null from onCreate until onDestroy.
     */
    public List<MyServiceBean> services;
    public final Context context;

    @Override
    public int getCount() {
        return this.services.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // A position outside the list returns null instead of a row.
        if (position >= 0 && position < this.services.size()) {
            RemoteViews remoteViews;
            MyServiceBean bean = this.services.get(position);
            remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.item_widget_service);
            remoteViews.setTextViewText(R.id.servcieName, bean.getServiceInfoVO().getServiceName());
            // The icon is downloaded on every call. Any exception, such as a bad URL or a network
            // error, leaves the icon unset but still returns the row.
            try {
                URL url = new URL(bean.getServiceInfoVO().getServiceIcon());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                remoteViews.setImageViewBitmap(R.id.servcieIcon, bitmap);
            } catch (Exception e) {
                e.getMessage();
            }
            // 0 and 8 are View.VISIBLE and View.GONE; the label name shows only when hasLabel is
            // 1.
            if (bean.getServiceInfoVO().getHasLabel() == 1) {
                remoteViews.setViewVisibility(R.id.status, 0);
                remoteViews.setTextViewText(R.id.status, bean.getServiceInfoVO().getShelfLabel().getName());
            } else {
                remoteViews.setViewVisibility(R.id.status, 8);
            }
            Intent intent = new Intent();
            intent.putExtra("name", bean.getServiceInfoVO().getServiceName());
            intent.putExtra("url", bean.getServiceInfoVO().getServiceUrl());
            // The fill-in intent is merged into the widget's pending intent template, so each
            // row's click carries its own name and url.
            remoteViews.setOnClickFillInIntent(R.id.user_item, intent);
            return remoteViews;
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {
        this.services = GsonPrefs.getInstance().getList(LoginPrefs.getString(this.context, "userId"), "service_my", MyServiceBean.class);
        new Gson().toJson(this.services);
        // A missing stored list becomes an empty one, so getCount returns 0 instead of throwing.
        if (this.services == null) {
            this.services = new ArrayList<>();
        }
        // Clearing the subList view trims the list in place. For example, 13 items lose positions
        // 10 to 12, leaving 10.
        if (this.services.size() > 10) {
            this.services.subList(10, this.services.size()).clear();
        }
    }

    @Override
    public void onDataSetChanged() {
        // Same reload and trim as onCreate, run when the widget is told its data changed.
        this.services = GsonPrefs.getInstance().getList(LoginPrefs.getString(this.context, "userId"), "service_my", MyServiceBean.class);
        new Gson().toJson(this.services);
        if (this.services == null) {
            this.services = new ArrayList<>();
        }
        if (this.services.size() > 10) {
            this.services.subList(10, this.services.size()).clear();
        }
    }

    @Override
    public void onDestroy() {
        // services is null afterwards, so no other method may run on this factory after onDestroy.
        this.services.clear();
        this.services = null;
    }

    public UsedServicesWidgetFactory(Context context) {
        this.context = context;
    }
}
