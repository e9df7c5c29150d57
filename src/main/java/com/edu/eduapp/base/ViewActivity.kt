package com.edu.eduapp.base

import android.content.Context
import androidx.viewbinding.ViewBinding
import app.network.ResponseTransformer
import io.reactivex.Observable

/**
 * 使用viewBind来做视图绑定
 */
abstract class ViewActivity<T : ViewBinding>: BaseKActivity() {
    /**
     * Subclasses must assign bind before use, or access throws
     * UninitializedPropertyAccessException.
     */
    @get:JvmName("bindingValue") @set:JvmName("bindingValue")
    lateinit var binding: T
    var bind: T
        get() = binding
        set(value) { binding = value }
    open fun initView() {}
    open fun initListener() {}

    /** Subclasses build the binding in one of these hooks, each of which defaults to the next. */
    open fun initBinding() = initViewBinding()
    open fun initViewBinding() = createBinding()
    open fun createBinding() = inflateBinding()
    open fun inflateBinding() {}
    /** Runs first in onCreate, before the binding hooks (BaseActivity's preInit). */
    open fun preInit() {}
    internal fun setUpBinding() {
        preInit()
        initBinding()
    }

    fun getBinding(): T = binding
    fun setBinding(value: T) { binding = value }
    fun bindView(value: T) { binding = value }
    fun attachBinding(value: T) { binding = value }

    // Other names under which subclasses read the activity itself as a context
    fun getContext(): Context = context
    fun getActivityContext(): Context = context
    val contextInside: Context get() = context
    val contextNonNull: Context get() = context
    val contextThemeWrapper: Context get() = context
    val activityContext: Context @JvmName("activityContextValue") get() = context
    val contextActivity: Context get() = context
    val tag: String @JvmName("tagValue") get() = getTag()

    open fun showLoading() = showLoadingDialog()
    open fun hideLoading() = dismissLoadingDialog()
    fun dismissLoading() = dismissLoadingDialog()
    fun hideProgress() = dismissLoadingDialog()
    fun dismissProgressDialog() = dismissLoadingDialog()
    fun showToastRes(id: Int) = showToast(id)
    /** Hook named as in BaseActivity; ViewActivity subclasses call it to mark their setup done. */
    open fun onAfterInit() {}

    /** A portal call run on the io scheduler and delivered on the main thread (ResponseTransformer). */
    fun <R> Observable<R>.applyTransformer(): Observable<R> = compose(ResponseTransformer<R>())
}
