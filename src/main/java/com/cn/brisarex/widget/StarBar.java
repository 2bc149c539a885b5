package com.cn.brisarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分条: five stars in a row, filled up to the mark (0 to 5). Touching or sliding over the
 * stars sets the mark while the view is enabled; a disabled bar only shows its mark. The stars are
 * as high as the view's content area (20 dp when the height wraps).
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#E0E0E0");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float starMark;
    private boolean integerMark;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    private float starSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float starSpacing() {
        return starSize() * 0.3f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        int height = resolveSize(defaultSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        float size = height - getPaddingTop() - getPaddingBottom();
        int width = resolveSize((int) (size * STAR_COUNT + size * 0.3f * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        if (size <= 0) {
            return;
        }
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + starSpacing());
            int save = canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
            // The filled part: whole stars below the mark, the fraction of the star at the mark.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0) {
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(starPath, paint);
            }
            canvas.restoreToCount(save);
        }
    }

    /**
     * A five-pointed star filling a size x size square, point up.
     */
    private void buildStar(float size) {
        starPath.reset();
        float outer = size / 2f;
        float inner = outer * 0.382f;
        float cx = size / 2f;
        float cy = size / 2f + outer * 0.1f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = starSize();
                float x = event.getX() - getPaddingLeft();
                float mark = 0;
                if (size > 0 && x > 0) {
                    int index = (int) (x / (size + starSpacing()));
                    float inStar = Math.min(1f, (x - index * (size + starSpacing())) / size);
                    mark = index + inStar;
                }
                setStarMark(mark);
                return true;
            default:
                return true;
        }
    }

    /**
     * Sets the mark, kept within 0 to 5. With integer marks a part of a star counts as a whole one
     * (3.2 gives 4); otherwise the mark is rounded to one decimal.
     */
    public void setStarMark(float mark) {
        float value = integerMark ? (float) Math.ceil(mark) : Math.round(mark * 10) / 10f;
        value = Math.max(0f, Math.min(STAR_COUNT, value));
        if (value != starMark) {
            starMark = value;
            invalidate();
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(starMark);
            }
        }
    }

    public float getStarMark() {
        return starMark;
    }

    /**
     * true: only whole stars can be marked.
     */
    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.onStarChangeListener = onStarChangeListener;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
