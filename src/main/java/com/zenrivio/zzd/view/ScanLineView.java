/*
 * Animates a 350-pixel-wide gradient band that sweeps left to right across the view at 10 pixels
 * per frame. The supplied points are drawn only while the band covers them. onDraw requests the
 * next frame itself, so the animation runs as long as the view keeps being drawn.
 */
package com.zenrivio.zzd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.zenrivio.zzd.R;

import java.util.ArrayList;
import java.util.List;

public class ScanLineView extends View {

    private Paint paint,pointPaint;
    private int pointColor,pointColor2;
    private int startX = 0;
    private List<Point> points = new ArrayList<>();

    public ScanLineView(Context context) {
        this(context,null);
    }

    public ScanLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ScanLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public void initView(AttributeSet attrs) {
        paint = new Paint();
        pointPaint = new Paint();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LineView);
        pointColor = typedArray.getColor(R.styleable.LineView_lineColor, Color.parseColor("#99ff7f00"));
        // Both colours read lineColor, so when it is set the gradient has a single colour;
        // the transparent default applies only when it is absent.
        pointColor2 = typedArray.getColor(R.styleable.LineView_lineColor, Color.parseColor("#00000000"));
        typedArray.recycle();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pointColor);
        paint.setStrokeWidth(1);
        pointPaint.setStyle(Paint.Style.FILL);
        // Points use a fixed colour, independent of lineColor, with a 5-pixel stroke.
        pointPaint.setColor(Color.parseColor("#ff7f00"));
        pointPaint.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //起始位置
        if(startX>getWidth()){
            startX = -350;
        }

        // 宽350像素
        Rect rect = new Rect(startX,0,startX+350,getHeight());
        // The gradient runs from pointColor2 at the band's left edge to pointColor at its right
        // edge, clamped beyond them.
        LinearGradient shader = new LinearGradient(rect.left, 0, rect.right, 0, pointColor2, pointColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(rect,paint);
        startX += 10;

        // 绘制光点
        for (Point point:points){
            // The comparisons are strict, so a point exactly on the band's edge is not drawn.
            if(point.x > rect.left && point.x<rect.right)
                canvas.drawPoint(point.x,point.y, pointPaint);
        }
        // Schedules another draw, which advances the band again.
        invalidate();
    }

    public void setPoints(List<Point> list){
        // Keeps the caller's list itself, so changes to it show on the next frame.
        this.points = list;
    }
}
