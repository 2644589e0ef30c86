/*
 * An ImageView that takes the width it is offered and derives its height from an aspect ratio,
 * either the background's or image's intrinsic size or else the dimensions given through
 * setDimensions.
 */
package com.zenrivio.zzd.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    private int mWidth = -1, mHeight = -1;

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    public void setDimensions(long width, long height) {
        mWidth = (int) width;
        mHeight = (int) height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The background takes precedence over the image drawable as the source of the ratio.
        Drawable background = getBackground();
        if (background == null) {
            background = getDrawable();
        }

        if (background != null && background.getIntrinsicWidth() != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example a 400x200 drawable offered 1080 px of width measures 1080x540.
            int height = background.getIntrinsicHeight() * width / background.getIntrinsicWidth();
            setMeasuredDimension(width, height);
            return;
        } else if (mWidth != -1) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * ((float) mHeight / (float) mWidth));
            setMeasuredDimension(width, height);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
