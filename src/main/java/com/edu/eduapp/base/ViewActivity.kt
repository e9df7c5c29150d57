package com.edu.eduapp.base

import androidx.viewbinding.ViewBinding

/**
 * 使用viewBind来做视图绑定
 */
abstract class ViewActivity<T : ViewBinding>: BaseKActivity() {
    /**
     * Subclasses must assign bind before use, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind:T
    abstract fun initView()
    abstract fun initListener()

}
