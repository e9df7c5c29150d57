package com.edu.eduapp.http.bean

/**
 * A column of the to-do card as cached under "service_need_work".
 */
typealias AgencyColumnBean = app.bean.AgencyBean
