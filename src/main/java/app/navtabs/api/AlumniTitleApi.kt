/*
 * Retrofit endpoint that fetches the current user's column titles, with the language type placed
 * into the URL path; it is called from a coroutine.
 */
package app.navtabs.api

import app.bean.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface AlumniTitleApi {
    /**
     * 按语言类型查询当前用户的栏目标题
     */
    @GET("app/alumni/getAlumniTitleByUser/{languageType}")
    suspend fun getAlumniTitle(
        @Path(value = "languageType")
        languageType: Int
    ): ApiResponse<TitleHolder>?
}
