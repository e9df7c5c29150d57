/*
 * Home-screen widget provider for a grid of services. On each update it binds every widget's grid
 * to MyServiceView, which supplies the items. It also sets a click template that broadcasts the
 * click action back to this provider. onReceive then opens the web page named by that broadcast's
 * name and url extras, and the other lifecycle callbacks only defer to the base class.
 */
package com.edu.eduapp.app_widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.edu.eduapp.R;

public class ServiceWidgetProvider extends AppWidgetProvider {
    //当app widget被启动时，我们调用该事件
    @Override
    public void onEnabled(Context context){
        super.onEnabled(context);
    }

    //当最后一个widget被销毁时，我们会调用该事件
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    // 更新桌面app widget时调用
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds){
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for(int appid:appWidgetIds){
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.app_desktop_1);

            Intent svrintent = new Intent(context,MyServiceView.class);
            // The grid's rows come from the factory behind MyServiceView, not from this provider.
            rv.setRemoteAdapter(R.id.gridView, svrintent);

            Intent clickintent = new Intent(context,ServiceWidgetProvider.class);
            clickintent.setAction(VIEW_ACTION_CLICK);
            clickintent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,appid);
            // Request code 0 is used for every widget, and PendingIntent matching ignores extras,
            // so with FLAG_UPDATE_CURRENT all widgets share one PendingIntent whose widget-id
            // extra is the last one written.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,clickintent,PendingIntent.FLAG_UPDATE_CURRENT );
            // This is a template only: each grid item must supply a fill-in intent, whose extras
            // such as name and url are merged in when the item is tapped.
            rv.setPendingIntentTemplate(R.id.gridView,pendingIntent);


            appWidgetManager.updateAppWidget(appid, rv);
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    //接收到某个特定的 app widget 的广播时，我们会调用
    @Override
    public void onReceive(Context context, Intent intent) {
        // Routes the standard widget broadcasts to onUpdate and the other callbacks before the
        // custom actions are handled.
        super.onReceive(context, intent);

        String getAction = intent.getAction();

        if (VIEW_ACTION_CLICK.equals(getAction)){
            //打开窗口
            Intent loadWeb = new Intent(context, com.edu.eduapp.function.other.WebViewActivity.class);
            loadWeb.putExtra("name",intent.getStringExtra("name"));
            loadWeb.putExtra("url",intent.getStringExtra("url"));
            // Needed because a broadcast receiver context has no activity task.
            loadWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(loadWeb);
        }else if(VIEW_ACTION_REFRESH.equals(getAction)){

        }
    }

    //主要是点击事件的操作方法
    private static final String VIEW_ACTION_REFRESH = "com.edu.eduapp.VIEW_ACTION_REFRESH";
    /**
     * Must equal the action set on clickintent in onUpdate, or taps reach onReceive without
     * opening anything.
     */
    private static final String VIEW_ACTION_CLICK = "com.edu.eduapp.VIEW_ACTION_CLICK";
}
