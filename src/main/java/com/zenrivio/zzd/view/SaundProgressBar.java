/*
 * A horizontal progress bar that draws an indicator drawable above the bar, with the progress as
 * text. When an indicator is present, measuring adds its height. Each draw first moves the
 * progress drawable's layers below that space and sizes the progress and pattern layers to the
 * current fraction. ProgressBar then draws the bar, and the indicator and its text are drawn
 * centred over the filled end. The text comes from a Formatter if one is set, otherwise it is a
 * rounded percentage.
 */
package com.zenrivio.zzd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.zenrivio.zzd.R;

public class SaundProgressBar extends ProgressBar
{
    /**
     * Shifts the indicator left, in pixels; the three-argument constructor replaces it with the
     * offset attribute, or 0 when that is absent.
     */
    private int m_offset = 5;

    private TextPaint m_textPaint;
    private Drawable m_indicator;
    private Formatter m_formatter;

    public SaundProgressBar(Context context)
    {
        this(context, null);
    }

    public SaundProgressBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        m_textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        final float density = getResources().getDisplayMetrics().density;
        m_textPaint.density = density;
        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Paint.Align.CENTER);
        m_textPaint.setTextSize(10);
        m_textPaint.setFakeBoldText(true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SaundProgressBar, defStyle, 0);
        if (a != null)
        {
            m_textPaint.setTextSize(a.getDimension(R.styleable.SaundProgressBar_textSize, 10));
            m_textPaint.setColor(a.getColor(R.styleable.SaundProgressBar_textColor, Color.WHITE));
            // textAlign values 0, 1 and 2 mean left, centre and right; any other value keeps the
            // centre alignment set above.
            int align = a.getInt(R.styleable.SaundProgressBar_textAlign, 1);
            if (align == 0)
                m_textPaint.setTextAlign(Paint.Align.LEFT);
            else if (align == 1)
                m_textPaint.setTextAlign(Paint.Align.CENTER);
            else if (align == 2)
                m_textPaint.setTextAlign(Paint.Align.RIGHT);
            // textStyle 0 is plain, 1 is bold and 2 is italic by skewing; other values keep the
            // fake bold set above.
            int style = a.getInt(R.styleable.SaundProgressBar_textStyle, 1);
            if (style == 0)
            {
                m_textPaint.setTextSkewX(0);
                m_textPaint.setFakeBoldText(false);
            } else if (style == 1)
            {
                m_textPaint.setTextSkewX(0);
                m_textPaint.setFakeBoldText(true);
            } else if (style == 2)
            {
                m_textPaint.setTextSkewX(-0.25f);
                m_textPaint.setFakeBoldText(false);
            }
            m_indicator = a.getDrawable(R.styleable.SaundProgressBar_indicator);
            // Bounds are set to the intrinsic size because the indicator's width and height are
            // later read from its bounds.
            if (m_indicator != null)
                m_indicator.setBounds(0, 0, m_indicator.getIntrinsicWidth(), m_indicator.getIntrinsicHeight());
            m_offset = (int) a.getDimension(R.styleable.SaundProgressBar_offset, 0);
            a.recycle();
        }
    }

    /**
     * The drawable is stored as given, so its current bounds decide the extra measured height and
     * the centring.
     */
    public void setProgressIndicator(Drawable m_indicator)
    {
        this.m_indicator = m_indicator;
    }

    public void setTextFormatter(Formatter m_formatter)
    {
        this.m_formatter = m_formatter;
    }

    public void setOffset(int m_offset)
    {
        this.m_offset = m_offset;
    }

    public void setTextColor(int color)
    {
        m_textPaint.setColor(color);
    }

    public void setTextSize(float textSize)
    {
        m_textPaint.setTextSize(textSize);
    }

    public void setTextBold(boolean bold)
    {
        m_textPaint.setFakeBoldText(bold);
    }

    public void setTextAlign(Paint.Align align)
    {
        m_textPaint.setTextAlign(align);
    }

    /**
     * Replaces the paint entirely, discarding the colour, size, bold and alignment set earlier.
     */
    public void setPaint(TextPaint paint)
    {
        m_textPaint = paint;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The extra height reserves room for the indicator above the bar; it uses the indicator's
        // bounds.
        if (m_indicator != null)
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
    }

    private int getIndicatorWidth()
    {
        return m_indicator == null ? 0 : m_indicator.copyBounds().width();
    }

    private int getIndicatorHeight()
    {
        return m_indicator == null ? 0 : m_indicator.copyBounds().height();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        Drawable d = this.getProgressDrawable();
        // Sets the top edge of each layer, or of the single drawable, at the indicator's height,
        // so the bar is drawn below the space reserved in onMeasure.
        if (m_indicator != null)
        {
            if (d != null && d instanceof LayerDrawable)
            {
                LayerDrawable layerDrawable = (LayerDrawable) d;
                for(int i=0;i<layerDrawable.getNumberOfLayers();i++){
                    layerDrawable.getDrawable(i).getBounds().top = getIndicatorHeight();
                    layerDrawable.getDrawable(i).getBounds().bottom = layerDrawable.getDrawable(i).getBounds().height() + getIndicatorHeight();
                }
            } else if (d != null)
            {
                d.getBounds().top = m_indicator.getIntrinsicHeight();
                d.getBounds().bottom = d.getBounds().height() + getIndicatorHeight();
            }
        }
        // Progress and pattern widths are set before super.onDraw so ProgressBar draws them at the
        // current fraction.
        updateProgressBar();
        super.onDraw(canvas);
        if (m_indicator != null)
        {
            canvas.save();
            int right = 0;
            if (d != null && d instanceof LayerDrawable)
                right = ((LayerDrawable) d).findDrawableByLayerId(R.id.progress).getBounds().right;
            else if (d != null)
                right = d.getBounds().right;
            // Centres the indicator on that edge, shifted left by m_offset and right by the left
            // padding; for example right 120, an indicator 40 wide, offset 5 and padding 10 give x
            // = 120 - 20 - 5 + 10 = 105.
            canvas.translate(right - getIndicatorWidth() / 2 - m_offset+ getPaddingLeft(), 0);
            m_indicator.draw(canvas);

            // Without a formatter, progress 37 of max 100 gives scale 0.37 and the text "37%".
            String progressStr = m_formatter != null ? m_formatter.getText(getProgress()) :
                    Math.round(getScale(getProgress()) * 100) + "%";
            // The text is drawn in the translated canvas at the indicator's horizontal centre,
            // with its baseline one pixel below the indicator's vertical middle; the paint's
            // alignment places the text relative to that x.
            canvas.drawText(progressStr, getIndicatorWidth() / 2, getIndicatorHeight() / 2 + 1, m_textPaint);
            canvas.restore();
        }
    }

    @Override
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        // Forces a redraw so the indicator and its text move with the new value.
        invalidate();
    }

    private float getScale(int progress)
    {
        // A max of zero or less yields 0 instead of dividing by it.
        float scale = getMax() > 0 ? (float) progress / (float) getMax() : 0;
        return scale;
    }

    private void updateProgressBar()
    {
        Drawable d = this.getProgressDrawable();
        if (d != null && d instanceof LayerDrawable)
        {
            LayerDrawable layerDrawable = (LayerDrawable) d;
            float scale = getScale(getProgress());
            Drawable progressDrawable = layerDrawable.findDrawableByLayerId(R.id.progress);
            // w is the width of the whole layer drawable, so filled widths are fractions of the
            // full bar.
            int w = layerDrawable.getBounds().right - layerDrawable.getBounds().left;
            if (progressDrawable != null)
            {
                Rect progressDrawableRealBounds = progressDrawable.getBounds();
                // Rounds to the nearest pixel: width 200 at scale 0.37 gives 74.4, so the right
                // edge is left + 74.
                progressDrawableRealBounds.right = progressDrawableRealBounds.left + (int) (w * scale + 0.5f);
                //Set the real bounds
                progressDrawable.setBounds(progressDrawableRealBounds);
            }
            Drawable backgroundClipDrawable = layerDrawable.findDrawableByLayerId(R.id.pattern);
            if (backgroundClipDrawable != null)
            {
                if (progressDrawable != null)
                {
                    Rect progressBounds = progressDrawable.copyBounds();
                    {
                        //Right point of background drawable always lies on the same pixel as the right
                        //point of the rounded corners of progressDrawable
                        int right = progressBounds.right;
                        int left = progressBounds.left;
                        // Insets the pattern by one pixel on each side, unless that would push
                        // left past right or right below zero.
                        progressBounds.left = (left + 1 > right) ? left : left + 1;
                        progressBounds.right = right > 0 ? right - 1 : right;
                    }
                    backgroundClipDrawable.setBounds(progressBounds);
                } else
                {
                    // With no progress layer, the pattern itself is sized to the filled fraction
                    // in the same way.
                    Rect backgroundRealBounds = backgroundClipDrawable.getBounds();
                    backgroundRealBounds.right = backgroundRealBounds.left + (int) (w * scale + 0.5f);
                    //Set the real bounds
                    backgroundClipDrawable.setBounds(backgroundRealBounds);
                }
            }
        }
    }

    /**
     * Supplies the indicator text for a raw progress value, in place of the percentage.
     */
    public interface Formatter
    {
        String getText(int progress);
    }
}
