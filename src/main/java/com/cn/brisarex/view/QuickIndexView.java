/*
 * Draws a vertical column of 27 index labels, splitting the padded height into equal cells, and
 * maps a touch's y position onto those cells. Touch handling sets touchIndex, and onDraw reads it
 * to highlight one label. The listener is told only when the finger enters a different cell.
 * Lifting or cancelling clears the highlight without a callback.
 */
package com.cn.brisarex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 快速索引条: "#" and A to Z stacked from top to bottom. Touching or sliding over a letter reports
 * it once to OnIndexChangeListener; the touched letter is drawn highlighted until the finger
 * lifts.
 */
public class QuickIndexView extends View {
    private static final String[] INDEXES = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int SELECT_COLOR = Color.parseColor("#FF7E00");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int touchIndex = -1;
    private OnIndexChangeListener onIndexChangeListener;

    public QuickIndexView(Context context) {
        this(context, null);
    }

    public QuickIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Height of one label's cell. For example, 540 px of content height over 27 labels gives 20
     * px.
     */
    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEXES.length;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wrap content: a column a little wider than one letter, 18 dp a letter high.
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        // resolveSize keeps this wish when the parent gives no limit, caps it under AT_MOST, and
        // takes the parent's size under EXACTLY. At a density of 3 the wished height is 18 × 3 ×
        // 27 = 1458 px plus padding.
        int width = resolveSize((int) (20 * dp) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (18 * dp * INDEXES.length) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        // Letters take 70% of the cell height but never more than 80% of the content width, so a
        // short or narrow view shrinks them. For example, a 20 px cell and a 60 px width give
        // min(14, 48) = 14 px.
        float textSize = Math.min(cell * 0.7f, (getWidth() - getPaddingLeft() - getPaddingRight()) * 0.8f);
        paint.setTextSize(textSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // x is the horizontal center of the content; with Align.CENTER each letter is centered on
        // it.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEXES.length; i++) {
            paint.setColor(i == touchIndex ? SELECT_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == touchIndex);
            // Baseline that centers the letter in its cell.
            float y = getPaddingTop() + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(INDEXES[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Finds the cell under the finger. For example, y = 105 with 10 px top padding and
                // 20 px cells gives (int) 4.75 = 4, the label "D".
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                // Clamped because a slide can continue above or below the view, where the raw
                // index would fall before "#" or past "Z".
                index = Math.max(0, Math.min(INDEXES.length - 1, index));
                // Only a change of cell redraws and notifies, so a slide within one letter reports
                // it once.
                if (index != touchIndex) {
                    touchIndex = index;
                    invalidate();
                    if (onIndexChangeListener != null) {
                        onIndexChangeListener.onIndexChange(INDEXES[index]);
                    }
                }
                // Returning true for DOWN claims the gesture, so the following MOVE and UP events
                // also come here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // -1 matches no loop index in onDraw, so every label goes back to the plain color.
                touchIndex = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public void setOnIndexChangeListener(OnIndexChangeListener onIndexChangeListener) {
        this.onIndexChangeListener = onIndexChangeListener;
    }

    public interface OnIndexChangeListener {
        /**
         * @param s the letter touched, "#" for the top of the list
         */
        void onIndexChange(String s);
    }
}
