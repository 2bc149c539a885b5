package com.itheima.wheelpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: a vertical wheel of items (each shown by String.valueOf) with the selected item in the
 * middle between two lines. Dragging or flinging turns the wheel; it always comes to rest on an
 * item, which then becomes the current item and is reported to OnItemSelectedListener if it
 * changed. setSelectedItemPosition selects an item at once and reports it as well.
 * A cyclic wheel goes round from the last item to the first; otherwise it stops at both ends.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEM_COUNT = 5;
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");
    private static final int TEXT_COLOR = Color.parseColor("#999999");
    private static final int LINE_COLOR = Color.parseColor("#E5E5E5");
    private static final int SNAP_DURATION = 200;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final int touchSlop;
    private VelocityTracker velocityTracker;

    private List data = new ArrayList();
    private boolean cyclic;
    private int itemHeight;
    private int currentItemPosition;
    /**
     * How far the wheel is turned, in pixels: item i is in the middle at i * itemHeight.
     */
    private int scrollPos;
    private float lastTouchY;
    private float downTouchY;
    private boolean dragging;
    private boolean settling;
    private OnItemSelectedListener onItemSelectedListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        applyTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    private void applyTextSize(int size) {
        textPaint.setTextSize(size);
        itemHeight = Math.max(1, (int) (size * 2.2f));
        scrollPos = currentItemPosition * itemHeight;
    }

    /**
     * Text size of the items, in pixels.
     */
    public void setItemTextSize(int size) {
        scroller.forceFinished(true);
        applyTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Replaces the items. The current position is kept, moved to the last item if the new list is
     * shorter (0 for an empty list). Nothing is reported.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        scroller.forceFinished(true);
        settling = false;
        currentItemPosition = Math.max(0, Math.min(currentItemPosition, this.data.size() - 1));
        scrollPos = currentItemPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    /**
     * Selects the item at position (kept within the list, so -1 selects the first item) and
     * reports it to the listener. An empty wheel stays at 0 and reports nothing.
     */
    public void setSelectedItemPosition(int position) {
        scroller.forceFinished(true);
        settling = false;
        if (data.isEmpty()) {
            currentItemPosition = 0;
            scrollPos = 0;
            invalidate();
            return;
        }
        currentItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        scrollPos = currentItemPosition * itemHeight;
        invalidate();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
        }
    }

    /**
     * The item in the middle of the wheel once it is at rest.
     */
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (Object item : data) {
            textWidth = Math.max(textWidth, textPaint.measureText(String.valueOf(item)));
        }
        int width = resolveSize((int) (textWidth + textPaint.getTextSize()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(itemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, linePaint);
        int size = data.size();
        if (size == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        int first = floorDiv(scrollPos, itemHeight);
        int half = (int) Math.ceil((getHeight() / 2f) / itemHeight) + 1;
        for (int i = first - half; i <= first + half; i++) {
            int index = i;
            if (cyclic) {
                index = floorMod(i, size);
            } else if (i < 0 || i >= size) {
                continue;
            }
            float y = centerY + (i * itemHeight - scrollPos);
            float distance = Math.abs(y - centerY);
            if (distance < itemHeight / 2f) {
                textPaint.setColor(SELECTED_TEXT_COLOR);
            } else {
                textPaint.setColor(TEXT_COLOR);
                // Items fade towards the top and bottom edges.
                float fade = 1f - Math.min(1f, distance / (getHeight() / 2f + itemHeight / 2f));
                textPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            }
            canvas.drawText(String.valueOf(data.get(index)), centerX, y + baselineOffset, textPaint);
        }
    }

    private static int floorDiv(int x, int y) {
        int q = x / y;
        return (x % y != 0 && ((x ^ y) < 0)) ? q - 1 : q;
    }

    private static int floorMod(int x, int y) {
        return x - floorDiv(x, y) * y;
    }

    private int minScroll() {
        return cyclic ? Integer.MIN_VALUE / 2 : 0;
    }

    private int maxScroll() {
        return cyclic ? Integer.MAX_VALUE / 2 : Math.max(0, data.size() - 1) * itemHeight;
    }

    private int snap(int pos) {
        int snapped = Math.round(pos / (float) itemHeight) * itemHeight;
        return Math.max(minScroll(), Math.min(maxScroll(), snapped));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                scroller.forceFinished(true);
                settling = false;
                dragging = false;
                downTouchY = lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downTouchY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down brings the earlier items into the middle.
                    // Whole pixels are moved; the rest is carried over to the next move.
                    int dy = (int) (event.getY() - lastTouchY);
                    lastTouchY += dy;
                    scrollPos = Math.max(minScroll(), Math.min(maxScroll(), scrollPos - dy));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                int target;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollPos, 0, -velocity, 0, 0, minScroll(), maxScroll());
                    scroller.setFinalY(snap(scroller.getFinalY()));
                } else {
                    target = snap(scrollPos);
                    if (!dragging) {
                        // A tap above or below the middle turns the wheel to the tapped item.
                        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                        int steps = Math.round((event.getY() - centerY) / itemHeight);
                        target = Math.max(minScroll(), Math.min(maxScroll(), target + steps * itemHeight));
                    }
                    scroller.startScroll(0, scrollPos, 0, target - scrollPos, SNAP_DURATION);
                }
                settling = true;
                recycleVelocityTracker();
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                scroller.startScroll(0, scrollPos, 0, snap(scrollPos) - scrollPos, SNAP_DURATION);
                settling = true;
                recycleVelocityTracker();
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (!settling) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else {
            settling = false;
            onSettled();
        }
    }

    /**
     * The wheel has come to rest: the item in the middle becomes the current one.
     */
    private void onSettled() {
        int size = data.size();
        if (size == 0) {
            return;
        }
        int position = Math.round(scrollPos / (float) itemHeight);
        position = cyclic ? floorMod(position, size) : Math.max(0, Math.min(size - 1, position));
        scrollPos = position * itemHeight;
        invalidate();
        if (position != currentItemPosition) {
            currentItemPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    public interface OnItemSelectedListener {
        /**
         * @param picker   the wheel
         * @param data     the selected item
         * @param position its position in the wheel's data
         */
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
