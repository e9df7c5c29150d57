package app.chat.item

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.edu.eduapp.R
import com.edu.eduapp.xmpp.bean.message.ChatMessage

/**
 * One kind of chat message row: it names its layout (for the user's own messages or others'),
 * finds its views in it and fills them from a message. A tap on the bubble (warpView) calls
 * onSeeMoreClick.
 */
abstract class BaseChatItem {
    lateinit var context: Context
    /** Display style of the chat the row is in; the rows decide what it changes. */
    var chatStyle = 0
    var showNickName = false
    /** The message was sent by the user; it sits on the right. */
    var isSelf = false
    /** The bubble, found by findViews. */
    var warpView: View? = null
    /** Mark of a public account's message (R.id.mp_type), a hidden stand-in when the layout has none. */
    lateinit var mpMark: View

    /** Rows that take the whole width instead of sitting beside the avatar. */
    open val isSpanFullWidth: Boolean
        get() = false

    abstract fun getLayoutId(isRight: Boolean): Int

    protected abstract fun findViews(view: View)

    abstract fun bindMessage(message: ChatMessage)

    open fun onSeeMoreClick(view: View?) {
    }

    /** Inflates the row for message, finds its views and fills them. */
    fun createView(context: Context, parent: ViewGroup?, message: ChatMessage, isSelf: Boolean, chatStyle: Int): View {
        this.context = context
        this.isSelf = isSelf
        this.chatStyle = chatStyle
        val view = LayoutInflater.from(context).inflate(getLayoutId(isSelf), parent, false)
        mpMark = view.findViewById(R.id.mp_type) ?: View(context).apply { visibility = View.GONE }
        findViews(view)
        warpView?.setOnClickListener { onSeeMoreClick(it) }
        bindMessage(message)
        return view
    }
}
