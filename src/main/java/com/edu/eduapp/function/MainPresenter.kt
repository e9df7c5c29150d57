package com.edu.eduapp.function

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiService
import com.edu.eduapp.koltin.api.ApiHelper
import kotlinx.coroutines.cancel

class MainPresenter : ViewModel() {
    /**
     * Created on first access, so the Retrofit service is not built until something uses it.
     */
    val apiService: ApiService by lazy {
        ApiHelper.instance
        ApiHelper.retrofit.create(ApiService::class.java)
    }

   override fun onCleared() {
    // Hủy tất cả coroutines khi ViewModel bị hủy
    viewModelScope.cancel()
}

}
