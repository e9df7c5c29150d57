/*
 * Builds a three-part bar entirely in code. The constructor creates each child, gives it an id and
 * adds it with FrameLayout gravity: the back arrow goes at the start, the title in the centre and
 * the text button at the end. The title and the button text can also come from layout attributes,
 * which are read once at construction. Unless the parent fixes the height, the bar measures 48dp
 * tall.
 */
package com.edu.eduapp.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;

/**
 * Title bar of a screen: a back arrow on the left that closes the hosting activity, the title in
 * the middle (android:text in the layout, or setTitle) and a text button on the right that shows
 * once it has a text (setRightText) and runs setRightListener.
 */
public class TitleLayout extends FrameLayout {

    /**
     * These public final fields expose the children. Each child also gets an id in the
     * constructor, so findViewById can find it as well.
     */
    public final ImageView backImage;
    public final TextView titleText;
    public final TextView right_btn;

    public TitleLayout(Context context) {
        this(context, null);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 16dp converted to pixels and used as horizontal padding for both the arrow and
        // the button. At a density of 2 it is 32px.
        int padding = dp(16);
        backImage = new ImageView(context);
        backImage.setId(R.id.back);
        backImage.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backImage.setColorFilter(getResources().getColor(R.color.textColor, null));
        backImage.setPadding(padding, 0, padding, 0);
        backImage.setOnClickListener(v -> {
            // getContext may be a ContextWrapper around the activity, so findActivity unwraps it.
            // If the chain holds no activity, the tap does nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
        addView(backImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setId(R.id.title);
        titleText.setTextColor(getResources().getColor(R.color.textColor, null));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        // The title may take at most three fifths of the screen width before it is ellipsized,
        // which leaves a fifth on each side when centred. On a 1080px screen that is 648px.
        titleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        right_btn = new TextView(context);
        right_btn.setId(R.id.right_btn);
        right_btn.setTextColor(getResources().getColor(R.color.themeColor, null));
        right_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right_btn.setGravity(Gravity.CENTER);
        right_btn.setPadding(padding, 0, padding, 0);
        // The button starts hidden, so it takes no room and catches no taps until setRightText
        // gives it a text.
        right_btn.setVisibility(GONE);
        addView(right_btn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        if (attrs != null) {
            // The platform android:text attribute becomes the title. Index 0 refers to the single
            // entry of the array passed here.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            if (title != null) {
                titleText.setText(title);
            }
            // the right button's text as the layout gives it (app:titleRightText)
            TypedArray custom = context.obtainStyledAttributes(attrs, R.styleable.TitleLayout);
            CharSequence right = custom.getText(R.styleable.TitleLayout_titleRightText);
            custom.recycle();
            if (right != null) {
                // Going through setRightText also makes the button visible.
                setRightText(right);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Walks the chain of base contexts until it meets an Activity. Returns null when the chain
     * ends without one.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content or unspecified height becomes exactly 48dp. A height the parent fixes is
        // kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /** Shows the right button with this text. */
    public void setRightText(CharSequence text) {
        right_btn.setText(text);
        right_btn.setVisibility(VISIBLE);
    }

    /** Runs listener when the right button is tapped. */
    public void setRightListener(View.OnClickListener listener) {
        right_btn.setOnClickListener(listener);
    }
}
