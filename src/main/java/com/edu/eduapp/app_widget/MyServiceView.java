/*
 * Remote views service that answers every adapter request with a new UsedServicesWidgetFactory
 * built on this service, which supplies the service grid widget's items.
 */
package com.edu.eduapp.app_widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import app.widget.UsedServicesWidgetFactory;

public class MyServiceView extends RemoteViewsService{
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new UsedServicesWidgetFactory(this);
    }
}
