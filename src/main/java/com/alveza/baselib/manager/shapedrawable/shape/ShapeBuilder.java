package com.alveza.baselib.manager.shapedrawable.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alveza.baselib.manager.shapedrawable.annotation.Shape;

/**
 * Builds in code the GradientDrawable a shape XML would give: type, corner radii and solid color.
 */
@SuppressWarnings("unused")
public class ShapeBuilder {
    /**
     * One of GradientDrawable.RECTANGLE (0), OVAL (1), LINE (2), RING (3).
     */
    @Shape
    private int type = GradientDrawable.RECTANGLE;
    /**
     * top-left, top-right, bottom-right, bottom-left
     */
    private float[] radii = new float[4];
    /**
     * Stays 0 when Solid is never called, which is a fully transparent fill.
     */
    private int solidColor;

    public static ShapeBuilder create() {
        return new ShapeBuilder();
    }

    /**
     * The value is not checked here; any int goes straight to setShape.
     */
    public ShapeBuilder Type(int type) {
        this.type = type;
        return this;
    }

    /**
     * The same radius on all four corners.
     */
    public ShapeBuilder Radius(float radius) {
        return Radius(radius, radius, radius, radius);
    }

    public ShapeBuilder Radius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // The whole array is replaced. For example, Radius(8, 8, 0, 0) rounds only the top
        // corners, and build turns it into {8,8, 8,8, 0,0, 0,0}.
        radii = new float[]{topLeft, topRight, bottomRight, bottomLeft};
        return this;
    }

    public ShapeBuilder Solid(int color) {
        this.solidColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(type);
        // Each corner takes an x and a y radius.
        drawable.setCornerRadii(new float[]{
                radii[0], radii[0],
                radii[1], radii[1],
                radii[2], radii[2],
                radii[3], radii[3]});
        drawable.setColor(solidColor);
        return drawable;
    }

    public void build(View target) {
        // Each call builds a new drawable, so one builder can style several views without them
        // sharing a drawable.
        target.setBackground(build());
    }
}
