/*
 * Shows one post with its comment, praise and forward pages. initView reads the "dynamicId" extra
 * and asks AlumniPresenter for the post. onSendSuccess then fills the header views, the
 * forwarded-post block, the quoted public-account message and the three-page ViewPager from the
 * returned DynamicPost. The post is kept in dynamicPost, which every click handler except back
 * reads, so those handlers are attached only after it is stored. Praise, comments and popup
 * choices go through the presenter or EventBus, and the local counts and tab titles are changed to
 * match; a PostChangedEvent with the id is posted on destroy.
 */
package com.edu.eduapp.function.home.vfx.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import com.edu.eduapp.R
import com.edu.eduapp.adapter.DetailsPagerAdapter
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import app.bean.ActionComment
import app.bean.CommentInfo
import app.bean.DynamicPost
import com.edu.eduapp.databinding.ActivityDetailBinding
import app.event.PostChangedEvent
import app.event.PraiseChangedEvent
import app.event.PostDeletedEvent
import alumni.feed.AlumniPresenter
import alumni.feed.UserLinkSpan
import app.home.alumni.AlumniTabProvider
import com.edu.eduapp.function.chat.details.ChatLocateActivity
import com.edu.eduapp.function.home.alumni.SeePictureActivity
import com.edu.eduapp.function.home.alumni.UserCenterActivity
import com.edu.eduapp.function.home.vfx.release.ReleaseInfoActivity
import app.base.ServiceErrorHelper
import com.edu.eduapp.http.bean.AlumniListBean
import com.edu.eduapp.http.bean.CommentList
import com.edu.eduapp.http.bean.MpMessageBean
import app.popup.AlumniMorePopup
import com.edu.eduapp.popupwindow.EditTextPop
import app.util3.DateUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.widget.kdtablayout.widget.tab.KDColorMorphingTextTab
import com.edu.eduapp.widget.ninegrid.NineGridTestLayout
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus
import pl.droidsonroids.gif.GifDrawable
import java.io.IOException

/**
 * The activity is passed to AlumniPresenter as the callback both for loading the post and for
 * posting comments, and the overrides below receive those results.
 */
