/*
 * Inflates a photo-selection overlay that has a background layer and a round button. It switches
 * between two looks. Unselected means a transparent layer, the unselected drawable and no text.
 * Selected means a tinted layer, the selected drawable and the selection number. init ends with
 * resetState, so a new view starts unselected. The two select methods differ only in whether the
 * status animation plays.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.edu.eduapp.R;

public class PhotoSelectView extends FrameLayout {

    /**
     * Kept so setAnimaSelectBtn can load the animation resource.
     */
    public Context context;
    public View selectBackground;
    public TextView selectButton;

    public PhotoSelectView(Context context) {
        super(context);
        init(context);
    }

    public PhotoSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void resetState() {
        selectBackground.setBackgroundResource(R.color.transparent);
        selectButton.setBackgroundResource(R.drawable.custom_photo_select_un_view);
        selectButton.setText("");
    }

    /**
     * Both constructors call this. The view fields are null until it runs, so no other method
     * works before it.
     */
    public final void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_photo_select, this, true);
        selectBackground = view.findViewById(R.id.selectBackground);
        selectButton = view.findViewById(R.id.selectBtn);
        resetState();
    }

    /**
     * Shows the count as text, for example 3 becomes "3", and replays the pop animation on every
     * call.
     */
    public void setAnimaSelectBtn(int count){
        selectBackground.setBackgroundResource(R.color.photo_select);
        selectButton.setBackgroundResource(R.drawable.custom_photo_select_view);
        selectButton.setText(String.valueOf(count));
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.custom_photo_select_status);
        selectButton.startAnimation(animation);
    }
    public void setSelectBtn(int count){
        selectBackground.setBackgroundResource(R.color.photo_select);
        selectButton.setBackgroundResource(R.drawable.custom_photo_select_view);
        selectButton.setText(String.valueOf(count));
    }

}
