/*
 * Declares two Retrofit suspend POST calls that take the target URL on each call and send their
 * bodies as JSON; both declare nullable results, so callers must check for null.
 */
package app.network.api

import app.bean.ApiResponse
import app.bean.ImStatus
import app.bean.RegisterData
import app.bean.RegisterRequest
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ApiService {
    @POST
    @Headers("Content-Type: application/json")
    suspend fun postData(@Url url: String, @Body request: RegisterRequest): ApiResponse<RegisterData?>?

    @POST
    @Headers("Content-Type: application/json")
    suspend fun postQuery(@Url url: String, @Body request: RegisterData): ApiResponse<ImStatus?>?
}
