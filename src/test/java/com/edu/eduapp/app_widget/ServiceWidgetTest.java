/*
 * Checks the "my services" home-screen widget. After a login has stored the user's services, the
 * widget's list factory yields one row per service in order. A click broadcast carrying a row's
 * name and url makes the provider start WebViewActivity with that url.
 */
package com.edu.eduapp.app_widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.other.WebViewActivity;
import com.edu.eduapp.testing.HomeScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceWidgetTest {

    @Test
    public void myServicesWidgetListsTheUsersServicesAndATapOpensOne() {
        // the service tab stores the user's services as it loads them
        HomeScreen.open("20210001", "Zxm@2021cs");
        Context app = RuntimeEnvironment.getApplication();
        // the provider's update points the grid at MyServiceView
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget runs the provider's update with this layout, so a view exists for the new
        // id.
        int id = shadowOf(manager).createWidget(ServiceWidgetProvider.class, R.layout.app_desktop_1);
        assertNotNull(shadowOf(manager).getViewFor(id));
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(MyServiceView.class)
                .onGetViewFactory(new Intent(app, MyServiceView.class));
        // The host would call onCreate before reading the count, so the test calls it by hand
        // here.
        factory.onCreate();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            // RemoteViews hold no real views, so each row is applied into a throwaway parent to
            // read its name text.
            TextView name = factory.getViewAt(i).apply(app, new FrameLayout(app)).findViewById(R.id.servcieName);
            names.add(name.getText().toString());
        }
        // Three rows, in the order the service tab stored them.
        assertEquals("[我的课表, 成绩查询, 校园卡充值]", names.toString());
        // a tap: the host sends the provider's click template filled in with the row's extras
        Intent click = new Intent(app, ServiceWidgetProvider.class).setAction("com.edu.eduapp.VIEW_ACTION_CLICK")
                .putExtra("name", "成绩查询").putExtra("url", "http://campus/score.html");
        new ServiceWidgetProvider().onReceive(app, click);
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Other activities may have been started earlier, so any started intent that is not for
        // WebViewActivity is skipped.
        while (web != null && !WebViewActivity.class.getName().equals(web.getComponent().getClassName())) {
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals("http://campus/score.html", web.getStringExtra("url"));
    }
}
