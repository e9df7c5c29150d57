// Stand-in for the ShapeView library (com.hjq.shape), not served by any registry: builds the solid (and pressed) shape background of a view.
package com.hjq.shape.builder;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public class ShapeDrawableBuilder {

    private final View view;
    private Integer solidColor;
    private Integer solidPressedColor;
    private final float radius;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
        // start from the plain colour the view was given, as the library reads it from its attrs
        Drawable background = view.getBackground();
        float cornerRadius = 0;
        if (background instanceof ColorDrawable) {
            solidColor = ((ColorDrawable) background).getColor();
        } else if (background instanceof GradientDrawable) {
            android.content.res.ColorStateList colors = ((GradientDrawable) background).getColor();
            if (colors != null) {
                solidColor = colors.getDefaultColor();
            }
            cornerRadius = ((GradientDrawable) background).getCornerRadius();
        }
        radius = cornerRadius;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setSolidPressedColor(int color) {
        solidPressedColor = color;
        return this;
    }

    public Drawable buildBackgroundDrawable() {
        GradientDrawable normal = shape(solidColor);
        if (solidPressedColor == null) {
            return normal;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, shape(solidPressedColor));
        states.addState(new int[]{}, normal);
        return states;
    }

    /** Sets the built drawable as the view's background. */
    public void intoBackground() {
        view.setBackground(buildBackgroundDrawable());
    }

    private GradientDrawable shape(Integer color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color != null ? color : 0);
        return drawable;
    }
}
