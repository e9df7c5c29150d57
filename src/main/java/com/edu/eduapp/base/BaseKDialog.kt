package com.edu.eduapp.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import app.base.FragmentDialog

/**
 * DialogFragment that shows a view binding. A subclass builds the binding in one of the inflate
 * hooks (inflateBinding, initBinding, onCreateView(inflater, container), inflateView, createView,
 * inflateContent) and fills the views in one of the init hooks (initView, initViews,
 * initListeners, setupViews, setListeners, initData); every hook runs once, the ones not
 * overridden do nothing. The window is centred at 80% of the screen width unless configureWindow
 * places it itself; its height is getDialogHeight.
 */
abstract class BaseKDialog<T : ViewBinding> : DialogFragment() {

    @get:JvmName("bindingValue") @set:JvmName("bindingValue")
    lateinit var binding: T
    var bind: T
        get() = binding
        set(value) { binding = value }
    var vb: T
        get() = binding
        set(value) { binding = value }

    fun getBinding(): T = binding
    fun setBinding(value: T) { binding = value }
    fun requireBinding(): T = binding
    fun getViewBinding(): T = binding

    /** True once configureWindow has placed the window, so onStart keeps its width. */
    private var windowConfigured = false

    open fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {}
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun createView(inflater: LayoutInflater, container: ViewGroup?) {}
    open fun inflateContent(inflater: LayoutInflater, container: ViewGroup?) {}

    open fun initView() {}
    open fun initViews() {}
    open fun initListeners() {}
    open fun setupViews() {}
    open fun setListeners() {}
    open fun initData() {}

    /** Sets up the window itself and returns true, or returns false for the centred default. */
    open fun configureWindow(): Boolean = false
    open fun getDialogWidth(): Int = (resources.displayMetrics.widthPixels * 0.8f).toInt()
    open fun getDialogHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    /**
     * A fragment already added under the same tag is removed first, so quick repeated calls show
     * one dialog; committing allows state loss, so a call after onSaveInstanceState does not throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            manager.findFragmentByTag(tag)?.let { transaction.remove(it) }
            transaction.add(this, tag).commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        // Allowing state loss, so a dismiss after the host saved its state does not throw.
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val fragmentDialog = FragmentDialog(requireContext(), theme)
        fragmentDialog.setFragment(this)
        return fragmentDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Window features must be requested before the dialog gets its content.
        windowConfigured = dialog != null && configureWindow()
        if (dialog != null && !windowConfigured) {
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        inflateBinding(inflater, container)
        initBinding(inflater, container)
        onCreateView(inflater, container)
        inflateView(inflater, container)
        createView(inflater, container)
        inflateContent(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViews()
        initListeners()
        setupViews()
        setListeners()
        initData()
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window ?: return
        // A transparent window background lets the layout's own shape show.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val width = if (windowConfigured) window.attributes.width else getDialogWidth()
        window.setLayout(width, getDialogHeight())
        if (!windowConfigured) {
            window.setGravity(Gravity.CENTER)
        }
    }
}
