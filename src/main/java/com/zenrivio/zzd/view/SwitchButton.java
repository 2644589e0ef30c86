package com.zenrivio.zzd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: a rounded track, blue when on and grey when off, with a white knob at the right end
 * when on and at the left end when off. A click flips it and reports the new state to the
 * OnChangedListener; setCheck changes the state without a callback.
 */
public class SwitchButton extends View {

    /**
     * Starts off.
     */
    private boolean isChoose = false;
    private OnChangedListener onChangedListener;
    private Paint paint;
    private RectF rectF = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The view must be clickable for onTouchEvent to handle a tap and call performClick.
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Half the height gives round ends. For a 100×50 view the radius is 25, and the knob
        // centre sits at x 75 when on and 25 when off, drawn with radius 23.
        float radius = height / 2f;
        // 底色
        paint.setColor(isChoose ? Color.parseColor("#489EF6") : Color.parseColor("#D9D9D9"));
        rectF.set(0, 0, width, height);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 圆钮，与边缘留 2px
        paint.setColor(Color.WHITE);
        float cx = isChoose ? width - radius : radius;
        canvas.drawCircle(cx, radius, radius - 2, paint);
    }

    /**
     * A tap on the view ends here (clickable views call it from onTouchEvent): the state flips,
     * the view redraws and the listener gets the new state before any click listener runs.
     */
    @Override
    public boolean performClick() {
        isChoose = !isChoose;
        invalidate();
        if (onChangedListener != null) {
            // The listener gets the state after the flip.
            onChangedListener.OnChanged(this, isChoose);
        }
        // super runs any OnClickListener after the flip, so isChoose already returns the new state
        // there.
        return super.performClick();
    }

    /**
     * 设置开关状态，不回调监听
     */
    public void setCheck(boolean check) {
        isChoose = check;
        invalidate();
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setOnChangedListener(OnChangedListener onChangedListener) {
        this.onChangedListener = onChangedListener;
    }

    public interface OnChangedListener {
        void OnChanged(View view, boolean checkState);
    }
}
