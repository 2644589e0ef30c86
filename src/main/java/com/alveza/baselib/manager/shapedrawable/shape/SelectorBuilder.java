/*
 * Builds a StateListDrawable fluently: each addShape call registers a drawable for a set of state
 * attributes. build then appends the template as the final entry and sets the result as a view's
 * background.
 */
package com.alveza.baselib.manager.shapedrawable.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

@SuppressWarnings("unused")
public class SelectorBuilder {
    private Drawable mTemplate;
    private StateListDrawable drawable;

    public SelectorBuilder(Drawable template) {
        mTemplate = template;
        this.drawable = new StateListDrawable();
    }

    public static SelectorBuilder create(Drawable template) {
        return new SelectorBuilder(template);
    }

    public SelectorBuilder addShape(Drawable shape, int... res) {
        drawable.addState(res, shape);
        return this;
    }

    public void build(View target) {
        // With no states given, this entry matches any state. It acts as the fallback because
        // StateListDrawable picks the first entry that matches.
        addShape(mTemplate);
        target.setBackground(drawable);
    }
}
