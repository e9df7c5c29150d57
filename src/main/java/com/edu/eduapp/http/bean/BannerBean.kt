package com.edu.eduapp.http.bean

/**
 * A banner page of the service hall.
 */
typealias BannerBean = app.bean.BannerBean
