/*
 * Provides a fragment base whose onCreateView builds the binding only while isLoaded is false. In
 * that pass it registers with EventBus, takes the host activity's CoreManager, adds an empty ready
 * listener and calls initView. onResume sets isLoaded and calls loadData once. Because isLoaded
 * stays true afterwards, a later onCreateView skips setup and returns the existing binding's root.
 */
package com.edu.eduapp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.edu.eduapp.dialog.LoadingDialog
import com.edu.eduapp.xmpp.base.CoreManager
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener
import org.greenrobot.eventbus.EventBus

abstract class BaseKFragment<T : ViewBinding> : Fragment() {

    lateinit var binding: T
    /**
     * An overridable accessor for binding.
     */
    open val bind: T get() = binding

    var loadingDialog: LoadingDialog? = null
    var coreManager: CoreManager? = null

    protected open fun isEventBusEnabled(): Boolean = false

    var isLoaded:Boolean = false

    protected abstract fun initView()
    protected abstract fun loadData()

    /** Subclasses build the binding in one of these hooks, each of which defaults to the next. */
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup): T = inflateBinding(inflater, container)
    /**
     * If a subclass overrides none of the three hooks, createViewBinding throws. onCreateView
     * catches that and returns a null view.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup): T = createViewBinding(inflater, container)
    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup): T =
        throw IllegalStateException("${javaClass.simpleName} builds no view binding")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            if(!isLoaded){
                if (isEventBusEnabled()) {
                    EventBus.getDefault().register(this)
                }
                // A null container throws here, and the catch makes onCreateView return null.
                binding = createBinding(inflater, container!!)
                if (activity is BaseKActivity) {
                    coreManager = (activity as BaseKActivity).coreManager
                    if (coreManager != null) {
                        // nothing to do when the core is ready
                        (activity as BaseKActivity).coreStatusListeners?.add(CoreStatusListener { })
                    }
                } else if (activity is BaseActivity) {
                    coreManager = (activity as BaseActivity).coreManager
                    if (coreManager != null) {
                        // nothing to do when the core is ready
                        (activity as BaseActivity).coreStatusListeners.add(CoreStatusListener { })
                    }
                }
                initView()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return null

        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the reference is dropped; the CoreManager belongs to the host activity, which
        // destroys it.
        coreManager = null

        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if(!isLoaded){
            isLoaded = true
            loadData()
        }
    }

    open fun dismissLoadingDialog() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            // ignored
        }finally {
            loadingDialog = null
        }
    }

    open fun showLoadingDialog() {
        try {
            // A new dialog is shown only when none is tracked or the tracked one isn't showing. A
            // stale one is first removed with dismissAllowingStateLoss, and the new one goes on
            // the child fragment manager.
            if(loadingDialog?.dialog==null||!loadingDialog!!.dialog!!.isShowing) {
                loadingDialog?.dismissAllowingStateLoss()
                loadingDialog=LoadingDialog()
                val bundle = Bundle()
                bundle.putBoolean("OnTouch", true)
                loadingDialog?.arguments = bundle
                loadingDialog?.show(childFragmentManager,javaClass.simpleName)
            }
        } catch (e: Exception) {
            // ignored
        }
    }
}
