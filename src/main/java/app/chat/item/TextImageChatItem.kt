/*
 * Shows a chat message whose content is a JSON object as a title with an optional subtitle and
 * image, and opens its details when "see more" is tapped. findViews must run before bindMessage,
 * because bindMessage reaches the views through !!. bindMessage also stores the message.
 * onSeeMoreClick later parses that message again to fill a SeeMoreBean and to choose between a
 * detail screen and a service page.
 */
package app.chat.item

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.menu.ServiceCardHandler
import com.edu.eduapp.R
import com.edu.eduapp.function.chat.SeeMoreInfoActivity
import com.edu.eduapp.http.bean.SeeMoreBean
import com.edu.eduapp.xmpp.bean.message.ChatMessage
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import com.hjq.toast.Toaster
import org.apache.commons.lang.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：图文信息、只有文字信息
 */
open class TextImageChatItem : BaseChatItem() {
    var titleView: TextView? = null
    var textView: TextView? = null
    var imageView: ImageView? = null
    var nickNameView: TextView? = null
    /**
     * Set only in bindMessage; reading it in onSeeMoreClick before any binding throws
     * UninitializedPropertyAccessException.
     */
    lateinit var message : ChatMessage

    public override fun findViews(view: View) {
        titleView = view.findViewById(R.id.chat_title)
        textView = view.findViewById(R.id.chat_text)
        imageView = view.findViewById(R.id.chat_img)
        warpView = view.findViewById(R.id.chat_warp_view)
        nickNameView = view.findViewById(R.id.nick_name)
    }

    /**
     * Right-side messages always use the right layout, and left-side ones use the forward layout
     * only when chatStyle is 0. For example, a left-side message with chatStyle 2 gets
     * chat_to_item_text_img.
     */
    override fun getLayoutId(isRight: Boolean): Int {
        return if (isRight) {
            R.layout.chat_to_item_text_img_right
        } else {
            if (chatStyle == 0) {
                R.layout.chat_to_item_text_img_forward
            } else {
                R.layout.chat_to_item_text_img
            }
        }
    }

    override fun bindMessage(message: ChatMessage) {
        try {
            this.message = message
            // The content must be JSON with a "title". Otherwise the JSONException is caught, and
            // the title is emptied and the text and image are hidden.
            val json = JSONObject(message.content)
            val title = json.getString("title")
            // isNull is true both for a missing key and for JSON null, so either case gives null
            // here instead of the exception getString would throw for a missing key.
            val sub = if (json.isNull("sub")) null else json.getString("sub")
            val img = if (json.isNull("img")) null else json.getString("img")
            // optInt falls back to 0 when the key is missing or not a number, and 0 hides the
            // mark.
            val isMp = json.optInt("isMp", 0)
            // Styles 4 and 5 get the same limits as the default branch; only style 3 removes the
            // limits.
            if (chatStyle == 4 || chatStyle == 5) {
                titleView!!.maxLines = 2
                textView!!.maxLines = 6
            } else if (chatStyle == 3) {
                titleView!!.maxLines = Int.MAX_VALUE
                textView!!.maxLines = Int.MAX_VALUE
            } else {
                titleView!!.maxLines = 2
                textView!!.maxLines = 6
            }

            titleView!!.text = title
            if (isMp == 1) {
                mpMark.visibility = View.VISIBLE
            } else {
                mpMark.visibility = View.GONE
            }


            // The nickname shows only on other people's messages, and only when showNickName is
            // on.
            if (showNickName && !isSelf) {
                nickNameView!!.visibility = View.VISIBLE
            } else {
                nickNameView!!.visibility = View.GONE
            }

            // TextUtils.isEmpty treats null and an empty string alike, so both hide the subtitle.
            if (TextUtils.isEmpty(sub)) {
                textView!!.visibility = View.GONE
            } else {
                // The subtitle is HTML-unescaped before display, so "&amp;" becomes "&".
                textView!!.text = if (sub != null) StringEscapeUtils.unescapeHtml(sub) else (""
                        )
                textView!!.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(img)) {
                imageView!!.visibility = View.GONE
            } else {
                imageView!!.visibility = View.VISIBLE
                AvatarHelper.getInstance().displayUrl(img, imageView)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            titleView!!.text = ""
            textView!!.visibility = View.GONE
            imageView!!.visibility = View.GONE
        }
    }

    override val isSpanFullWidth: Boolean
        get() = true

    /**
     * Unlike bindMessage, this reads url, sub and img with getString, so content missing any of
     * them ends in the data-exception toast and nothing opens.
     */
    override fun onSeeMoreClick(view: View?) {
        try {
            val bean =
                SeeMoreBean()
            val json = JSONObject(this.message.content)
            bean.infoTitle = json.getString("title")
            bean.subscribeIM = this.message.fromUserId
            bean.subscribeName = this.message.fromUserName
            bean.infoTime = this.message.timeSend
            bean.infoUrl = json.getString("url")
            bean.infoContent = json.getString("sub")
            bean.infoPicture = json.getString("img")
            // An empty url opens SeeMoreInfoActivity with the bean; otherwise the url is
            // HTML-unescaped and opened through ServiceCardHandler.
            if (TextUtils.isEmpty(json.getString("url"))) {
                val intent = Intent(this.context, SeeMoreInfoActivity::class.java)
                intent.putExtra("infoBean", bean)
                this.context.startActivity(intent)
            } else {
                val serviceCardHandler = ServiceCardHandler(this.context, null)
                serviceCardHandler.openSeeMoreService(
                    StringEscapeUtils.unescapeHtml(
                        json.getString("url")
                    ), json.getString("title"), bean
                )
            }
        } catch (e: JSONException) {
            Toaster.show(R.string.data_exception)
        }
    }
}
