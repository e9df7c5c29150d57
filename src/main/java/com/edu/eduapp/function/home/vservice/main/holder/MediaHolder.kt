/*
 * A RecyclerView holder for the new-media section of the service page. Whatever binds the holder
 * must set services, because a tapped item is looked up there by the integer stored in its view
 * tag. That service is then passed to ServiceCardHandler. The "more" control opens
 * MediaDetailServiceActivity with sectionTitle as its title. Both paths log a TalkingData event
 * tagged with the app name.
 */
package com.edu.eduapp.function.home.vservice.main.holder

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.menu.ServiceCardHandler
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.databinding.ItemMainServiceInformationBinding
import com.edu.eduapp.function.home.vservice.main.MediaDetailServiceActivity
import com.edu.eduapp.http.bean.ServiceInfoBean
import com.edu.eduapp.widget.ShimmerLayout
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.HashMap

//新媒体

class MediaHolder(
    context: Context,
    bind: ItemMainServiceInformationBinding,
    inflater: LayoutInflater,
    fragmentManager: FragmentManager?
) :
    RecyclerView.ViewHolder(bind.root), View.OnClickListener {

    companion object {
        /**
         * Does nothing when no shimmerLayout has been attached to the holder.
         */
        fun stopShimmer(holder: MediaHolder) {
            holder.shimmerLayout?.stopShimmerAnimation()
        }
    }

    var context: Context = context
    var binding: ItemMainServiceInformationBinding = bind
    var shimmerLayout: ShimmerLayout? = null
    var inflater: LayoutInflater = inflater
    var fragmentManager: FragmentManager? = fragmentManager
    var services: List<ServiceInfoBean>? = null
    /**
     * Sent as the "title" extra to the detail screen.
     */
    var sectionTitle: String? = "新媒体"

    init {
        binding.imageView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Any failure here, such as a missing or non-Int tag, null services or an index out of
            // range, is caught and printed, so the tap just does nothing.
            R.id.flowItem -> try {
                val map = HashMap<String, Any?>()
                val string: String = MyApplication.getContext().getString(R.string.app_name)
                map["App Name"] = string
                TalkingDataSDK.onEvent(MyApplication.getContext(), "服务-校园新媒体-点击服务", map)
                val `object` = view?.tag as Int
                val serviceCardHandler =
                    ServiceCardHandler(
                        binding.floatLayout.context,
                        fragmentManager
                    )
                // A tag value of 2 opens the third entry in services.
                serviceCardHandler.handleServiceClick(services!!.get(`object`))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Uses the holder's context, not the float layout's, to start the detail activity.
            R.id.lookMoreInfo -> {
                val info = HashMap<String, Any?>()
                info.put("App Name", MyApplication.getContext().getString(R.string.app_name))
                TalkingDataSDK.onEvent(MyApplication.getContext(), "服务-校园新媒体-点击更多", info)
                val intent = Intent(context, MediaDetailServiceActivity::class.java)
                intent.putExtra("title", sectionTitle)
                context.startActivity(intent)
            }
            else -> {

            }
        }

    }
}
