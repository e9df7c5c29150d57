/*
 * Lists service cards that the caller passes in and lets the user restore them one at a time.
 * showService packs the list into the fragment arguments and shows the dialog. initView unpacks
 * that list into a RecyclerView adapter. Tapping a row first reports the config through
 * onConfigRemoved, then drops the row, and closes the dialog once the list is empty. Callers set
 * onConfigRemoved on the returned instance; if it stays null, rows still disappear but nobody is
 * told.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.base.MyDividerItemDecoration
import com.edu.eduapp.base.custom.BaseAdapter
import com.edu.eduapp.databinding.DialogServiceCardAddLayoutBinding
import com.edu.eduapp.databinding.DialogServiceCardItemLayoutBinding
import com.edu.eduapp.http.bean.ServiceConfig
import java.io.Serializable

class CardAddDialog : BaseKDialog<DialogServiceCardAddLayoutBinding>() {
    @Keep
    companion object {

        /**
         * A null or empty list never creates a dialog: it shows a toast and returns null, so
         * callers must null-check before setting onConfigRemoved.
         */
        fun showService(manager: FragmentManager, data : List<ServiceConfig>?):CardAddDialog ?{
            return if(data != null && data.isNotEmpty()){
                CardAddDialog().apply {
                    var bundle = Bundle()
                    bundle.putSerializable("serviceConfig", data as Serializable)
                    arguments = bundle
                    // The current time is used as the fragment tag, so repeated calls get distinct
                    // tags rather than replacing one another.
                    show(manager, "${System.currentTimeMillis()}")
                }
            }else{
                AppUtils.showToast("无隐藏卡片")
                null
            }
        }
    }
    /**
     * Receives the tapped config just before it leaves the list, so the owner can show that card
     * again.
     */
    var onConfigRemoved: ((ServiceConfig) -> Unit) ?= null
    var adapter: Adapter?= null

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun initView() {
        // Reads back the list stored by showService; if the arguments lack it, this cast of null
        // to a non-null type throws.
        var serviceConfig:MutableList<ServiceConfig> = arguments?.getSerializable("serviceConfig") as MutableList<ServiceConfig>
        adapter = Adapter(requireContext())
        requireBinding().recyclerView.layoutManager = LinearLayoutManager(context)
        var dividerItemDecoration = MyDividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val drawable = resources.getDrawable(R.drawable.item_recylerview_line)
        dividerItemDecoration.setDrawable(drawable)
        requireBinding().recyclerView.addItemDecoration(dividerItemDecoration)
        requireBinding().recyclerView.adapter = adapter
        adapter?.setItems(serviceConfig)
        requireBinding().closeDialog.setOnClickListener {
            dismiss()
        }
    }



    inner class Adapter(context: Context) : BaseAdapter<ServiceConfig>(context) {
        override fun createItemViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return DialogServiceCardItemLayoutBinding.inflate(
                inflater,
                parent,
                false
            ).let { ViewHolder(it) }
        }


        /**
         * Prefers showName and falls back to itemName when showName is null or empty, so an item
         * with only an itemName still gets a title.
         */
        override fun bindItem(holder: RecyclerView.ViewHolder, item: ServiceConfig?, i: Int) {
            if (holder is ViewHolder) {
                if (TextUtils.isEmpty(item?.showName)) {
                    holder.binding.serviceTitle.setText(item?.itemName)
                } else {
                    holder.binding.serviceTitle.setText(item?.showName)
                }
            }

        }

        inner class ViewHolder(bind: DialogServiceCardItemLayoutBinding) :
            RecyclerView.ViewHolder(bind.root), View.OnClickListener {

            val binding: DialogServiceCardItemLayoutBinding = bind

            init {
                bind.root.setOnClickListener(this)
            }

            override fun onClick(v: View?) {
                // The holder can be detached mid-removal, when no valid position exists, so such a
                // click is ignored.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                // The callback must run before removeAt, because afterwards the same index points
                // at the next item.
                onConfigRemoved?.invoke(data[adapterPosition])
                data.removeAt(adapterPosition)
                notifyItemRemoved(adapterPosition)
                // Removing the last row leaves nothing to show, so the dialog closes itself.
                if(data.size == 0){
                    dismiss()
                }
            }
        }

    }

    /**
     * Inflates the layout without attaching it to the container and passes the binding to
     * setBinding.
     */
    override fun inflateView(inflater: LayoutInflater, container: ViewGroup?) {
        var binding =  DialogServiceCardAddLayoutBinding.inflate(inflater, container, false)
        setBinding(binding)
    }

}
