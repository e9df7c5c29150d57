/*
 * Feeds a RecyclerView with alumni posts and a few special rows: a profile header, two empty-state
 * rows and a trailing login prompt, each chosen by the bean's negative type code. Full binds draw
 * every field of a row. Partial binds, keyed by string payloads, redraw only the praise, comment
 * or friend-button state after handlePraise, updateItemCounts, onCommentPosted or the
 * comment-delete popup has changed the bean in place. Most post-row clicks first run the login
 * check and then open screens or popups, or call AlumniPresenter, whose callbacks write back into
 * alumniList and notify that position. The fragmentManager, listener and userCenterHost fields are
 * read with !! or casts during user actions, so the host must set them before those actions can
 * happen.
 */
package com.edu.eduapp.function.home.alumni.tab

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pay.wx.ConfigStore
import app.bean.ActionComment
import app.bean.ArticleStats
import alumni.feed.AlumniPresenter
import alumni.info.form.EditContentListener
import app.popup.AlumniMorePopup
import app.popup.ReportPopup
import app.util3.DateUtils
import app.util.prefs.LoginPrefs
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.CommentAdapter
import com.edu.eduapp.adapter.EmptyHolderModel
import com.edu.eduapp.adapter.EmptyHolderSearch
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.function.chat.ChatActivity
import com.edu.eduapp.function.chat.MucChatActivity
import com.edu.eduapp.function.home.alumni.AlumniInfoActivity
import com.edu.eduapp.function.chat.details.ChatLocateActivity
import com.edu.eduapp.function.home.alumni.SeePictureActivity
import com.edu.eduapp.function.home.alumni.UserCenterActivity
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity
import com.edu.eduapp.function.home.vfx.detail.DetailActivity
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity
import com.edu.eduapp.http.bean.AlumniListBean
import com.edu.eduapp.http.bean.CommentList
import com.edu.eduapp.http.bean.DetailsPraise
import com.edu.eduapp.http.bean.MpMessageBean
import com.edu.eduapp.popupwindow.EditTextPop
import com.edu.eduapp.widget.AlumniAvertView
import com.edu.eduapp.widget.ninegrid.NineGridTestLayout
import com.edu.eduapp.xmpp.bean.Friend
import com.edu.eduapp.xmpp.bean.User
import com.edu.eduapp.xmpp.db.dao.FriendDao
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.eduapp.xmpp.util.TimeUtils
import com.hjq.toast.Toaster
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tendcloud.tenddata.TalkingDataSDK
import java.io.IOException
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Serves both as the adapter and as the AlumniPresenter.CommentCallback: onCommentPosted and
 * showCommentError are how the presenter reports comment results back. The more-options popup
 * casts context to AppCompatActivity, so that popup opens only from an activity context; otherwise
 * the cast throws and the click ends in the data-exception toast.
 */
