package com.edu.eduapp.http.bean

/**
 * A banner of the service hall (picture, link, or a local drawable), as the hall adapter names it.
 */
typealias MenuItem = app.bean.BannerBean
