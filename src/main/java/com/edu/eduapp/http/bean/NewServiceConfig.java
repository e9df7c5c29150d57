package com.edu.eduapp.http.bean;

import app.bean.ServiceLayout;

/**
 * Service cards and their order, the ServiceLayout record.
 */
public class NewServiceConfig extends ServiceLayout {
}