class DetailActivity : ViewActivity<ActivityDetailBinding>(), AlumniPresenter.CommentSendCallback,
    AlumniPresenter.CommentCallback {
    /**
     * Null until onSendSuccess stores the loaded post; the !! uses in onClick and in the praise
     * callback rely on their listeners being attached only after that assignment.
     */
    private var dynamicPost: DynamicPost? = null
    /**
     * Read-only access to the loaded post, null before the load completes.
     */
    val detailInfo: DynamicPost? get() = dynamicPost
    private var presenter: AlumniPresenter? = null
    /**
     * Kept so onCommentPosted can reach the comment list's adapter when a new comment or reply
     * arrives.
     */
    private var commentFragment: FragmentComment? = null
    /**
     * Set at the end of onSendSuccess and used to rewrite the comment and praise tab titles after
     * counts change.
     */
    var tabAdapter: AlumniTabProvider? = null
    /**
     * Replaced in initView by the intent extra, then used for reloading, for the three page
     * fragments and for the event posted in onDestroy.
     */
    private var dynamicId: String? = ""

    /**
     * The pages are built from the post that initView loads, so a screen built again (turned, or
     * after its process was ended) loads the post again instead of restoring the old pages, which
     * cannot be made without it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }

    override fun initView() {
        // Logs the opening of a post detail to TalkingData, with the event name and the app name
        // as parameters.
        val mParams = HashMap<String, String>()
        mParams["eventId"] = "校友圈-列表-点击单条动态"
        mParams["App Name"] = MyApplication.context.getString(R.string.app_name)
        TalkingDataSDK.onEvent(MyApplication.context, "校友圈-列表-点击单条动态", mParams)
        binding.titleLayout.titleText.setText(R.string.edu_alumni_details)
        // Back only calls finish and needs no post data, so it can be wired before the load.
        binding.titleLayout.imgBack.setOnClickListener(this::onClick)
        presenter = AlumniPresenter(this, this)
        dynamicId = intent.getStringExtra("dynamicId")
        // Without an id nothing is loaded: the loading view is never shown and none of the post
        // views or pages are set up.
        if (dynamicId == null) {
            showToast(R.string.data_exception)
            return
        }
        binding.loadingView.showLoading()
        // Retry after an error repeats the same detail request with the same id.
        binding.loadingView.retry = {
            presenter?.loadActionDetail(dynamicId, this)
        }
        // The item's own bottom bar is hidden; praise, comment and forward here go through
        // detailsPraise, detailsComment and detailsForward.
        binding.alumniItem.bottomLayout.setVisibility(View.GONE)
        presenter?.loadActionDetail(dynamicId, this)
    }

    override fun createBinding() {
        bindView(ActivityDetailBinding.inflate(layoutInflater))
    }

    @SuppressLint("SetTextI18n")
    override fun onSendSuccess(dynamicPost: DynamicPost) {
        this.dynamicPost = dynamicPost
        binding.loadingView.removeCurrentView()
        AppUtils.loadMsgPicture(binding.alumniItem.headPortrait, context, dynamicPost.photo)
        // userType 1 shows the account-type badge chosen from mpType; for other types the badge
        // keeps its layout visibility.
        if (dynamicPost.userType == 1) {
            binding.alumniItem.mpType.setVisibility(View.VISIBLE)
            binding.alumniItem.mpType.setImageResource(AppUtils.getSubscribeIcon(dynamicPost.mpType))
        }
        binding.alumniItem.headPortrait.setOnClickListener(this::onClick)
        binding.alumniItem.nickName.setText(dynamicPost.nickName)
        if (TextUtils.isEmpty(dynamicPost.address)) {
            binding.alumniItem.location.setVisibility(View.INVISIBLE)
        } else {
            binding.alumniItem.location.text = dynamicPost.address
            // Opens the map screen with the stored coordinates, the address and its detail text.
            binding.alumniItem.location.setOnClickListener { v: View? ->
                val locationIntent = Intent(context, ChatLocateActivity::class.java)
                locationIntent.putExtra("isDetails", true)
                locationIntent.putExtra("latitude", java.lang.Double.valueOf(dynamicPost.latitude))
                locationIntent.putExtra("longitude", java.lang.Double.valueOf(dynamicPost.longitude))
                locationIntent.putExtra("address", dynamicPost.address)
                locationIntent.putExtra("geographicStr", dynamicPost.addressDetail)
                startActivity(locationIntent)
            }
        }
        binding.alumniItem.moreOperation.setOnClickListener(this::onClick)
        if (TextUtils.isEmpty(dynamicPost.campusName)) {
            binding.alumniItem.campus.setVisibility(View.GONE)
        } else {
            binding.alumniItem.campus.text = dynamicPost.campusName
        }
        if (TextUtils.isEmpty(dynamicPost.content)) {
            binding.alumniItem.content.setVisibility(View.GONE)
        } else {
            // A high line limit lets the full text show on this screen.
            binding.alumniItem.content.setMaxLines(1000)
            binding.alumniItem.content.text = dynamicPost.content
            // Long press copies the post text
            binding.alumniItem.content.setOnLongClickListener {
                AppUtils.copyText(context, dynamicPost.content)
                showToast(R.string.edu_copy_success)
                true
            }
        }
        val nineGridLayout = findViewById<NineGridTestLayout>(R.id.nineGridLayout)
        // image holds comma-separated URLs, so "a.jpg,b.jpg" gives a two-cell grid; the empty
        // check keeps an empty string from becoming one blank URL.
        if (!TextUtils.isEmpty(dynamicPost.image)) {
            nineGridLayout.setUrlList(
                ArrayList<String?>(
                    listOf(
                        *dynamicPost.image.split(",".toRegex())
                            .toTypedArray()
                    ))
            )
            // Tapping a cell opens the picture viewer on the tapped index with the whole list;
            // REORDER_TO_FRONT brings an existing viewer forward instead of stacking another.
            nineGridLayout.setListener { position: Int, imageCaption: String?, pictures: List<String?>?, sharedElement: ImageView? ->
                val bigPicture = Intent(context, SeePictureActivity::class.java)
                bigPicture.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                bigPicture.putStringArrayListExtra("picture", pictures as ArrayList<String>?)
                bigPicture.putExtra("position", position)
                startActivity(bigPicture)
            }
        }
        if (TextUtils.isEmpty(dynamicPost.lableName)) {
            binding.alumniItem.label.setVisibility(View.GONE)
        } else {
            binding.alumniItem.label.text = dynamicPost.lableName
        }
        binding.alumniItem.time.text = DateUtils.formatTimeAgo(dynamicPost.createDateStemp)
        binding.detailsComment.setOnClickListener(this::onClick)
        binding.detailsPraise.setOnClickListener(this::onClick)
        // isFabulous 1 shows the selected praise icon; any other value shows the unselected icon
        // tinted with the theme's icon_night_tint.
        if (dynamicPost.isFabulous == 1) {
            binding.detailsPraise.setImageResource(R.drawable.edu_alumni_list_praise_select)
        } else {
            val un_select =
                AppUtils.getDrawable(R.drawable.edu_alumni_list_praise_un_select, context)
            un_select?.setTint(AppUtils.getThemeColor(context, R.attr.icon_night_tint))
            binding.detailsPraise.setImageDrawable(un_select)
        }
        binding.detailsForward.setOnClickListener(this::onClick)
        val forwardLayout =
            findViewById<LinearLayout>(R.id.forwardLayout)
        // actionType 5 is handled as a forward, so the block with the original post is shown and
        // made clickable; any other type hides it.
        if (dynamicPost.actionType == 5) {
            forwardLayout.setOnClickListener(this::onClick)
            val forwardContent =
                findViewById<TextView>(R.id.forwardContent)
            forwardContent.setOnClickListener(this::onClick)
            // When the original has been deleted only a placeholder text is shown, and onClick
            // will not open it.
            if (dynamicPost.oriDynamicIsDelete == 1) {
                forwardContent.setText(R.string.edu_alumni_content_delete)
            } else {
                val span = UserLinkSpan(this)
                val oriDynamic =
                    dynamicPost.oriDynamic
                val fromUser = oriDynamic.nickName + "："
                // Plain text is set first so the TextView can be laid out and its line count
                // measured in the pre-draw pass below.
                forwardContent.text = fromUser + oriDynamic.content
                // LinkMovementMethod is what makes the nickname span react to taps.
                forwardContent.setMovementMethod(LinkMovementMethod.getInstance())
                // Runs once, right before the first draw, when the layout is known. It rebuilds
                // the text with a UserLinkSpan on the nickname only, leaving the trailing colon
                // outside the span. Text that wraps past two lines is cut one char before the end
                // of line two and gets "...". Example: fromUser "Ann：" has 4 chars and a span of
                // 0..3; with line two ending at 40, chars 0..38 plus "..." are kept, and
                // everything after the first 4 is appended behind the span.
                forwardContent.getViewTreeObserver().addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        val vto = forwardContent.getViewTreeObserver()
                        // Removed first so the text changes below, which cause a new layout, do
                        // not run this again.
                        vto.removeOnPreDrawListener(this)
                        if (forwardContent.getLineCount() > 2) {
                            val lineEndIndex: Int =
                                forwardContent.getLayout().getLineEnd(1)
                            var text =
                                forwardContent.getText().subSequence(0, lineEndIndex - 1)
                                    .toString()
                            text = "$text..."
                            val spannable = SpannableString(fromUser)
                            span.userId = dynamicPost.oriDynamic.userId.toString()
                            spannable.setSpan(
                                span,
                                0,
                                dynamicPost.oriDynamic.nickName.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            forwardContent.text = spannable
                            forwardContent.append(text.substring(fromUser.length))
                        } else {
                            val spannable = SpannableString(fromUser)
                            span.userId = dynamicPost.oriDynamic.userId.toString()
                            spannable.setSpan(
                                span,
                                0,
                                dynamicPost.oriDynamic.nickName.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            forwardContent.text = spannable
                            forwardContent.append(dynamicPost.oriDynamic.content)
                        }
                        // false cancels the current draw; the text change above schedules a fresh
                        // one with the new content.
                        return false
                    }
                })

                //转发图片
                val forwardNineGridLayout =
                    findViewById<NineGridTestLayout>(R.id.forwardNineGridLayout)
                // The same comma-split grid as the post's own images, built from the original
                // post.
                if (!TextUtils.isEmpty(oriDynamic.image)) {
                    forwardNineGridLayout.setUrlList(
                        ArrayList<String?>(
                            listOf(
                                *oriDynamic.image.split(",".toRegex())
                                    .toTypedArray()
                            ))
                    )
                    forwardNineGridLayout.setListener { position: Int, imageCaption: String?, pictures: List<String?>?, sharedElement: ImageView? ->
                        val bigPicture =
                            Intent(context, SeePictureActivity::class.java)
                        bigPicture.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                        bigPicture.putStringArrayListExtra(
                            "picture",
                            pictures as ArrayList<String>?
                        )
                        bigPicture.putExtra("position", position)
                        startActivity(bigPicture)
                    }
                }
            }
        } else {
            forwardLayout.setVisibility(View.GONE)
        }
        //转发公号
        val forwardMp =
            findViewById<LinearLayout>(R.id.forwardMp)
        val orgMp =
            findViewById<LinearLayout>(R.id.orgMp)
        orgMp.setOnClickListener { view: View -> onClick(view) }
        // array holds the container that receives the quoted public-account message. A forward
        // with a live original uses forwardMp and the original's message. A forward with a deleted
        // original leaves array empty and mpMessageBean null. Any other post uses orgMp and its
        // own message. So array has one element whenever mpMessageBean is not null, which array[0]
        // below needs.
        val array: Array<LinearLayout?>
        var mpMessageBean: MpMessageBean? = null
        if (dynamicPost.actionType == 5) {
            orgMp.setVisibility(View.GONE)
            if (dynamicPost.oriDynamicIsDelete == 0) {
                array = arrayOf(forwardMp)
                mpMessageBean = dynamicPost.oriDynamic.mpQuoteMsginfo
                forwardMp.setVisibility(View.VISIBLE)
            } else {
                array = arrayOf()
                forwardMp.setVisibility(View.GONE)
            }
        } else {
            mpMessageBean = dynamicPost.mpQuoteMsginfo
            forwardMp.setVisibility(View.GONE)
            orgMp.setVisibility(View.VISIBLE)
            array = arrayOf(orgMp)
        }
        // No quoted message hides both containers.
        if (mpMessageBean == null) {
            forwardMp.setVisibility(View.GONE)
            orgMp.setVisibility(View.GONE)
        } else {
            AppUtils.addMpMessageView(
                this,
                array[0],
                mpMessageBean,
                R.layout.alumni_forward_layout_3
            )
        }
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // With 3 pages a limit of 2 keeps every page alive, so commentFragment's adapter stays in
        // place for onCommentPosted while another tab is shown.
        viewPager.setOffscreenPageLimit(FRAGMENTS_COUNT - 1)
        val tabArr = arrayOf(
            getString(R.string.edu_alumni_comment),
            getString(R.string.edu_alumni_giveup),
            getString(R.string.edu_alumni_forward_T)
        )
        val fragments = ArrayList<Fragment>()
        // Page order is forward, comment, praise, and tabList follows the same order, so index 1
        // is the comment page.
        commentFragment = FragmentComment(
            dynamicPost.commentList,
            dynamicId,
            dynamicPost.isMpManger,
            dynamicPost.userId
        )
        val fragmentForward = FragmentForward(dynamicId)
        val fragmentPraise = FragmentPraise(dynamicId)
        fragments.add(fragmentForward)
        fragments.add(commentFragment!!)
        fragments.add(fragmentPraise)
        viewPager.setAdapter(DetailsPagerAdapter(supportFragmentManager, fragments, tabArr))
        val tabList = ArrayList<String>()
        // Titles carry the counts, e.g. forwardNum 3 gives "转发 3"; onCommentPosted and the praise
        // callback rewrite them when counts change.
        tabList.add("转发 " + dynamicPost.forwardNum)
        tabList.add("评论 " + dynamicPost.commentNum)
        tabList.add("赞 " + dynamicPost.fabulousNum)
        binding.tabLayout.setTabMode(0)
        tabAdapter = AlumniTabProvider(
            context,
            binding.tabLayout,
            viewPager, tabList
        )
        binding.tabLayout.setContentAdapter(tabAdapter)
        binding.tabLayout.setViewPager(viewPager)
        // Opens on the comment page, then moves the tab layout to index 1 by hand. It selects that
        // tab and animates from the previous position at full progress so the indicator matches
        // the pager.
        viewPager.setCurrentItem(1)
        if (tabAdapter != null) {
            val tabLayout = tabAdapter!!.tabLayout
            if (tabLayout != null) {
                val previous = tabLayout.currentPosition
                tabLayout.currentPosition = 1
                tabLayout.selectTab(1)
                tabLayout.animateTab(previous, 1, 1.0f)
            }
        }
    }

    override fun onSendError(msg: String?) {
        // A load failure shows the message in the loading view, whose retry repeats the request.
        binding.loadingView.showError(msg)
    }

    /**
     * A single click handler, dispatched on view id. Every branch except img_back reads
     * dynamicPost, which is set before onSendSuccess attaches these listeners.
     */
    fun onClick(v: View) {
        when (v.getId()) {
            // Opens another DetailActivity for the original post, stacked on top of this one;
            // nothing happens for a deleted original.
            R.id.forwardLayout, R.id.forwardContent -> if (dynamicPost!!.oriDynamicIsDelete == 0) {
                val intent = Intent(context, DetailActivity::class.java)
                intent.putExtra("dynamicId", dynamicPost!!.oriDynamic.id.toString())
                context.startActivity(intent)
            }

            R.id.img_back -> finish()
            R.id.headPortrait -> {
                val intent = Intent(context, UserCenterActivity::class.java)
                intent.putExtra("userId", dynamicPost!!.userId.toString())
                context.startActivity(intent)
            }

            R.id.moreOperation -> {
                val post = dynamicPost
                if (post != null) {
                    // The popup gets only the poster id, the post id and the isMpManger flag.
                    val bean = AlumniListBean()
                    bean.userId = post.userId
                    bean.id = post.id
                    bean.isMpManger = post.isMpManger
                    val morePopup = AlumniMorePopup(this, bean, supportFragmentManager)
                    morePopup.setRightMargin(12f)
                    morePopup.showDimmed(v)
                    // Any choice in the popup posts a PostDeletedEvent with the post id and closes
                    // this screen.
                    morePopup.setListener { position: Int ->
                        EventBus.getDefault().post(PostDeletedEvent(post.id))
                        finish()
                    }
                } else {
                    AppUtils.showToast("数据异常错误")
                }
            }

            R.id.detailsPraise -> {
                // Disabled until the result arrives so repeated taps do not send overlapping
                // requests. Status 1 re-enables it when the praise animation ends, and status 2
                // re-enables it right away.
                binding.detailsPraise.setEnabled(false)
                presenter?.likeAction(
                    dynamicPost!!.id.toString(),
                    0
                ) { postLikeStatus: Int, dynamicId: Int ->
                    if (postLikeStatus == 1) {
                        // Status 1 sets the praised icon, plays a one-loop GIF over it in
                        // praiseDetail and raises the count; e.g. fabulousNum 7 becomes 8 and the
                        // tab reads "赞 8".
                        try {
                            binding.detailsPraise.setImageResource(R.drawable.edu_alumni_list_praise)
                            val gifFromResource =
                                GifDrawable(resources, R.drawable.edu_alumni_praise)
                            gifFromResource.setLoopCount(1)
                            gifFromResource.addAnimationListener { loopNumber: Int ->
                                binding.detailsPraise.setEnabled(
                                    true
                                )
                            }
                            binding.praiseDetail.setImageDrawable(gifFromResource)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        //视图更新
                        dynamicPost!!.fabulousNum = dynamicPost!!.fabulousNum + 1
                    } else if (postLikeStatus == 2) {
                        // Status 2 removes the overlay image, lowers the count by one and restores
                        // the tinted unselected icon.
                        binding.praiseDetail.setImageResource(0)
                        dynamicPost!!.fabulousNum = dynamicPost!!.fabulousNum - 1
                        val un_select =
                            AppUtils.getDrawable(
                                R.drawable.edu_alumni_list_praise_un_select,
                                context
                            )
                        un_select?.setTint(
                            AppUtils.getThemeColor(
                                context,
                                R.attr.icon_night_tint
                            )
                        )
                        binding.detailsPraise.setImageDrawable(un_select)
                        binding.detailsPraise.setEnabled(true)
                    }
                    if (tabAdapter != null) {
                        val fabulousNum = dynamicPost!!.fabulousNum
                        // The third tab shows the praise count
                        val praiseTab = tabAdapter!!.tabLayout.getTabAt(2) as KDColorMorphingTextTab
                        // Both the tab's stored title list and its visible text are changed, then
                        // layout and redraw are requested so the new width is measured.
                        praiseTab.tabTitle?.set(2, "赞 $fabulousNum")
                        praiseTab.text = "赞 $fabulousNum"
                        praiseTab.requestLayout()
                        praiseTab.invalidate()
                    }
                    // Announces on EventBus that the praise state changed.
                    EventBus.getDefault().post(PraiseChangedEvent(0))
                }
            }

            R.id.detailsForward -> {
                // Copies the fields the release screen needs into an AlumniListBean, including
                // actionType and oriDynamic. It then opens ReleaseInfoActivity with it and DyType
                // 2000.
                val forwardDynamic = AlumniListBean()
                forwardDynamic.userId = dynamicPost!!.userId
                forwardDynamic.id = dynamicPost!!.id
                forwardDynamic.lableId = dynamicPost!!.lableId
                forwardDynamic.lableName = dynamicPost!!.lableName
                forwardDynamic.nickName = dynamicPost!!.nickName
                forwardDynamic.content = dynamicPost!!.content
                forwardDynamic.actionType = dynamicPost!!.actionType
                forwardDynamic.oriDynamic = dynamicPost!!.oriDynamic
                forwardDynamic.image = dynamicPost!!.image
                val fwdIntent =
                    Intent(context, ReleaseInfoActivity::class.java)
                fwdIntent.putExtra("dynamic", forwardDynamic)
                fwdIntent.putExtra("DyType", 2000)
                context.startActivity(fwdIntent)
            }

            R.id.detailsComment -> {
                // A top-level comment: actionId and parentId are both the post id, the author is
                // the logged-in user from LoginPrefs, and position is 0.
                val item = ActionComment()
                item.userId = LoginPrefs.getString(context, "userId")
                item.actionId =
                    dynamicPost!!.id.toString()
                item.parentId =
                    dynamicPost!!.id.toString()
                item.position = 0
                val publicName = getString(R.string.edu_alumni_comment)
                openCommentInput(item, publicName)
            }

            R.id.orgMp -> {
                // Opens the post's own quoted message with its account id, name and type.
                val mpBean = dynamicPost!!.mpQuoteMsginfo
                AppUtils.openMpMessage(
                    context,
                    dynamicPost!!.mpImid,
                    dynamicPost!!.nickName,
                    dynamicPost!!.mpType,
                    mpBean
                )
            }
        }
    }

    /**
     * Shows the input dialog with the parent id and the hint as arguments. show only commits a
     * fragment transaction, so the callback set right after is in place before the user can
     * submit. On submit the keyboard is hidden and the text and the post's userType go into item.
     * The presenter then posts it and reports to onCommentPosted or showCommentError; with no
     * loaded post nothing is sent.
     */
    fun openCommentInput(item: ActionComment, publicNum: String?) {
        val editTextPop = EditTextPop()
        val args = Bundle()
        args.putString("actionId", item.parentId)
        args.putString("hint", publicNum)
        editTextPop.setArguments(args)
        editTextPop.show(supportFragmentManager, "input")
        editTextPop.callback = (object : EditTextPop.EditTextListener {
            override fun onTextSubmit(value: String) {
                AppUtils.hideSoftInput(this@DetailActivity)
                item.content = value
                if (dynamicPost != null) {
                    item.userType = dynamicPost!!.userType
                    presenter?.postComment(item, this@DetailActivity)
                }
            }

            override fun onViewReady(bottomView: View) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted whenever the id extra was present, whether or not the load succeeded; the id is
        // parsed with toLong.
        dynamicId?.let { EventBus.getDefault().post(PostChangedEvent(it.toLong())) }
    }

    override fun showCommentError(msg: String) {
        // Skipped once the activity is finishing, so no error dialog opens on a closing screen.
        if (!isFinishing) ServiceErrorHelper.showError(this, msg)
    }

    /**
     * Raises commentNum by one and rewrites the comment tab title, then updates the list. isReplay
     * 0 is treated as a new top-level comment, and any other value as a reply to the entry at
     * index.
     */
    override fun onCommentPosted(bean: CommentList, index: Int) {
        if (dynamicPost != null) {
            dynamicPost!!.commentNum = dynamicPost!!.commentNum + 1
            if (tabAdapter != null) {
                tabAdapter!!.updateCommentTab(dynamicPost!!.commentNum)
            }
        }
        // The CommentList is copied into a CommentInfo with an empty reply list. If the first
        // entry has contentType 0, it is removed and the new comment is added with a full refresh.
        // Otherwise the comment is appended, e.g. with 3 entries it goes to position 3 and only
        // that row is inserted. comments[0] is read, so the list must hold at least one entry
        // here.
        if (bean.isReplay == 0) {
            if (commentFragment != null) {
                val commentAdapter = commentFragment!!.commentAdapter
                val commentInfo = CommentInfo()
                commentInfo.commentName = bean.commentName
                commentInfo.commentUserId = bean.commentUserId
                commentInfo.id = bean.id
                commentInfo.content = bean.content
                commentInfo.photo = bean.photo
                commentInfo.createTimeStemp = bean.createTimeStemp
                commentInfo.mpType = bean.mpType
                commentInfo.replayList = ArrayList()
                if (commentAdapter!!.comments[0].contentType == 0) {
                    commentAdapter.comments.removeAt(0)
                    commentAdapter.comments.add(commentInfo)
                    commentAdapter.notifyDataSetChanged()
                } else {
                    val position = commentAdapter.comments.size
                    commentAdapter.comments.add(commentInfo)
                    commentAdapter.notifyItemInserted(position)
                }
            }
        } else {
            if (commentFragment != null) {
                val commentAdapter = commentFragment!!.commentAdapter
                // The reply is added to that entry's replayList, which is created if null, and
                // only that row is redrawn.
                val replayList = commentAdapter!!.comments[index].replayList
                if (replayList == null) {
                    val list = ArrayList<CommentList>()
                    list.add(bean)
                    commentAdapter.comments[index].replayList = list
                } else {
                    replayList.add(bean)
                }
                commentAdapter.notifyItemChanged(index)
            }
        }
    }

    @Keep
    companion object {
        /**
         * Number of pages in the pager; it sets the offscreen page limit.
         */
        private const val FRAGMENTS_COUNT = 3
    }
}
