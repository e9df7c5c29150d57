package com.edu.eduapp.http.bean

/**
 * A column of the to-do card, as the card holder names it.
 */
typealias AgencyColumn = app.bean.AgencyBean
