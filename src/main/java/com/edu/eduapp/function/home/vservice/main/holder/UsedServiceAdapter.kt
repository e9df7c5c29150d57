/*
 * Lists a user's services in a RecyclerView, picking an empty-state, loading or service row from
 * each entry's type. Service rows show an icon, a name and an optional colored status label. A tap
 * checks the network, logs an event and hands the service to ServiceCardHandler, while a long
 * press opens ServiceDialog. The owner fills services and sets editMode and listener. The context
 * captured when views are created is reused by the click handlers.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.edu.eduapp.R
import com.edu.eduapp.adapter.EmptyViewHolder
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.http.bean.MyServiceBean
import com.hjq.shape.view.ShapeTextView
import com.tendcloud.tenddata.TalkingDataSDK

import app.util.AppUtils
import app.chat.menu.ServiceCardHandler
import app.analytics.EventTracker
import app.util3.CommonUtils

open class UsedServiceAdapter(val fragmentManager: FragmentManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the owner; entries are read by position both for the view type and for binding.
     */
    val services: MutableList<MyServiceBean> = mutableListOf()
    /**
     * Decides which event a tap logs and whether a long press logs one, and is passed to
     * ServiceDialog.
     */
    var editMode = false

    /**
     * Taken from the parent in onCreateViewHolder; a tap uses context!! inside its try, so a null
     * here ends in the error toast.
     */
    var context: Context? = null

    interface ItemListener {
        fun onClick()
        fun onItemLongClick()
    }

    var listener: ItemListener? = null

    override fun getItemCount(): Int {
        return services.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // 2000: empty-state item, 3000: loading item
        return if (viewType == 2000) {
            EmptyHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_used_service_empty, parent, false)
            )
        } else if (viewType == 3000) {
            EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_used_service_loading, parent, false))
        } else {
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_used_service, parent, false))
        }
    }

    /**
     * The entry's own type doubles as the view type: 2000 gives EmptyHolder, 3000 the loading row,
     * any other value a service row.
     */
    override fun getItemViewType(position: Int): Int {
        return services[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            AppUtils.loadServiceIcon(holder.icon, context, services[position].serviceInfoVO.serviceIcon)
            holder.name.text = services[position].serviceInfoVO.serviceName

            if (services[position].serviceInfoVO.hasLabel == 1) {
                holder.statusLabel.visibility = View.VISIBLE
                val shelfLabel = services[position].serviceInfoVO.shelfLabel
                holder.statusLabel.text = shelfLabel.name

                val bgColor = shelfLabel.backgroundColor

                // For example "#1E90FF" becomes "#CC1E90FF"; any other length, such as an
                // eight-digit ARGB value, falls back to the fixed color.
                if (bgColor.length == 7) {
                    // "#RRGGBB" gets an alpha of CC
                    AppUtils.setShapeColor(holder.statusLabel, "#CC" + bgColor.replace("#", ""))
                } else {
                    AppUtils.setShapeColor(holder.statusLabel, "#AAFF1B1B")
                }
            } else {
                holder.statusLabel.visibility = View.GONE
            }
        }

        if (holder is EmptyHolder) {
            // An empty typeMsg leaves whatever text the view already shows.
            if (!TextUtils.isEmpty(services[position].typeMsg)) {
                holder.emptyText.text = services[position].typeMsg
            }
        }
    }

    /**
     * Row for empty-state entries; it forwards taps and long presses to listener when one is set.
     */
    inner class EmptyHolder(view: View) : RecyclerView.ViewHolder(view), View.OnLongClickListener {
        val emptyText: TextView = view.findViewById(R.id.myServiceTitle)

        init {
            view.setOnLongClickListener(this)
            view.setOnClickListener { listener?.onClick() }
        }

        override fun onLongClick(v: View?): Boolean {
            listener?.onItemLongClick()
            // Returns false, so this listener does not consume the long press.
            return false
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnLongClickListener {
        val icon: ImageView = view.findViewById(R.id.servcieIcon)
        val name: TextView = view.findViewById(R.id.servcieName)
        val statusLabel: ShapeTextView = view.findViewById(R.id.status)

        init {
            view.setOnLongClickListener(this)

            view.setOnClickListener {
                try {
                    // The network check comes first, so an offline tap opens the error screen
                    // without logging or reading the entry.
                    if (!CommonUtils.isNetworkConnected(context)) {
                        CommonUtils.startNetErrorActivity(context)
                        return@setOnClickListener
                    }
                    if (editMode) {
                        EventTracker.trackEvent("服务-为您推荐-点击服务")
                    } else {
                        EventTracker.trackEvent("服务-我的服务-点击进入")
                    }

                    // adapterPosition is read at tap time; any exception here or in the handler
                    // shows the data-exception toast instead.
                    val serviceInfoVO = services[adapterPosition].serviceInfoVO
                    ServiceCardHandler(context!!, fragmentManager).handleServiceClick(serviceInfoVO)
                } catch (e: Exception) {
                    CommonUtils.showToast(R.string.data_exception)
                }
            }
        }

        override fun onLongClick(v: View?): Boolean {
            try {
                // Analytics is sent only outside edit mode; the dialog below opens in both modes.
                if (!editMode) {
                    val extras = HashMap<String, Any>()
                    val app_name = MyApplication.context.getString(R.string.app_name)
                    extras["App Name"] = app_name
                    TalkingDataSDK.onEvent(MyApplication.context, "服务-我的服务-长按", extras)
                }

                val serviceInfoVO = services[adapterPosition].serviceInfoVO
                // A null fragmentManager throws here and the catch only prints it; the press is
                // still consumed by returning true.
                ServiceDialog.showService(fragmentManager!!, serviceInfoVO, editMode)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
    }
}
