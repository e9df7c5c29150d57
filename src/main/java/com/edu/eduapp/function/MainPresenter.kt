package com.edu.eduapp.function

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiService
import com.edu.eduapp.koltin.api.ApiHelper
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.bean.RegisterRequest
import app.chat.registerIm

class MainPresenter : ViewModel() {
    /**
     * Created on first access, so the Retrofit service is not built until something uses it.
     */
    val apiService: ApiService by lazy {
        ApiHelper.instance
        ApiHelper.retrofit.create(ApiService::class.java)
    }

    /**
     * Registers the IM account in viewModelScope; onComplete gets (true, imAccount) once polling
     * confirms it, or (false, message) on failure.
     */
    fun registerImAccount(registerRequest: RegisterRequest, onComplete: (Boolean, Any?) -> Unit) {
        viewModelScope.launch { registerIm(registerRequest, onComplete) }
    }

   override fun onCleared() {
    // Hủy tất cả coroutines khi ViewModel bị hủy
    viewModelScope.cancel()
}

}
