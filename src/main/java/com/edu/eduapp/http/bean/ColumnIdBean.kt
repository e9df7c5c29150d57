/*
 * Serializable pairing of a field key and Chinese name, with isItTitle defaulting to 2.
 */
package com.edu.eduapp.http.bean

import java.io.Serializable

data class ColumnIdBean(
    val field: String = "",
    val chineseName: String = "",
    val isItTitle: Int = 2,
) : Serializable
