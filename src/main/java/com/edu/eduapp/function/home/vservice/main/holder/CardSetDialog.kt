/*
 * A small settings dialog built from a view-binding layout; showService creates it and shows it
 * under a time-based tag.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogServiceCardSettingLayoutBinding

class CardSetDialog : BaseKDialog<DialogServiceCardSettingLayoutBinding>() {
    @Keep
    companion object{

        /**
         * Returns nothing, so callers cannot keep a reference to the shown dialog.
         */
        fun showService(manager: FragmentManager){
            CardSetDialog().apply {
                show(manager, "${System.currentTimeMillis()}")
            }
        }
    }

    override fun initView() {
        requireBinding().addCard.setOnClickListener { }
        requireBinding().hintCard.setOnClickListener { }
    }

    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        var binding =  DialogServiceCardSettingLayoutBinding.inflate(inflater, container, false)
        setBinding(binding)
    }
}