class AlumniAdapter(val context: Context, val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AlumniPresenter.CommentCallback {
    /**
     * Receives onPostRemoved after a post is deleted through the more-options popup; it is
     * dereferenced with !! there, so it must be set before rows can be deleted.
     */
    var listener: ItemActionListener? = null
    /**
     * Only header-row buttons read it, and they cast it to UserCenterActivity. If it is null or of
     * another type, the cast or !! throws and the click ends in the data-exception toast. The chat
     * button is the exception: it returns quietly when the host is null and a room would have to
     * be created.
     */
    var userCenterHost: UserCenterHost? = null
    @JvmField
    var alumniList: MutableList<AlumniListBean> = ArrayList()
    var inflater: LayoutInflater
    /**
     * Read only in ItemHolder's init, so it must be set before the first post holder is created;
     * changing it later affects only holders created afterwards.
     */
    var showMargin = false
    /**
     * When non-empty, its occurrences in post content are wrapped in blue font tags, and the
     * empty-search row quotes it. Null or empty shows the content as plain text.
     */
    var searchKeyword: String? = ""
    /**
     * Host for the comment input dialog and the more-options popup; showEditTextPop dereferences
     * it with !!.
     */
    var fragmentManager: FragmentManager? = null
    /**
     * Shared by every post's nested comment list, so comment item views scrolled away with one
     * post can be reused inside another.
     */
    var recycledViewPool: RecyclerView.RecycledViewPool
    /**
     * Hand-off between the report popup's delete callback and the deleteComment payload bind: the
     * callback writes the index before notifying, and the bind reads it. There is one field for
     * the whole adapter, so it only ever holds the latest deletion.
     */
    var deletedCommentPosition = 0
    /**
     * Runs like actions; its result returns through the lambda given in the praise click, which
     * passes the outcome to handlePraise.
     */
    val praisePresenter = AlumniPresenter(context, lifecycleOwner)
    /**
     * Presenter callback for a failed comment; the message is shown as a toast and no row changes.
     */
    override fun showCommentError(msg: String) {
        Toaster.show(msg)
    }

    interface ItemActionListener {
        fun onPositionSelected(position: Int)
        fun onPostRemoved()
    }

    /**
     * Adds a page after the current rows and notifies only that range. For example, with 10 rows
     * and 5 new ones, positions 10 to 14 are inserted and the first 10 are not rebound.
     */
    fun appendList(list: List<AlumniListBean>) {
        val start = alumniList.size
        alumniList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /**
     * Syncs one post with fresh stats. It scans for the first row whose id equals dynamicsId,
     * overwrites the counts, the like flag and the comments, and fixes the local user's place in
     * the praise list. It then sends refreshComment so only those views redraw. An id not in the
     * list changes nothing.
     */
    fun updateItemCounts(dynamicsId: Long, articleStats: ArticleStats) {
        try {
            var position = -1
            for (i in alumniList.indices) {
                if (dynamicsId == alumniList[i].id) {
                    position = i
                    break
                }
            }
            if (position >= 0) {
                val bean = alumniList[position]
                bean.commentNum = articleStats.commentNum
                bean.forwardNum = articleStats.forwardNum
                bean.fabulousNum = articleStats.fabulousNum
                var newPraiseList = bean.fabulousList
                if (newPraiseList == null) {
                    newPraiseList = ArrayList()
                }
                // A missing or non-numeric stored userId throws here. The catch below swallows it,
                // so the counts already written above stay on the bean but the row is not
                // notified.
                val myUserId = LoginPrefs.getString(context, "userId")!!.toLong()
                if (articleStats.isFabulous == 0) {
                    //先清掉自己
                    for (praise in newPraiseList) {
                        if (myUserId == praise.userId) {
                            // Breaking right after the removal keeps the for-each iterator from
                            // advancing over a list that has just changed.
                            newPraiseList.remove(praise)
                            break
                        } //end if
                    } //end for
                } else {
                    //自己没有在里面 就加进去
                    var flag = true
                    for (praise in newPraiseList) {
                        if (myUserId == praise.userId) {
                            flag = false
                            break
                        } //end if
                    } //end for
                    if (flag) {
                        val praise = DetailsPraise()
                        praise.userId = LoginPrefs.getString(context, "userId")!!.toLong()
                        praise.photo = LoginPrefs.getString(context, "alumniIcon")
                        // Index 0 puts the local user first among the praise avatars.
                        newPraiseList.add(0, praise)
                    } //end if
                }
                bean.isFabulous = articleStats.isFabulous
                bean.commentList = articleStats.commentList
                // The payload string is matched in the payload overload of onBindViewHolder, so
                // content, pictures and the forward block are not redrawn.
                notifyItemChanged(position, "refreshComment")
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Replaces all rows and then always appends one type -3000 row, which onCreateViewHolder turns
     * into the login prompt. A null or empty list therefore yields exactly that single row.
     */
    fun refreshList(list: List<AlumniListBean>?) {
        alumniList.clear()
        if (list?.isNotEmpty() == true) {
            alumniList.addAll(list)
        }
        val emptyBean = AlumniListBean()
        emptyBean.type = -3000
        alumniList.add(emptyBean)
        // A whole-list notification, since old and new rows need not line up position by position.
        notifyDataSetChanged()
    }

    /**
     * Applies the like result reported by the presenter to the row at position, working through
     * the adapter argument. Type 1 marks the row liked, adds one and puts the local user first.
     * Type 2 unmarks it, subtracts one but never below zero (0 stays 0, since max(-1, 0) is 0) and
     * drops the local user. Any other type leaves the data as it is.
     */
    fun handlePraise(adapter: AlumniAdapter, type: Int, position: Int) {
        // The list is taken from the adapter argument, so position must be valid for that
        // adapter's list at callback time.
        val dataBean = adapter.alumniList[position]
        var newPraiseList = dataBean.fabulousList
        if (newPraiseList == null) {
            newPraiseList = ArrayList()
        }
        if (type == 1) {
            dataBean.isFabulous = 1
            dataBean.fabulousNum = dataBean.fabulousNum + 1
            val praise = DetailsPraise()
            praise.userId = LoginPrefs.getString(adapter.context, "userId")!!.toLong()
            praise.photo = LoginPrefs.getString(adapter.context, "alumniIcon")
            newPraiseList.add(0, praise)
            dataBean.fabulousList = newPraiseList
            // The prasie payload re-enables the praise controls that were locked at tap time and
            // redraws the liked look and the count.
            adapter.notifyItemChanged(position, "prasie")
        } else if (type == 2) {
            dataBean.isFabulous = 0
            dataBean.fabulousNum = Math.max(dataBean.fabulousNum - 1, 0)
            val myUserId = LoginPrefs.getString(adapter.context, "userId")!!.toLong()
            for (praise in newPraiseList) {
                if (myUserId == praise.userId) {
                    newPraiseList.remove(praise)
                    break
                } //end if
            }
            dataBean.fabulousList = newPraiseList
            adapter.notifyItemChanged(position, "cancel_prasie")
        } else {
            // cancel_prasie restores the enabled state and redraws from the unchanged bean, so a
            // request that reported neither type leaves the row looking as it did before the tap.
            adapter.notifyItemChanged(position, "cancel_prasie")
        }
    }

    /**
     * Caps displayed counts: 999 stays 999, and 1000 or more becomes 999+. Smaller values,
     * including negatives, print as they are.
     */
    fun formatCount(nums: Int): String {
        if (nums > 999) {
            return "999+"
        }
        return nums.toString()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updatePraiseView(isFabulous: Int, praiseNum: TextView, praiseAnim: GifImageView) {
        if (isFabulous == 0) {
            //取消
            val drawable: Drawable = context.resources.getDrawable(R.drawable.edu_alumni_list_praise_un_select)
            drawable.setTint(AppUtils.getThemeColor(context, R.attr.icon_night_tint))
            praiseNum.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            praiseNum.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
            praiseAnim.setImageResource(0)
        } else {
            val drawable: Drawable = context.resources.getDrawable(R.drawable.edu_alumni_list_praise_select)
            praiseNum.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            praiseNum.setTextColor(AppUtils.getColorById(R.color.edu_alumni_praise_color, context))
        }
    }

    override fun getItemCount(): Int {
        return alumniList.size
    }

    /**
     * Returns the bean's type directly: -1000 is the header, -2000 and -2001 are the empty states,
     * and -3000 is the login prompt. Any other value becomes a post row in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return alumniList[position].type
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = alumniList[position]
        // The login-prompt holder matches none of the branches, so its bind draws nothing from the
        // bean.
        if (holder is EmptyHolderModel) {
            holder.tipView.setText(bean.tips)
            holder.imageView.setImageResource(AppUtils.getThemeResource(context, R.attr.edu_theme_empty_08))
            // A zero height keeps the layout's own params. Any other value fixes the empty area at
            // that many pixels, full width.
            if (bean.height != 0) {
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lp.height = bean.height
                holder.emptyLayout.layoutParams = lp
            }
        }
        if (holder is EmptyHolderSearch) {
            // Html.fromHtml turns the font tag into a blue span around the quoted keyword inside
            // the fixed sentence.
            val builder = StringBuilder("“<font color=#008BFF>")
            builder.append(searchKeyword).append("</font>”")
            holder.tipView.setText(Html.fromHtml("没有找到与${builder}相关结果"))
            return
        }
        if (holder is HeaderHolder) {
            // Header rows take everything from the nested userBean rather than from the row bean's
            // own fields.
            val userBean = bean.userBean
            AppUtils.loadMsgPicture(holder.avatar, context, userBean.photo)
            holder.nameText.setText(userBean.nickName)
            if (TextUtils.isEmpty(userBean.sign)) {
                holder.signText.visibility = View.GONE
            } else {
                holder.signText.visibility = View.VISIBLE
                holder.signText.text = userBean.sign
            }
            // Appends the post count in full-width parentheses; a count of 12 shows the label
            // followed by （12）.
            val allStrings = StringBuilder(context.getString(R.string.edu_alumni_user_all_list))
            allStrings.append("（").append(userBean.dynamicNumber).append("）")
            holder.allInfoText.text = allStrings.toString()

            // On the logged-in user's own header, only the edit-profile button is visible. Because
            // this is a string comparison, an unset stored id never matches any user.
            if (LoginPrefs.getString(context, "userId") == userBean.userId.toString()) {
                holder.statusButton.visibility = View.GONE
                holder.mpTypeIcon.visibility = View.GONE
                holder.addFriendButton.visibility = View.GONE
                holder.chatButton.visibility = View.GONE
                holder.setInfoButton.visibility = View.VISIBLE
            } else {
                holder.setInfoButton.visibility = View.GONE
                // userType 0 is a personal account; any other value is shown as a public account
                // with a follow button and a type icon.
                if (userBean.userType == 0) {
                    holder.statusButton.visibility = View.GONE
                    holder.mpTypeIcon.visibility = View.GONE
                    //私人用户
                    if (userBean.isAddFrends == 0) {
                        holder.addFriendButton.visibility = View.GONE
                    } else {
                        holder.addFriendButton.visibility = View.VISIBLE
                        // isFrends values other than 0 and 1 show the disabled friends button.
                        // Both 0 and 1 show the enabled add button.
                        if (userBean.isFrends != 0 && userBean.isFrends != 1) {
                            //显示已添加
                            val drawable = context.resources.getDrawable(R.drawable.edu_private_friend)
                            holder.addFriendButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                            holder.addFriendButton.isEnabled = false
                            holder.addFriendButton.setText(R.string.edu_friends)
                            holder.addFriendButton.setTextColor(AppUtils.getThemeColor(context, R.attr.edu_gary_button_text_color))
                            holder.addFriendButton.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.edu_gary_button_background_color))
                        } else {
                            val drawable = context.resources.getDrawable(R.drawable.edu_private_add)
                            holder.addFriendButton.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                            holder.addFriendButton.isEnabled = true
                            holder.addFriendButton.setTextColor(context.resources.getColor(R.color.edu_add_friend_text))
                            holder.addFriendButton.setBackgroundColor(context.resources.getColor(R.color.edu_add_friend_background))
                            holder.addFriendButton.setText(R.string.info_add_friend)
                        }
                    }
                    //私信
                    if (userBean.isMessage == 0) {
                        holder.chatButton.visibility = View.GONE
                    } else {
                        holder.chatButton.visibility = View.VISIBLE
                    }
                } else {
                    holder.statusButton.visibility = View.VISIBLE
                    holder.mpTypeIcon.visibility = View.VISIBLE
                    holder.addFriendButton.visibility = View.GONE
                    holder.chatButton.visibility = View.GONE
                    //公众号
                    if (userBean.isFrends == 0) {
                        holder.statusButton.setText(R.string.edu_attention_sub)
                        holder.statusButton.setTextColor(context.resources.getColor(R.color.edu_default_button_color))
                        holder.statusButton.setBackgroundColor(context.resources.getColor(R.color.edu_default_button_background_color))
                    } else {
                        holder.statusButton.setText(R.string.edu_join_subscribe)
                        holder.statusButton.setTextColor(context.resources.getColor(R.color.default_textColor))
                        holder.statusButton.setBackgroundColor(context.resources.getColor(R.color.edu_default_button_color_select))
                    }
                    holder.mpTypeIcon.setImageResource(AppUtils.getSubscribeIcon(userBean.mpType))
                }
            }
        }
        if (holder is ItemHolder) {
            // Post rows read avatar, names and counts straight from the row bean; a public account
            // also gets its type icon.
            AppUtils.loadMsgPicture(holder.avatar, context, bean.photo)
            if (bean.userType == 0) {
                holder.mpTypeIcon.visibility = View.GONE
            } else {
                holder.mpTypeIcon.visibility = View.VISIBLE
                holder.mpTypeIcon.setImageResource(AppUtils.getSubscribeIcon(bean.mpType))
            }
            holder.nickNameText.setText(bean.nickName)
            if (TextUtils.isEmpty(bean.address)) {
                holder.locationText.visibility = View.GONE
            } else {
                holder.locationText.visibility = View.VISIBLE
                holder.locationText.setText(bean.address)
            }
            if (TextUtils.isEmpty(bean.campusName)) {
                holder.campusText.visibility = View.GONE
            } else {
                holder.campusText.visibility = View.VISIBLE
                holder.campusText.setText(bean.campusName)
            }
            // Hidden first; the pre-draw check below shows it again only when the text runs past
            // five lines.
            holder.showAllText.visibility = View.GONE
            if (!TextUtils.isEmpty(bean.content)) {
                holder.contentText.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(searchKeyword)) {
                    // Every exact, case-sensitive occurrence of the keyword is wrapped in a blue
                    // font tag, and the resulting string is parsed as HTML.
                    val destContent = bean.content!!.replace(searchKeyword!!, StringBuilder("<font color='#008BFF'>").append(searchKeyword).append("</font>").toString())
                    holder.contentText.text = Html.fromHtml(destContent)
                } else {
                    holder.contentText.text = bean.content
                }
                // actionType 5 marks a forwarded post, both here and in the forward and quote
                // blocks below.
                if (bean.actionType == 5) {
                    val userList = bean.forwardUserList
                    if (userList != null) {
                        // the chain after its first user; the bean keeps it whole for the next bind
                        val userStr = StringBuilder()
                        for (user in userList.drop(1)) {
                            userStr.append(" //@").append(user.nickname).append("：").append(user.content)
                        }
                        holder.contentText.append(userStr.toString())
                    }
                }
                // Line count is only known after layout, so it is read in the pre-draw pass.
                // Returning false cancels this frame and lets the next one draw with the new
                // maxLines. The listener removes itself, so it runs once per bind. For example,
                // with 7 lines the toggle appears and the text is cut to 5.
                holder.contentText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val lines = holder.contentText.lineCount
                        if (lines <= 5) {
                            holder.showAllText.visibility = View.GONE
                            holder.contentText.ellipsize = null
                        } else {
                            holder.showAllText.visibility = View.VISIBLE
                            holder.showAllText.setText(R.string.edu_alumni_full_text)
                            holder.contentText.maxLines = 5
                        }
                        holder.contentText.viewTreeObserver.removeOnPreDrawListener(this)
                        return false
                    }
                })
            } else {
                holder.contentText.visibility = View.GONE
                holder.showAllText.visibility = View.GONE
            }
            if (TextUtils.isEmpty(bean.image)) {
                holder.nineGridLayout.setUrlList(null)
            } else {
                // Splits the comma-separated URL string and drops trailing empty pieces, so "a,b,"
                // becomes [a, b].
                val urlList = ArrayList(listOf(*bean.image!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()))
                holder.nineGridLayout.setUrlList(urlList)
            }
            if (TextUtils.isEmpty(bean.lableName)) {
                holder.labelText.visibility = View.GONE
            } else {
                holder.labelText.text = bean.lableName
                holder.labelText.visibility = View.VISIBLE
            }
            // The creation timestamp is turned into relative text.
            holder.timeText.text = DateUtils.formatTimeAgo(bean.createDateStemp)
            //点赞列表
            updatePraiseView(bean.isFabulous, holder.praiseNumText, holder.praiseAnim)
            // The praise avatars and the count are both redrawn from the same bean fields that
            // handlePraise and updateItemCounts edit.
            holder.praiseHeader.showPraises(bean.fabulousList, bean.fabulousNum)
            holder.praiseNumText.text = formatCount(bean.fabulousNum)
            holder.praiseAnim.isEnabled = true
            holder.praiseNumText.isEnabled = true
            holder.commentNumText.text = formatCount(bean.commentNum)
            holder.forwardNumText.text = formatCount(bean.forwardNum)
            if (bean.commentList == null || bean.commentList!!.size == 0) {
                holder.commentAdapter.clearComments()
                holder.commentLayout.visibility = View.GONE
            } else {
                // The comment adapter receives the list together with the total count, which can
                // exceed the number of comments carried by the bean.
                holder.commentAdapter.setComments(bean.commentList!!, bean.commentNum)
                holder.commentLayout.visibility = View.VISIBLE
            }

            //是否是转发的 转发的话 就显示转发的内容
            if (bean.actionType == 5) {
                holder.forwardLayout.visibility = View.VISIBLE
                //判断原动态是否被删除 0 未删除, 1 已删除
                if (bean.oriDynamicIsDelete == 1) {
                    // For a deleted original, a placeholder text replaces the content, and the
                    // original's pictures are cleared and hidden.
                    val deleteString = context.getString(R.string.edu_alumni_content_delete)
                    holder.forwardContentText.setText(deleteString)
                    holder.forwardNineGridLayout.setUrlList(null)
                    holder.forwardNineGridLayout.visibility = View.GONE
                } else {
                    // oriDynamic must be non-null whenever the original is not marked deleted;
                    // otherwise !! throws during the bind.
                    val forwardBean = bean.oriDynamic!!
                    val firstStrings = StringBuilder()
                    firstStrings.append(bean.oriDynamic!!.nickName).append("：")
                    holder.forwardContentText.setText(StringBuilder(firstStrings.toString()).append(forwardBean.content).toString())
                    // Runs after layout, so lineCount reflects the combined nickname and content.
                    holder.forwardContentText.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                        override fun onPreDraw(): Boolean {
                            // Removed before the work below, because the setText calls trigger new
                            // layouts and must not fire this listener again.
                            holder.forwardContentText.viewTreeObserver.removeOnPreDrawListener(this)
                            if (holder.forwardContentText.lineCount > 2) {
                                //超过两行
                                val end = holder.forwardContentText.layout.getLineEnd(1)
                                val contentString = holder.forwardContentText.text.subSequence(0, end - 1).toString() + "..."
                                // The span covers only the nickname, not the colon. For the
                                // nickname Li, the prefix Li： has length 3 and the span covers 0
                                // to 2. The rest is appended after cutting that prefix off the
                                // truncated string.
                                val ss1 = SpannableString(firstStrings)
                                // The holder owns a single span that is reused. Its userId is
                                // reset on every bind, so a tap opens the current post's original
                                // author.
                                holder.userNameSpan.userId = bean.oriDynamic!!.userId.toString()
                                ss1.setSpan(holder.userNameSpan, 0, bean.oriDynamic!!.nickName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                holder.forwardContentText.setText(ss1)
                                holder.forwardContentText.append(contentString.substring(firstStrings.length))
                            } else {
                                val ss1 = SpannableString(firstStrings)
                                holder.userNameSpan.userId = bean.oriDynamic!!.userId.toString()
                                ss1.setSpan(holder.userNameSpan, 0, bean.oriDynamic!!.nickName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                holder.forwardContentText.setText(ss1)
                                holder.forwardContentText.append(bean.oriDynamic!!.content)
                            }
                            return false
                        }
                    })

                    // The original's pictures use the same comma splitting as the post's own grid,
                    // and the grid is hidden when there are none.
                    if (TextUtils.isEmpty(forwardBean.image)) {
                        holder.forwardNineGridLayout.setUrlList(null)
                        holder.forwardNineGridLayout.visibility = View.GONE
                    } else {
                        val urlList = ArrayList(listOf(*forwardBean.image!!.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()))
                        holder.forwardNineGridLayout.visibility = View.VISIBLE
                        holder.forwardNineGridLayout.setUrlList(urlList)
                    }
                }
            } else {
                holder.forwardNineGridLayout.setUrlList(null)
                holder.forwardLayout.visibility = View.GONE
            }
            //公众号引用消息
            val orgLayout = holder.orgMpLayout
            val forwardLayout = holder.forwardMpLayout
            // Both containers are emptied first because holders are recycled and the
            // quoted-message view is rebuilt on every bind.
            orgLayout.removeAllViews()
            forwardLayout.removeAllViews()
            var linearLayout: LinearLayout? = null
            var msgInfo: MpMessageBean? = null
            // A forwarded post shows the original's quote in the forward area, or nothing if the
            // original is deleted; a post of its own uses the top area. With no quote both areas
            // hide, which also covers the deleted case, where linearLayout stays null.
            if (bean.actionType == 5) {
                orgLayout.visibility = View.GONE
                if (bean.oriDynamicIsDelete == 0) {
                    linearLayout = forwardLayout
                    msgInfo = bean.oriDynamic!!.mpQuoteMsginfo
                    forwardLayout.visibility = View.VISIBLE
                } else {
                    forwardLayout.visibility = View.GONE
                }
            } else {
                linearLayout = orgLayout
                msgInfo = bean.mpQuoteMsginfo
                orgLayout.visibility = View.VISIBLE
                forwardLayout.visibility = View.GONE
            }
            if (msgInfo == null) {
                orgLayout.visibility = View.GONE
                forwardLayout.visibility = View.GONE
            } else {
                AppUtils.addMpMessageView(context, linearLayout, msgInfo, R.layout.alumni_forward_layout_3)
            }
        }
    }

    /**
     * Maps the negative type codes to their layouts; every other type value inflates a post row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == -1000) {
            val dataView = inflater.inflate(R.layout.item_alumni_main_header, parent, false)
            return HeaderHolder(dataView)
        }
        if (viewType == -2000) {
            val dataView = inflater.inflate(R.layout.empty_no_data_layout_model_alumni, parent, false)
            return EmptyHolderModel(dataView)
        }
        if (viewType == -2001) {
            val dataView = inflater.inflate(R.layout.empty_no_data_search_alumni_layout, parent, false)
            return EmptyHolderSearch(dataView)
        }
        if (viewType == -3000) {
            val dataView = inflater.inflate(R.layout.item_alumni_main_login_tip, parent, false)
            return LoginHolder(dataView)
        }
        val dataView = inflater.inflate(R.layout.item_alumni_main_list, parent, false)
        val holder = ItemHolder(dataView)
        // Attaches the adapter-wide pool so nested comment lists share their item views.
        holder.commentRecyclerView.setRecycledViewPool(recycledViewPool)
        return holder
    }

    /**
     * Holds one post row's views and also acts as the listener for its nested CommentAdapter.
     * Every handler reads its row through adapterPosition at click time, so it follows later
     * insertions and removals.
     */
    inner class ItemHolder @SuppressLint("ClickableViewAccessibility") constructor(view: View) : RecyclerView.ViewHolder(view), CommentAdapter.CommentActionListener {
        var avatar: ImageView = view.findViewById(R.id.headPortrait)
        var mpTypeIcon: ImageView = view.findViewById(R.id.mpType)
        var orgMpLayout: LinearLayout = view.findViewById(R.id.orgMp)
        var forwardMpLayout: LinearLayout = view.findViewById(R.id.forwardMp)
        var nickNameText: TextView = view.findViewById(R.id.nickName)
        var locationText: TextView = view.findViewById(R.id.location)
        var itemLayout: LinearLayout
        var campusText: TextView = view.findViewById(R.id.campus)
        var contentText: TextView
        var showAllText: TextView = view.findViewById(R.id.showAll)
        var nineGridLayout: NineGridTestLayout = view.findViewById(R.id.nineGridLayout)
        var labelText: TextView = view.findViewById(R.id.label)
        var timeText: TextView = view.findViewById(R.id.time)
        var commentNumText: TextView = view.findViewById(R.id.commentNum)
        var praiseNumText: TextView = view.findViewById(R.id.praiseNum)
        var forwardNumText: TextView = view.findViewById(R.id.forwardNum)
        var commentLayout: LinearLayout
        var commentRecyclerView: RecyclerView
        var commentAdapter: CommentAdapter

        var forwardLayout: LinearLayout = view.findViewById(R.id.forwardLayout)
        var forwardContentText: TextView = view.findViewById(R.id.forwardContent)
        var forwardNineGridLayout: NineGridTestLayout = view.findViewById(R.id.forwardNineGridLayout)
        var userNameSpan: UserNameSpan
        var praiseHeader: AlumniAvertView
        var praiseAnim: GifImageView


        /**
         * Listener for both picture grids. It opens the viewer at the tapped index with all URLs
         * of that grid. allUrls must actually be an ArrayList for the cast to succeed.
         */
        fun openPicture(position: Int, url: String, allUrls: MutableList<String>, iv: ImageView?) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            val intent = Intent(context, SeePictureActivity::class.java)
            // If the viewer is already in the task, it is brought to the front rather than stacked
            // again.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.putStringArrayListExtra("picture", allUrls as ArrayList<String?>)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }

        /**
         * Dispatches every post-row click by view id. Any exception, such as a stale
         * adapterPosition of -1 used as a list index, ends in the data-exception toast.
         */
        fun onClick(v: View) {
            try {
                val bean = alumniList[adapterPosition]
                when (v.id) {
                    R.id.headPortrait -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // When the first row is a header, avatar taps on posts do nothing.
                        if (alumniList[0].type == -1000) {
                            return
                        }
                        val intent = Intent(context, UserCenterActivity::class.java)
                        intent.putExtra("userId", bean.userId.toString())
                        context.startActivity(intent)
                    }
                    R.id.praiseNum -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // Only when the post is not yet liked does a tap lock the count text,
                        // switch to the animation icon and play the gif once. Either way, the
                        // animation view stays locked until the prasie or cancel_prasie payload
                        // re-enables it.
                        if (bean.isFabulous == 0) {
                            praiseNumText.isEnabled = false
                            var drawable: Drawable = context.resources.getDrawable(R.drawable.edu_alumni_list_praise)
                            praiseNumText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                            try {
                                val rewardGif = GifDrawable(context.resources, R.drawable.edu_alumni_praise)
                                rewardGif.loopCount = 1
                                praiseAnim.setImageDrawable(rewardGif)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                        praiseAnim.isEnabled = false
                        // likeAction reports a type and a position back, and handlePraise applies
                        // them to the bean and notifies that row.
                        praisePresenter.likeAction(bean.id.toString(), adapterPosition) { type, position ->
                            handlePraise(this@AlumniAdapter, type, position)
                        }
                    }
                    R.id.commentNum -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // y is the bottom edge of the tapped count on screen; it is passed on to
                        // the input popup.
                        val location = IntArray(2)
                        v.getLocationOnScreen(location)
                        val y = location[1] + v.height
                        val actionBean = ActionComment()
                        val userId: String? = LoginPrefs.getString(context, "userId")
                        actionBean.userId = userId
                        actionBean.actionId = bean.id.toString()
                        // A parentId equal to the post id marks a top-level comment; replies in
                        // onItemClick use the comment's own id instead.
                        actionBean.parentId = bean.id.toString()
                        actionBean.position = adapterPosition
                        actionBean.userType = bean.userType
                        showEditTextPop(this@AlumniAdapter, actionBean, context.getString(R.string.edu_alumni_comment), y)
                    }
                    R.id.location -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        val intent2 = Intent(context, ChatLocateActivity::class.java)
                        intent2.putExtra("isDetails", true)
                        intent2.putExtra("latitude", bean.latitude.toDouble())
                        intent2.putExtra("longitude", bean.longitude.toDouble())
                        intent2.putExtra("address", bean.address)
                        intent2.putExtra("geographicStr", bean.addressDetail)
                        context.startActivity(intent2)
                    }
                    R.id.moreOperation -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // Passes the whole bean, so the popup works on the same object the row
                        // shows.
                        val morePopup = AlumniMorePopup(context as AppCompatActivity, bean, fragmentManager)
                        morePopup.showDimmed(v)
                        if (alumniList[0].type == -1000) {
                            morePopup.setRightMargin(12F)
                        }
                        // Runs after the post is deleted: it removes the row, notifies the adapter
                        // and calls listener, which must be set.
                        morePopup.listener = Consumer { commentNum: Int ->
                            alumniList.removeAt(adapterPosition)
                            notifyItemRemoved(adapterPosition)
                            commentNumText.text = commentNum.toString()
                            listener!!.onPostRemoved()
                        }
                    }
                    R.id.showAll -> {
                        // The expanded state is kept on the bean. Expanding allows up to 100
                        // lines; collapsing returns to 5.
                        if (bean.isShowAllContent) {
                            bean.isShowAllContent = false
                            contentText.maxLines = 5
                            showAllText.setText(R.string.edu_alumni_full_text)
                        } else {
                            bean.isShowAllContent = true
                            contentText.maxLines = 100
                            showAllText.setText(R.string.edu_alumni_retract_text)
                        }
                    }
                    R.id.itemLayout, R.id.content -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // Taps on the row body and on the content text both open the post detail
                        // by id.
                        val toDetailIntent = Intent(context, DetailActivity::class.java)
                        toDetailIntent.putExtra("dynamicId", bean.id.toString())
                        context.startActivity(toDetailIntent)
                    }
                    R.id.forwardLayout, R.id.forwardContent -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        // When the original has been deleted, there is no detail to open, so taps
                        // do nothing.
                        if (bean.oriDynamicIsDelete == 0) {
                            val goDetailIntent = Intent(context, DetailActivity::class.java)
                            goDetailIntent.putExtra("dynamicId", bean.oriDynamic!!.id.toString())
                            context.startActivity(goDetailIntent)
                        }
                    }
                    R.id.forwardNum -> {
                        if (LoginPrefs.checkLoginOrRedirect(context)) {
                            return
                        }
                        val forwardIntent = Intent(context, ReleaseInfoActivity::class.java)
                        forwardIntent.putExtra("dynamic", bean)
                        // The whole bean travels as an extra, which requires AlumniListBean to be
                        // Serializable or Parcelable.
                        forwardIntent.putExtra("DyType", 2000)
                        context.startActivity(forwardIntent)
                    }
                    // Unlike the other actions, this one runs without a login check and opens the
                    // post's own quoted message.
                    R.id.orgMp -> {
                        val forwardInfo = bean.mpQuoteMsginfo
                        AppUtils.openMpMessage(context, bean.mpImid, bean.nickName, bean.mpType, forwardInfo)
                    }
                }
            } catch (e: Exception) {
                e.message
                Toaster.show(R.string.data_exception)
            }
        }

        /**
         * Wires every tappable view to onClick and the long press on the content to copying. The
         * nested comment list gets a vertical manager, no item animator, and this holder as its
         * listener. A single UserNameSpan is created for this row.
         */
        init {
            view.findViewById<View>(R.id.itemLayout).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.headPortrait).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.location).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.moreOperation).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.showAll).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.commentNum).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.praiseNum).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.forwardNum).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.forwardLayout).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.forwardContent).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.orgMp).setOnClickListener(this::onClick)
            view.findViewById<View>(R.id.content).setOnClickListener(this::onClick)
            itemLayout = view.findViewById(R.id.itemLayout)
            contentText = view.findViewById(R.id.content)
            contentText.setOnLongClickListener(this::onLongClick)
            commentLayout = view.findViewById(R.id.commentLayout)
            commentRecyclerView = view.findViewById(R.id.recyclerview)
            praiseHeader = view.findViewById(R.id.priseHeader)
            praiseAnim = view.findViewById(R.id.praiseAnim)
            // showMargin rows get a 10dp bottom gap and a theme background instead of the rounded
            // outline.
            if (showMargin) {
                val lp = itemLayout.layoutParams as ViewGroup.MarginLayoutParams
                lp.setMargins(0, 0, 0, DisplayUtil.dip2px(context, 10f))
                itemLayout.layoutParams = lp
                itemLayout.setBackgroundColor(AppUtils.getThemeColor(context, R.attr.background_default_layout_color))
            } else {
                AppUtils.setRoundOutline(view)
            }
            nineGridLayout.setListener(this::openPicture)
            forwardNineGridLayout.setListener(this::openPicture)
            commentAdapter = CommentAdapter()
            val layoutManager: LinearLayoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            commentRecyclerView.layoutManager = layoutManager
            // Without an animator, the payload-driven inserts and removals in the comment list
            // appear at once.
            commentRecyclerView.itemAnimator = null
            commentRecyclerView.isFocusableInTouchMode = false
            commentRecyclerView.requestFocus()
            commentRecyclerView.adapter = commentAdapter
            commentAdapter.listener = this
            userNameSpan = UserNameSpan(context)
            // LinkMovementMethod is what lets the nickname ClickableSpan receive taps; the
            // transparent highlight hides the press color.
            forwardContentText.movementMethod = LinkMovementMethod.getInstance()
            forwardContentText.highlightColor = Color.TRANSPARENT
            forwardContentText.setOnClickListener(this::onClick)
        }

        /**
         * Copies the content text, trimmed at both ends of characters up to and including the
         * space character, and returns true so the long press is consumed and no click follows.
         */
        fun onLongClick(v: View?): Boolean {
            AppUtils.copyToClipboard(context, contentText.text.toString().trim { it <= ' ' })
            Toaster.show(R.string.edu_copy_success)
            return true
        }

        /**
         * A tap on a comment opens a reply box under that comment, addressed to its author, unless
         * the author is the logged-in user. The comment is looked up in the bean's own list; a
         * null list or an out-of-range index shows the error toast instead.
         */
        override fun onItemClick(position: Int, view: View) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            val commentList: CommentList
            try {
                commentList = alumniList[adapterPosition].commentList!![position]
            } catch (e: Exception) {
                Toaster.show(R.string.data_exception)
                return
            }
            val y = getScreenY(this@AlumniAdapter, view)
            // dy is the comment's bottom edge on screen, used to position the reply box.
            val dy = y + view.height
            val userId: String? = LoginPrefs.getString(context, "userId")
            if (userId == commentList.commentUserId.toString()) {
                return
            }
            val actionBean = ActionComment()
            actionBean.actionId = alumniList[adapterPosition].id.toString()
            actionBean.parentId = commentList.id.toString()
            actionBean.userId = userId
            actionBean.replayNickname = commentList.commentName
            actionBean.replayUserId = commentList.commentUserId
            actionBean.position = adapterPosition
            actionBean.userType = alumniList[adapterPosition].userType
            val hint = context.getString(R.string.edu_alumni_reply) + " " + commentList.commentName
            showEditTextPop(this@AlumniAdapter, actionBean, hint, dy)
        }

        /**
         * Opens the report popup for a comment, passing whether the viewer manages the public
         * account and the post owner's id. On delete, the bean's comments and count are updated
         * and the index is saved before deleteComment is sent; the order matters because the
         * payload bind reads deletedCommentPosition.
         */
        override fun onItemLongClick(position: Int, view: View) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            val commentList: CommentList
            try {
                commentList = alumniList[adapterPosition].commentList!![position]
            } catch (e: Exception) {
                Toaster.show(R.string.data_exception)
                return
            }
            val report = ReportPopup(context, lifecycleOwner, commentList, alumniList[adapterPosition].isMpManger, alumniList[adapterPosition].userId)
            report.listener = Consumer { commentNum: Int ->
                deletedCommentPosition = position
                val dataBean = alumniList[adapterPosition]
                val newCommentList = dataBean.commentList!!
                newCommentList.removeAt(position)
                dataBean.commentList = newCommentList
                dataBean.commentNum = commentNum
                commentNumText.text = commentNum.toString()
                notifyItemChanged(adapterPosition, "deleteComment")
            }
            report.showAtView(view)
        }

        /**
         * A tapped commenter name opens that user's center page after the login check.
         */
        override fun onNameClick(userId: String) {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            val intent = Intent(context, UserCenterActivity::class.java)
            intent.putExtra("userId", userId)
            context.startActivity(intent)
        }

        /**
         * Clickable nickname of a forwarded original's author; the bind sets userId before
         * attaching the span.
         */
        inner class UserNameSpan(var context: Context) : ClickableSpan() {
            var userId: String? = null
            override fun onClick(view: View) {
                if (LoginPrefs.checkLoginOrRedirect(context)) {
                    return
                }
                val intent = Intent(context, UserCenterActivity::class.java)
                intent.putExtra("userId", userId)
                context.startActivity(intent)
            }

            /**
             * Paints the nickname in the theme color without the default link underline.
             */
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.themeColor)
                ds.isUnderlineText = false
            }
        }

        //点击更多
        override fun onMoreClick() {
            if (LoginPrefs.checkLoginOrRedirect(context)) {
                return
            }
            // -1 is RecyclerView.NO_POSITION, reported while the holder is detached or its row is
            // being removed.
            if (adapterPosition == -1) {
                return
            }
            val detailIntent = Intent(context, DetailActivity::class.java)
            detailIntent.putExtra("dynamicId", alumniList[adapterPosition].id.toString())
            context.startActivity(detailIntent)
        }
    }

    /**
     * Presenter callback after a comment succeeds. It appends the comment to the row's list,
     * creating the list if it is null, increments the count and sends addComment, which reads the
     * comment back as the list's last element.
     */
    override fun onCommentPosted(commentBean: CommentList, position: Int) {
        val dataBean = alumniList[position]
        var newCommentList = dataBean.commentList
        if (newCommentList == null) {
            newCommentList = ArrayList()
        }
        newCommentList.add(commentBean)
        dataBean.commentList = newCommentList
        dataBean.commentNum = dataBean.commentNum + 1
        alumniList[position] = dataBean
        notifyItemChanged(position, "addComment")
    }

    /**
     * Partial redraw in which only the first payload decides what is updated. Without payloads it
     * defers to the base class, which calls the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.size != 0) {
            if (holder is ItemHolder) {
                val bean = alumniList[position]
                when (payloads[0].toString()) {
                    "prasie" -> {
                        holder.praiseAnim.isEnabled = true
                        holder.praiseNumText.isEnabled = true
                        val isFabulous = bean.isFabulous
                        val praiseNum = holder.praiseNumText
                        val praiseAnim = holder.praiseAnim
                        if (isFabulous == 0) {
                            val drawable: Drawable = context.resources.getDrawable(R.drawable.edu_alumni_list_praise_un_select)
                            drawable.setTint(AppUtils.getThemeColor(context, R.attr.icon_night_tint))
                            praiseNum.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                            praiseNum.setTextColor(AppUtils.getThemeColor(context, R.attr.default_textColor))
                            praiseAnim.setImageResource(0)
                        } else {
                            // The liked state here uses the animation-frame icon, not the filled
                            // icon that updatePraiseView would choose.
                            praiseNum.setCompoundDrawablesRelativeWithIntrinsicBounds(context.resources.getDrawable(R.drawable.edu_alumni_list_praise), null, null, null)
                            praiseNum.setTextColor(AppUtils.getColorById(R.color.edu_alumni_praise_color, context))
                        }
                        holder.praiseNumText.text = formatCount(bean.fabulousNum)
                        holder.praiseHeader.showPraises(bean.fabulousList, bean.fabulousNum)
                    }
                    "cancel_prasie" -> {
                        holder.praiseAnim.isEnabled = true
                        holder.praiseNumText.isEnabled = true
                        updatePraiseView(bean.isFabulous, holder.praiseNumText, holder.praiseAnim)
                        holder.praiseNumText.text = formatCount(bean.fabulousNum)
                        holder.praiseHeader.showPraises(bean.fabulousList, bean.fabulousNum)
                    }
                    "addComment" -> {
                        // Entries with dataType 1 are footer rows that carry the total. The
                        // backward scan updates every footer's total and counts real comments in
                        // i. A new comment is shown only while fewer than 9 are visible, at the
                        // end or just before the footer. With 3 comments, no footer and a count of
                        // 4, it is appended and no footer is added. With 9 comments, no footer and
                        // a count of 10, it is not shown and a footer with total 10 is added.
                        val commentBean = bean.commentList!![bean.commentList!!.size - 1]
                        holder.commentLayout.visibility = View.VISIBLE
                        val commentAdapter = holder.commentAdapter
                        var showAll = true
                        var i = 0
                        val commentSize = bean.commentNum
                        if (commentAdapter.comments.size > 0) {
                            for (c in commentAdapter.comments.size - 1 downTo 0) {
                                if (commentAdapter.comments[c].dataType == 1) {
                                    commentAdapter.comments[c].total = commentSize
                                    showAll = false
                                    commentAdapter.notifyItemChanged(c)
                                } else {
                                    i++
                                }
                            }
                        }
                        if (i < 9) {
                            if (showAll || commentAdapter.comments.isEmpty()) {
                                commentAdapter.comments.add(commentBean)
                                commentAdapter.notifyItemInserted(commentAdapter.comments.size)
                            } else {
                                commentAdapter.comments.add(commentAdapter.comments.size - 1, commentBean)
                                commentAdapter.notifyItemInserted(commentAdapter.comments.size - 1)
                            }
                        }
                        if (commentSize > 9 && showAll) {
                            val commentList = CommentList()
                            commentList.dataType = 1
                            commentList.total = commentSize
                            commentAdapter.comments.add(commentList)
                            commentAdapter.notifyItemInserted(commentAdapter.comments.size)
                        }
                        holder.commentNumText.text = formatCount(bean.commentNum)
                    }
                    "refreshComment" -> {
                        updatePraiseView(bean.isFabulous, holder.praiseNumText, holder.praiseAnim)
                        holder.praiseNumText.text = formatCount(bean.fabulousNum)
                        holder.praiseHeader.showPraises(bean.fabulousList, bean.fabulousNum)
                        holder.commentNumText.text = formatCount(bean.commentNum)
                        holder.forwardNumText.text = formatCount(bean.forwardNum)
                        if (bean.commentList == null || bean.commentList!!.size == 0) {
                            holder.commentAdapter.clearComments()
                            holder.commentLayout.visibility = View.GONE
                        } else {
                            holder.commentAdapter.setComments(bean.commentList!!, bean.commentNum)
                            holder.commentLayout.visibility = View.VISIBLE
                        }
                    }
                    "deleteComment" -> {
                        // Checked before the removal: a single remaining entry means the list will
                        // be empty, so the comment area is hidden.
                        if (holder.commentAdapter.itemCount == 1) {
                            holder.commentLayout.visibility = View.GONE
                        }
                        holder.commentAdapter.comments.removeAt(deletedCommentPosition)
                        holder.commentAdapter.notifyItemRemoved(deletedCommentPosition)
                    }
                }
            }
            // Header rows react only to hintAdd, which hides the add-friend button without a full
            // rebind.
            if (holder is HeaderHolder) {
                when (payloads[0].toString()) {
                    "hintAdd" -> {
                        holder.addFriendButton.visibility = View.GONE
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    interface UserCenterHost {}

    /**
     * Holds the profile header's views. Its clicks read the row's userBean at tap time and mostly
     * hand work to the user-center host.
     */
    inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        var avatar: ImageView
        var mpTypeIcon: ImageView
        var statusButton: QMUIRoundButton
        var nameText: TextView
        var signText: TextView
        var addFriendButton: QMUIRoundButton
        var chatButton: QMUIRoundButton
        var setInfoButton: QMUIRoundButton
        var allInfoText: TextView

        /**
         * Dispatches header clicks by view id. A null userBean, a bad host or any other exception
         * ends in the data-exception toast.
         */
        fun onHeaderClick(v: View) {
            try {
                val bean = alumniList[adapterPosition].userBean
                when (v.id) {
                    R.id.userHeader -> {
                        val strings: MutableMap<String, Any?> = HashMap()
                        val appName = MyApplication.appContext!!.getString(R.string.app_name)
                        strings["App Name"] = appName
                        // Logs an analytics event tagged with the app name before opening the
                        // avatar viewer.
                        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-列表-点击头像", strings)
                        val intent = Intent(context, HeadPortraitActivity::class.java)
                        intent.putExtra("picture", bean.photo)
                        context.startActivity(intent)
                    }
                    R.id.setUserInfo -> AppUtils.startActivityFromContext(context, AlumniInfoActivity::class.java)
                    // When isFrends is 0, the host follows the account. Otherwise the chat with
                    // that public account opens.
                    R.id.mp_status -> if (bean.isFrends == 0) {
                        (userCenterHost as UserCenterActivity?)!!.followPublicAccount(bean)
                    } else {
                        val imAccount: String? = LoginPrefs.getString(context, "imAccount")
                        // A public account missing from the local friend table is inserted and
                        // then read back, so the chat screen receives the stored record.
                        var friend: Friend? = FriendDao.getInstance().getFriend(imAccount, bean!!.imId)
                        if (friend == null) {
                            //不是好友 插入一条数据
                            val user = User()
                            user.userId = bean.imId
                            user.nickName = bean.nickName
                            user.mpType = bean.mpType
                            user.description = bean.sign
                            FriendDao.getInstance().createPublicFriend(user, imAccount)
                            friend = FriendDao.getInstance().getFriend(imAccount, bean.imId)
                        }
                        val intent = Intent(context, ChatActivity::class.java)
                        intent.putExtra("friend", friend)
                        context.startActivity(intent)
                    }
                    R.id.chat -> {
                        val strings: MutableMap<String, Any?> = HashMap()
                        val appName = MyApplication.appContext!!.getString(R.string.app_name)
                        strings["App Name"] = appName
                        TalkingDataSDK.onEvent(MyApplication.appContext, "校友圈-用户-发私信", strings)
                        // Without both a room id and a room jid, the host must create the room.
                        // That path needs a host, a non-empty imId and a non-zero userId.
                        if (TextUtils.isEmpty(bean!!.roomId) || TextUtils.isEmpty(bean.roomJid)) {
                            if (userCenterHost == null) {
                                return
                            }
                            if (TextUtils.isEmpty(bean.imId) || bean.userId == 0L) {
                                Toaster.show(R.string.data_exception)
                                return
                            }
                            (userCenterHost as UserCenterActivity?)!!.createAlumniRoom(bean)
                        } else {
                            val imAccount: String? = LoginPrefs.getString(context, "imAccount")
                            var friend = FriendDao.getInstance().getFriend(imAccount, bean.roomJid)
                            // First contact with an existing room stores a local group record:
                            // roomFlag 1, owner and creator set to the user's own IM account,
                            // status 100, and a name taken from roomName or, when that is empty,
                            // built from the configured tab name and the nickname.
                            if (friend == null) {
                                friend = Friend()
                                friend.ownerId = imAccount
                                friend.userId = bean.roomJid
                                if (TextUtils.isEmpty(bean.roomName)) {
                                    val nickName = bean.nickName
                                    friend.nickName = "来自" + ConfigStore.readString("alumni_name_tab") + "的" + nickName
                                } else {
                                    friend.nickName = bean.roomName
                                }
                                friend.description = ""
                                friend.roomFlag = 1
                                friend.roomId = bean.roomId
                                friend.roomCreateUserId = imAccount
                                friend.timeSend = TimeUtils.sk_time_current_time()
                                friend.status = 100
                                FriendDao.getInstance().createOrUpdateFriend(friend)
                            }
                            val mucChatIntent = Intent(context, MucChatActivity::class.java)
                            mucChatIntent.putExtra("userId", friend.userId)
                            mucChatIntent.putExtra("nickName", friend.nickName)
                            context.startActivity(mucChatIntent)
                        }
                    }
                    // Friend requests are handed to the host along with the profile bean.
                    R.id.addFriend -> (userCenterHost as UserCenterActivity?)!!.addFriendAttention(bean)
                }
            } catch (e: Exception) {
                Toaster.show(R.string.data_exception)
            }
        }

        init {
            view.findViewById<View>(R.id.userHeader).setOnClickListener(this::onHeaderClick)
            view.findViewById<View>(R.id.addFriend).setOnClickListener(this::onHeaderClick)
            view.findViewById<View>(R.id.chat).setOnClickListener(this::onHeaderClick)
            view.findViewById<View>(R.id.mp_status).setOnClickListener(this::onHeaderClick)
            view.findViewById<View>(R.id.setUserInfo).setOnClickListener(this::onHeaderClick)
            avatar = view.findViewById(R.id.userHeader)
            mpTypeIcon = view.findViewById(R.id.mp_type)
            statusButton = view.findViewById(R.id.mp_status)
            nameText = view.findViewById(R.id.userName)
            signText = view.findViewById(R.id.userSign)
            addFriendButton = view.findViewById(R.id.addFriend)
            chatButton = view.findViewById(R.id.chat)
            setInfoButton = view.findViewById(R.id.setUserInfo)
            allInfoText = view.findViewById(R.id.allInfo)
        }
    }

    /**
     * Row shown for the trailing -3000 entry; its only action is sending the user to login.
     */
    inner class LoginHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun onLoginClick(v: View?) {
            MyApplication.instance!!.goToLogin()
        }

        init {
            val loginButton = view.findViewById<View>(R.id.goLogin)
            loginButton.setOnClickListener(this::onLoginClick)
        }
    }

    companion object {
        /**
         * Returns the view's top edge in screen coordinates.
         */
        fun getScreenY(adapter: AlumniAdapter, view: View): Int {
            val loc = IntArray(2)
            view.getLocationOnScreen(loc)
            return loc[1]
        }

        /**
         * Opens the comment input dialog with the hint and the parent id. The ActionComment and y
         * go to an EditContentListener built with this adapter, which handles the submitted text.
         * bean and adapter.fragmentManager must both be non-null.
         */
        fun showEditTextPop(adapter: AlumniAdapter, bean: ActionComment?, hint: String?, y: Int) {
            val pop = EditTextPop()
            val bundle = Bundle()
            bundle.putString("hint", hint)
            bundle.putString("actionId", bean!!.parentId)
            pop.arguments = bundle
            pop.show(adapter.fragmentManager!!, "input")
            pop.callback = EditContentListener(adapter, bean, y)
        }
    }

    /**
     * Runs after the property initializers, creating the inflater used by onCreateViewHolder and
     * the pool shared by the comment lists.
     */
    init {
        inflater = LayoutInflater.from(context)
        recycledViewPool = RecyclerView.RecycledViewPool()
    }
}
