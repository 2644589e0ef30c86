/*
 * Image view that sizes itself to the width it is offered and derives its height from an aspect
 * ratio. It uses the background's intrinsic size, or else the image drawable's, and falls back to
 * the ratio given through setDimensions when neither reports a width. With no drawable and no
 * dimensions, it uses the normal measurement.
 */
package com.alveza.baselib.manager.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ResizableImageView extends AppCompatImageView {
    private int mWidth = -1;
    private int mHeight = -1;

    public ResizableImageView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        setAdjustViewBounds(true);
    }

    /**
     * The values are used only as a ratio, and requestLayout makes onMeasure apply it.
     */
    public void setDimensions(long width, long height) {
        mWidth = (int) width;
        mHeight = (int) height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable background = getBackground();
        if (background == null)
            background = getDrawable();
        // A drawable with no intrinsic size, such as a plain color, reports -1 here, so the ratio
        // from setDimensions is used instead.
        if (background == null || background.getIntrinsicWidth() == -1) {
            if (mWidth != -1) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // Example: after setDimensions(1600, 900), a width of 1080 gives 1080 * 0.5625 =
                // 607.5, which is truncated to 607.
                int height = (int)((float)width * ((float)mHeight / (float)mWidth));
                setMeasuredDimension(width, height);
            } else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math multiplies first: a 400x300 drawable at width 1080 gives 1080 * 300 /
            // 400 = 810.
            int height = width * background.getIntrinsicHeight() / background.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        }
    }
}
