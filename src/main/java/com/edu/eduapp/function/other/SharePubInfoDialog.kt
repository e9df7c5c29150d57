/*
 * Shows a bottom sheet of share targets for a title, text, image URL and link passed in as
 * fragment arguments, then sends that content to the chosen target. shareContent is the entry
 * point: it stores the four values under fixed keys, and shareTo reads the same keys back, so both
 * must change together. initViews seeds the grid with the in-app forward entry and requests the
 * share configuration with the dialog as callback owner. It also routes adapter taps to shareTo.
 */
package com.edu.eduapp.function.other

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.Keep
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager

import com.edu.eduapp.R
import com.edu.eduapp.base.BaseBottomDialog
import com.edu.eduapp.databinding.DialogSharePubInfoLayoutBinding
import com.edu.eduapp.function.chat.forward.ForwardActivity
import com.edu.eduapp.third.share.ShareObject
import com.google.gson.JsonObject

import app.util.bundle.Helpers
import app.util.AppUtils
import app.share.ShareHelper
import app.misc.SharePlatformCallback
import app.network.ApiServiceFactory
import app.bean.ShareConfigBean
import app.bean.ShareConfigBody

class SharePubInfoDialog : BaseBottomDialog<DialogSharePubInfoLayoutBinding>(),
    View.OnClickListener {
    var adapter: SharePubAdapter? = null
    /**
     * Handed to the adapter through setItems. The in-app entry is added first, so it leads the
     * grid.
     */
    var shareItems: MutableList<ShareConfigBean> = mutableListOf()

    override fun inflateContent(inflater: LayoutInflater, container: ViewGroup?) {
        binding = DialogSharePubInfoLayoutBinding.bind(
            inflater.inflate(
                R.layout.dialog_share_pub_info_layout,
                container, false
            )
        )

    }

    override fun initViews() {
        binding.close.setOnClickListener {
            dismiss()
        }
        // The grid has four columns, so all seven targets would fill two rows: four, then three.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        adapter = SharePubAdapter(requireContext())
        binding.recyclerView.adapter = adapter
        shareItems.add(ShareConfigBean().apply { type = "APP" })// app内转发
        adapter?.setItems(shareItems)

        "10".let { it ->
            Helpers.applySchedulers(ApiServiceFactory.getPrimaryService().getShareConfig(ShareConfigBody(it)))
                .`as`(AppUtils.autoDisposeConverter(this))
                .subscribe(SharePlatformCallback(this))
        }


        // Taps call the companion's shareTo with this dialog, which reads its arguments and
        // dismisses it for any recognised type.
        adapter?.itemClickListener = {
            shareTo(this, it)
        }
    }

    /**
     * Handles only the close id. Dismissing here matches the lambda set on the same button in
     * initViews.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close -> {
                dismiss()
            }
        }
    }

    @Keep
    companion object {
        /**
         * Title is required. Content, imageUrl and urlDetail may be null, and in that case they
         * reach the external share payload as JSON null.
         */
        fun shareContent(
            manager: FragmentManager,
            title: String,
            content: String? = null,
            imageUrl: String? = null,
            urlDetail: String? = null
        ) {
            // The current time in milliseconds is used as the fragment tag, so each dialog that is
            // shown gets its own tag.
            SharePubInfoDialog().apply {
                // The keys title, content, imageUrl and urlDetail are exactly the ones shareTo
                // reads back.
                arguments = Helpers.newBundleOfTwo("title", title, "content", content)
                    .apply {
                        putString("imageUrl", imageUrl)
                        putString("urlDetail", urlDetail)
                    }
            }.show(manager, System.currentTimeMillis().toString())
        }


        fun shareTo(it: SharePubInfoDialog, data: ShareConfigBean) {
            // Builds the payload for the external platforms. A missing argument is stored as JSON
            // null, because Gson's addProperty does that with a null string.
            val json = JsonObject()
            json.addProperty("shareUrl", it.arguments?.getString("urlDetail"))
            json.addProperty("shareUrlTitle", it.arguments?.getString("title"))
            json.addProperty("shareUrlDescribe", it.arguments?.getString("content"))
            json.addProperty("shareUrlThumbnail", it.arguments?.getString("imageUrl"))
            // Each recognised type shares the content and then dismisses the dialog. An
            // unrecognised type does nothing and leaves the dialog open. The WeChat branches pass
            // the dialog's context, and the other platforms pass its activity.
            when (data.type) {
                "WECHAT_GROUP" -> {
                    ShareHelper.shareFromContextAlt(
                        it.context,
                        json,
                        3,
                        ShareObject.WX_FRIEND_GROUP
                    )
                    it.dismiss()
                }

                "WECHAT" -> {
                    ShareHelper.shareFromContextAlt(
                        it.context,
                        json,
                        3,
                        ShareObject.WX_FRIEND
                    )
                    it.dismiss()
                }

                "WEIBO" -> {
                    ShareHelper.shareWeiboFromActivity(
                        it.activity, json, 3,
                        ShareObject.WEI_BO
                    )
                    it.dismiss()
                }

                "DINGDING" -> {
                    ShareHelper.shareFromActivity(
                        it.activity, json, 3,
                        ShareObject.DDING
                    )
                    it.dismiss()
                }

                "QQ_ZONE" -> {
                    ShareHelper.shareFromContext(
                        it.activity, json, 3,
                        ShareObject.QQ_ZONE
                    )
                    it.dismiss()
                }

                "QQ" -> {
                    ShareHelper.shareFromContext(
                        it.activity, json, 3,
                        ShareObject.QQ_FRIEND
                    )
                    it.dismiss()
                }

                "APP" -> {
                    // In-app forwarding builds a different message shape: sub carries the text,
                    // and isMp is set to 1.
                    val json2 = JsonObject()
                    json2.addProperty("title", it.arguments?.getString("title"))
                    json2.addProperty("sub", it.arguments?.getString("content"))
                    val image = it.arguments?.getString("imageUrl")
                    // A null or empty image URL is stored as an empty string rather than as JSON
                    // null.
                    json2.addProperty("img", if (TextUtils.isEmpty(image)) "" else image)
                    json2.addProperty("url", it.arguments?.getString("urlDetail"))
                    json2.addProperty("isMp", 1)
                    // ForwardActivity receives the message as a JSON string under the extra named
                    // message, together with useType 1.
                    val intent = Intent(it.context, ForwardActivity::class.java)
                    intent.putExtra("useType", 1)
                    intent.putExtra("message", json2.toString())
                    it.startActivity(intent)
                    it.dismiss()
                }
            }
        }
    }
}
