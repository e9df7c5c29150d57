/*
 * Avatar view made of a rounded head image with a frame image layered over it from the view_head
 * layout, inflated into this layout on construction. Callers reach the head image through
 * getHeadImage and change its shape and frame with setRound and setGroupRole.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.edu.eduapp.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HeadView extends RelativeLayout {

    public View rootView;

    public RoundedImageView headImage;
    public ImageView frameImage;

    public HeadView(Context context) {
        super(context);
        initViews();
    }

    public HeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        // With this view as root, inflate attaches the layout and returns this view, so rootView
        // is the HeadView itself.
        rootView = inflate(getContext(), R.layout.view_head, this);
        headImage = rootView.findViewById(R.id.ivHead);
        frameImage = rootView.findViewById(R.id.ivFrame);
    }

    public ImageView getHeadImage() {
        return headImage;
    }

    public void setGroupRole(Integer role) {
        if (null == role) {
            frameImage.setVisibility(GONE);
            return;
        }
        // Roles 1 and 2 each load their own frame drawable, and every branch, like the null case,
        // leaves the frame GONE.
        switch (role) {
            case 1://群主
                frameImage.setImageResource(R.drawable.frame_group_owner);
                frameImage.setVisibility(GONE);
                break;
            case 2://管理员
                frameImage.setImageResource(R.drawable.frame_group_manager);
                frameImage.setVisibility(GONE);
                break;
            default:
                frameImage.setVisibility(GONE);
                break;
        }
    }

    public void setRound(boolean isRound) {
        headImage.setOval(isRound);
    }
}
