/*
 * Draws one dashed line through the centre of the view along its longer side. The paint and dash
 * pattern are set up in init and can be replaced through setLineAttribute. The size recorded in
 * onSizeChanged decides the line's direction and position at each draw.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.cn.rennorix.R;

/**
 * 自定义虚线、实线
 */
public class DashedLine extends View {
    private Context ct;
    /**
     * Opaque gray used when no color, or color 0, is given.
     */
    private int defaultColor = 0xffC2C5D1;
    private Paint mPaint;
    private Path mPath;
    private PathEffect effects;
    private int width;
    private int height;

    public DashedLine(Context context) {
        this(context, null);
    }

    public DashedLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DashedLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ct = context;
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(defaultColor);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(.7f));
        mPath = new Path();
        // Dash pattern of dp_2 drawn followed by a dp_1 gap, read from dimension resources in
        // pixels.
        effects = new DashPathEffect(new float[]{ct.getResources().getDimension(R.dimen.dp_2), ct.getResources().getDimension(R.dimen.dp_1)}, 0);

    }

    /**
     * strokeWidth is in dp and is converted to pixels. A color or width of 0, or null dashes,
     * falls back to the defaults, so color 0 cannot be set. invalidate makes the change show on
     * the next draw.
     */
    public void setLineAttribute(@ColorInt int color, float strokeWidth, float[] dashes) {
        color = color == 0 ? defaultColor : color;
        strokeWidth = strokeWidth == 0 ? 1 : strokeWidth;
        dashes = dashes == null ? new float[]{ct.getResources().getDimension(R.dimen.dp_2), ct.getResources().getDimension(R.dimen.dp_1)} : dashes;
        effects = new DashPathEffect(dashes, 0);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(strokeWidth));
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        // A 200 by 10 view gets a horizontal line at y 5. A square view gets a vertical line
        // because its width is not greater than its height.
        if (width > height) {
            mPath.moveTo(0, height / 2);
            mPath.lineTo(width, height / 2);
        } else {
            mPath.moveTo(width / 2, 0);
            mPath.lineTo(width / 2, height);
        }
        // 设置画笔的效果
        mPaint.setPathEffect(effects);
        canvas.drawPath(mPath, mPaint);
    }
}
