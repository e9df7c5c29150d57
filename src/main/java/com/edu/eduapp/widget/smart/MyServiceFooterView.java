package com.edu.eduapp.widget.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.edu.eduapp.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Footer of the service home list: pulling the list up past its end shows "上滑进入服务中心",
 * past the trigger point "松开进入服务中心", and letting go there runs the listener (which opens
 * the service hall) instead of loading more.
 */
public class MyServiceFooterView extends SimpleComponent implements RefreshFooter {

    private final TextView hintView;
    private Runnable listener;

    public MyServiceFooterView(Context context) {
        this(context, null);
    }

    public MyServiceFooterView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintView.setTextColor(getResources().getColor(R.color.public_textCancel, null));
        hintView.setGravity(Gravity.CENTER);
        hintView.setText("上滑进入服务中心");
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_TOP);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        addView(hintView, params);
    }

    /** Run when the footer is released past its trigger point. */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (newState == RefreshState.ReleaseToLoad) {
            hintView.setText("松开进入服务中心");
        } else if (newState == RefreshState.PullUpToLoad || newState == RefreshState.None) {
            hintView.setText("上滑进入服务中心");
        } else if (newState == RefreshState.LoadReleased && listener != null) {
            listener.run();
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
