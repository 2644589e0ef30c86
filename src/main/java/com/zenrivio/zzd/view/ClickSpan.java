/*
 * A clickable text span that sets underline and colour on the drawn text and hands clicks to an
 * optional listener. Colour strings go through parseColor, which falls back first to a blue
 * default and then to white.
 */
package com.zenrivio.zzd.view;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickSpan extends ClickableSpan {
    private boolean isShowUnderLine = false;
    private String color;
    private OnTextClickListener onTextClickListener;

    /**
     * With this constructor no listener is set, so clicks do nothing.
     */
    public ClickSpan(boolean isShowUnderLine,
                     String color) {
        this.isShowUnderLine = isShowUnderLine;
        this.color = color;
    }

    public ClickSpan(OnTextClickListener onTextClickListener,
                     String color) {
        this.isShowUnderLine = false;
        this.onTextClickListener = onTextClickListener;
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(isShowUnderLine);
        // An empty or null colour leaves the paint's current colour unchanged.
        if (!TextUtils.isEmpty(color)) {
            ds.setColor(parseColor(color, "#489EF6"));
        }
    }

    @Override
    public void onClick(View widget) {
        if (onTextClickListener != null) {
            onTextClickListener.onTextClick(widget);
        }
    }

    /**
     * For example "#12" fails to parse, so defaultColor is tried, and if that fails too, white is
     * returned.
     */
    public static int parseColor(String colorString, String defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (Exception e1) {
            try {
                return Color.parseColor(defaultColor);
            } catch (Exception e2) {
                return Color.parseColor("#FFFFFF");
            }
        }
    }

    public interface OnTextClickListener {
        void onTextClick(View view);
    }

}
