/*
 * Shows a card that cannot be cancelled, with a title, text, an avatar and two labelled actions,
 * all filled from arguments. initView reads the logged-in "imAccount" from LoginPrefs, looks up
 * the friend record for "imId" and picks the avatar call based on the result. inflateBinding must
 * have built the binding first. Both action views route to onClick, which dismisses the dialog.
 */
package com.edu.eduapp.dialog

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.edu.eduapp.R
import com.edu.eduapp.base.BaseKDialog
import com.edu.eduapp.databinding.DialogForwardLayoutBinding
import com.edu.eduapp.widget.CircleImageView
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper
import app.util.prefs.LoginPrefs

class ForwardDialog : BaseKDialog<DialogForwardLayoutBinding>() {
    override fun initView() {
        val arguments = arguments
        // Read before the arguments check, so it is fetched even when there are no arguments.
        val friendId = LoginPrefs.getString(context, "imAccount")
        if (arguments != null) {
            val title = arguments.getString("title")
            binding.statusText.text = title
            val text = arguments.getString("text")
            binding.contentText.text = text
            val left = arguments.getString("left")
            val imId = arguments.getString("imId")
            // A null result means there is no stored friend for this account and id. In that case
            // the avatar is shown from imId alone; otherwise it comes from the friend record.
            val friend = FriendDao.getInstance().getFriend(friendId, imId)
            if (friend == null) {
                AvatarHelper.getInstance().displayAvatar(imId, binding.avatarImage)
            } else {
                AvatarHelper.getInstance().displayAvatar(friendId, friend, binding.avatarImage)
            }
            // An empty or missing "left" or "right" keeps the layout's own label text.
            if (!TextUtils.isEmpty(left)) {
                binding.nameText.text = left
            }
            val right = arguments.getString("right")
            if (!TextUtils.isEmpty(right)) {
                binding.timeText.text = right
            }
        }
        // Together these stop outside taps and the back key from closing the dialog, so only the
        // two actions can.
        dialog?.setCanceledOnTouchOutside(false)
        this.isCancelable = false
        binding.nameText.setOnClickListener { v: View -> this.onClick(v) }
        binding.timeText.setOnClickListener { v: View -> this.onClick(v) }
    }

    /**
     * Looks up the five required views in order. missingId is updated before each lookup so the
     * exception names the first absent one, for example iv_avatar when cancel, confirm and content
     * exist but the avatar does not.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?) {
        val rootView = inflater.inflate(R.layout.dialog_forward_layout, parent, false)
        var missingId = R.id.cancel
        val cancel = rootView.findViewById<TextView?>(R.id.cancel)
        if (cancel != null) {
            missingId = R.id.confirm
            val confirm = rootView.findViewById<TextView?>(R.id.confirm)
            if (confirm != null) {
                missingId = R.id.content
                val content = rootView.findViewById<TextView?>(R.id.content)
                if (content != null) {
                    missingId = R.id.iv_avatar
                    val avatar = rootView.findViewById<CircleImageView?>(R.id.iv_avatar)
                    if (avatar != null) {
                        missingId = R.id.title
                        val title = rootView.findViewById<TextView?>(R.id.title)
                        if (title != null) {
                            binding = DialogForwardLayoutBinding(
                                rootView as FrameLayout,
                                cancel,
                                confirm,
                                content,
                                avatar,
                                title
                            )
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Both ids only dismiss; any other view id does nothing.
     */
    fun onClick(view: View) {
        val id = view.id
        if (id == R.id.cancel) {
            dismiss()
        } else if (id == R.id.confirm) {
            dismiss()
        }
    }
}
