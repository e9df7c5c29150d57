/*
 * A ListView with a pull-to-refresh header kept hidden above the rows by a negative top padding
 * equal to its measured height. onTouchEvent moves that padding with the finger and steps
 * refreshState through pull (0), release-to-refresh (1), refreshing (2) and done (3). On release,
 * HeaderAnimator slides the padding to its target on the shared handler, and a RefreshRunnable
 * calls the refresh listener after a delay. The view registers itself as its own scroll, click and
 * long-click listener and forwards to the caller's listeners, shifting item positions past the
 * header.
 */
package app.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.edu.eduapp.R;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Last touch point seen by onInterceptTouchEvent; it is overwritten on every move, so
     * direction is judged per move step rather than from where the gesture began.
     */
    public float downX, downY;
    /**
     * Set once a move step is wider than it is tall, and kept until the next ACTION_DOWN.
     */
    public boolean horizontalScroll;
    /**
     * Longer than SNAP_ANIM_MILLIS, so the header has normally finished sliding to padding 0
     * before onRefresh runs.
     */
    private static final int FINISH_DELAY_MILLIS = 300; // 延迟触发刷新回调
    private static final int SNAP_ANIM_MILLIS = 190; //头部动画时长
    /**
     * Bound to the constructing thread's looper; header animation frames and the delayed refresh
     * both run on it.
     */
    public final Handler handler = new Handler();
    public boolean needRefresh = true; //判断是否需要刷新
    public int refreshState = 3;//0：下拉刷新；1：松开刷新；2：正在刷新；3：完成刷新
    public boolean isDraging = false;//是否正在拖动
    /**
     * Measured once in initHeader; a top padding of minus this value hides the header exactly.
     */
    public int headerHeight;//头部高度
    public int lastY = 0; //上一次手指在屏幕上Y轴的位置
    /**
     * Counts the header, which is position 0, so 0 means the header row is the top visible row.
     */
    public int firstVisibleItem = 0; // 可见条目里面的第一条
    public LinearLayout headerView = null; // 头部
    public ProgressBar headerBar = null; // 刷新
    public boolean animationState = false; //控制动画是否已经执行完毕
    public HeaderAnimator headerAnimator = null;
    public OnRefreshListener refreshListener = null; //刷新监听器
    public OnScrollListener scrollListener = null; //监听列表滚动
    public OnItemClickListener itemClickListener = null; //监听列表单击
    public OnItemLongClickListener itemLongClickListener = null; //监听列表长按
    public boolean hasMoved = false; //是否发生过移动

    public RefreshListView(Context context) {
        super(context);
        initHeader(); //添加头部
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //头部的View的初始化
        initHeader(); //添加头部
    }

    /**
     * Only the progress bar depends on the state: shown in state 2, hidden in every other. Call it
     * after each change to refreshState, as onTouchEvent does.
     */
    public final void updateHeaderState() {
        switch (refreshState) {
            case 0: //下拉刷新
                headerBar.setVisibility(GONE);
                if (animationState) {
                    animationState = false;
                }
                break;
            case 1: //松开刷新
                headerBar.setVisibility(GONE);
                break;
            case 2: //刷新中
                headerBar.setVisibility(VISIBLE);
                break;
            case 3: //完成刷新
                headerBar.setVisibility(GONE);
                break;
        }
    }

    /**
     * The view registers itself with the base class, because the overridden setOnScrollListener
     * would only store the listener. The header is measured before its height is used to hide it.
     */
    public final void initHeader() {
        super.setOnScrollListener(this); //为此控件添加OnScrollListener

        headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.pulldown_loading_view, null);
        headerBar = headerView.findViewById(R.id.pull_to_refresh_progress);

        this.addHeaderView(headerView, null, false); //把头部文件添加到ListView中
        measureView(headerView);//测量头部的高度
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0); //设置头部文件的内边距
        this.setHeaderDividersEnabled(true);//设置头部粗线
    }

    //完成刷新
    public final void resetHeader() {
        // Leaves the progress bar as it is, so after state 2 call updateHeaderState to hide it;
        // this is the only method that moves refreshState out of 2.
        headerView.setPadding(0, -headerHeight, 0, 0); //设置头部文件的内边距
        refreshState = 3;
        isDraging = false;
    }

    /**
     * Stops any running slide first so two animators never set the padding at once; when the
     * padding already equals the target, no new animator starts.
     */
    public final void animateHeaderTo(int paddingTop) {
        if (headerAnimator != null) headerAnimator.stop();
        final int paddingTop0 = headerView.getPaddingTop();
        if (headerView.getPaddingTop() != paddingTop) {
            headerAnimator = new HeaderAnimator(handler, paddingTop0, paddingTop);
            handler.post(headerAnimator);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                horizontalScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a step was horizontal, the list stops intercepting for the rest of the
                // gesture, leaving sideways swipes to the touched child.
                if (horizontalScroll) {
                    return false;
                }
                float moveX = ev.getX();
                float moveY = ev.getY();
                int disX = (int) Math.abs(downX - moveX);
                int disY = (int) Math.abs(downY - moveY);
                if (disX > disY) {
                    horizontalScroll = true;
                }
                downX = moveX;
                downY = moveY;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(parent, view, pos - 1, id);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        if (this.itemLongClickListener != null) {
            return this.itemLongClickListener.onItemLongClick(parent, view, pos - 1, id);
        }
        // With no caller listener the long press is reported as not consumed.
        return false;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount); //滚动
        }
        this.firstVisibleItem = firstVisibleItem; //赋值给第一个可见条目
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState); //滚动状态改变
        }
    }

    /**
     * After updating the header, the event always goes on to ListView, so normal scrolling still
     * happens.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: //按下
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: //移动
                if (!hasMoved) {
                    hasMoved = true;
                }
                y = (int) ev.getY();
                // Positive when the finger moves up and negative when it pulls down, e.g. lastY
                // 500 and y 520 give -20.
                int dValue = lastY - y;
                lastY = (int) ev.getY();
                // Dragging starts only while the header row is the first visible item, and stays
                // set until release, cancel or resetHeader.
                if (this.firstVisibleItem == 0 && isDraging == false) {
                    this.isDraging = true;
                }
                if (isDraging) {
                    if (refreshState == 3 && dValue < 0 && firstVisibleItem == 0) {
                        refreshState = 0;
                        animationState = false;
                        updateHeaderState();
                    }
                    if (refreshState == 0 || refreshState == 1) {
                        // Leaving the top, or pushing the header above its hidden position,
                        // abandons the pull and hides the header again.
                        if (firstVisibleItem != 0) {
                            resetHeader();
                            updateHeaderState();
                        } else if ((headerHeight + headerView.getPaddingTop()) < 0) {
                            resetHeader();
                            updateHeaderState();
                        } else {
                            if (dValue > 0) {
                                this.setSelection(0);//第一个可见条目
                            }
                            // A top padding of 10 px is the release threshold. An event that
                            // changes state leaves the padding unchanged, and a padding of exactly
                            // 10 only moves the header.
                            if (refreshState == 0 && headerView.getPaddingTop() > 10) {
                                refreshState = 1;
                                updateHeaderState();
                            } else if (refreshState == 1 && headerView.getPaddingTop() < 10) {
                                refreshState = 0;
                                animationState = true; //使转向动画只执行一次
                                updateHeaderState();
                            } else {
                                // The header follows half the finger distance, with integer
                                // division toward zero, e.g. dValue -20 adds 10 px while dValue -1
                                // adds nothing.
                                headerView.setPadding(0, (headerView.getPaddingTop() - dValue / 2), 0, 0); //修改内边距
                            }
                        }
                    }
                    // While refreshing, the header can still be dragged; once the list scrolls
                    // away, its padding is pinned at 0.
                    if (refreshState == 2) {
                        if (firstVisibleItem != 0) {
                            headerView.setPadding(0, 0, 0, 0);
                        } else {
                            headerView.setPadding(0, (headerView.getPaddingTop() - dValue / 2), 0, 0); //修改内边距
                        }
                    }
                    y = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP: //抬起
            case MotionEvent.ACTION_CANCEL:
                isDraging = false;
                if (refreshState == 0) { //松开刷新
                    // Released before the threshold: the header slides back out of sight with no
                    // refresh.
                    animateHeaderTo(-headerHeight); //使布局回到原来位置
                    refreshState = 3;
                    y = (int) ev.getY();
                } else if (refreshState == 1) { //请求刷新
                    // Past the threshold with needRefresh, the header slides to fully shown, state
                    // 2 shows the bar and onRefresh is scheduled; otherwise it slides away and the
                    // state returns to 3.
                    animateHeaderTo(needRefresh ? 0 : -headerHeight); //使布局回到原来位置
                    if (!needRefresh) {
                        refreshState = 3;
                    } else {
                        refreshState = 2;
                        updateHeaderState();
                        handler.postDelayed(new RefreshRunnable(), FINISH_DELAY_MILLIS);
                        y = (int) ev.getY();
                    }
                } else if (refreshState == 2) {
                    animateHeaderTo(0); //使布局回到原来位置
                    y = (int) ev.getY();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * False turns a release in state 1 into a plain hide with no refresh callback.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        super.setOnItemClickListener(this);
        itemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        super.setOnItemLongClickListener(this);
        itemLongClickListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Called through RefreshRunnable 300 ms after a release that enters state 2; the refresh is
     * ended by calling resetHeader and then updateHeaderState.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Pull-to-refresh listener as the chat screens name it. */
    public interface EventListener extends OnRefreshListener {
    }

    /**
     * The listener is looked up when the delayed task runs, so one set or cleared during the delay
     * takes effect.
     */
    public final class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * 使头部内边距平滑移动到目标位置
     */
    public final class HeaderAnimator implements Runnable {
        public final int startY;
        public final int endY;
        public final Handler handler;
        public final Interpolator interpolator;
        public boolean running;
        public long startTime;
        public int currentY;

        public HeaderAnimator(Handler handler, int startY, int endY) {
            this.running = true;
            this.startTime = -1;
            this.currentY = -1;
            this.handler = handler;
            this.startY = startY;
            this.endY = endY;
            this.interpolator = new AccelerateDecelerateInterpolator();
        }

        @Override
        public void run() {
            // The first run only records the start time; the padding first moves on the next
            // frame, 16 ms later.
            if (startTime == -1) startTime = System.currentTimeMillis();
            else {
                long timePassed = System.currentTimeMillis() - startTime;
                // limits timePassed.
                timePassed = Math.max(Math.min(timePassed * 1000L / SNAP_ANIM_MILLIS, 1000L), 0L);
                // For example, sliding from 30 to 0 at ratio 0.5, the interpolator gives 0.5, so
                // nextY is 15 and the padding becomes 15; at ratio 1 nextY is 30 and the padding
                // reaches 0.
                int nextY = Math.round((startY - endY) * interpolator.getInterpolation(timePassed / 1000f));
                currentY = startY - nextY;
                headerView.setPadding(0, currentY, 0, 0);
            }
            // Reposts about every 16 ms until the padding equals endY; the final frame at ratio 1
            // lands exactly on endY, which ends the loop.
            if (running && endY != currentY) handler.postDelayed(this, 16);
        }

        public void stop() {
            // The flag stops a run already in progress from reposting, and removeCallbacks drops a
            // frame already queued.
            running = false;
            handler.removeCallbacks(this);
        }
    }

    //测量高度
    private void measureView(View child) {
        // A header inflated with a null root has no layout params, so match-parent width and
        // wrap-content height are assumed.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A positive fixed height is measured exactly; otherwise UNSPECIFIED lets the header
        // report its own content height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
}
