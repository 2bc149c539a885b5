/*
 * Vertical text wheel whose selected item is the one on the centre line, derived from initPosition
 * plus totalScrollY divided by the item height. Touch moves totalScrollY directly, and a fling
 * hands it to InertiaTimerTask on a daemon Timer. Settling runs as a 10 ms TimerTask that creates
 * no further scroll tasks. Timer tasks change totalScrollY off the main thread and post only
 * redraws and the selection report to handler. schedule keeps just one task running, so each new
 * motion cancels the one before it.
 */
package com.up.shipper.Wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vertical wheel of text items. The item on the centre line is the selected one. Dragging moves
 * totalScrollY (pixels, positive towards later items); a fling runs InertiaTimerTask every 10 ms,
 * and when the wheel comes to rest it settles on the nearest item and reports it through
 * OnItemSelectedRunnable. Messages of handler: 1000 redraw, 2000 settle, 3000 report.
 */
public class WheelView extends View {

    /**
     * Receives the index and text of the item the wheel settled on, delivered through
     * OnItemSelectedRunnable.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index, String item);
    }

    /**
     * Rows that fit in the measured height. Drawing covers two more rows so partly scrolled rows
     * fill the edges.
     */
    private static final int VISIBLE_ITEMS = 7;

    /**
     * Bound to the main looper so timer-thread tasks can ask for invalidate, settling and
     * reporting on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    smoothScroll();
                    break;
                case 3000:
                    onItemSelected();
                    break;
                default:
                    break;
            }
        }
    };

    List<String> items = new ArrayList<>();
    int initPosition;
    /**
     * Scroll offset in pixels from the row of initPosition. Only whole-item multiples of
     * itemHeightOuter mean the wheel is at rest.
     */
    int totalScrollY;
    boolean isLoop;
    /**
     * Row height, 2.2 times the text size, and the unit that converts totalScrollY into item
     * steps.
     */
    float itemHeightOuter;
    OnItemSelectedListener onItemSelectedListener;

    private final OnItemSelectedRunnable selectedRunnable = new OnItemSelectedRunnable(this);
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created lazily by schedule, and cancelled and cleared on detach.
     */
    private Timer timer;
    /**
     * The running inertia or settle task, or null. cancelFuture stops it.
     */
    private TimerTask future;
    /**
     * Raw Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(Color.parseColor("#FFAAAAAA"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(Color.parseColor("#FF333333"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(Color.parseColor("#FFDDDDDD"));
        // For example, a 40 px text size gives 88 px rows.
        itemHeightOuter = textSize * 2.2f;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The raw fling velocity is passed on unchanged, and InertiaTimerTask decides how
                // it moves the wheel.
                scrollBy(velocityY);
                return true;
            }
        });
    }

    /**
     * Replaces the items and puts the item at initPosition (0 when negative) on the centre line.
     * No selection is reported for it.
     */
    public void setItems(List<String> items, int initPosition) {
        // Stops any fling or settle task so it cannot keep scrolling the new list.
        cancelFuture();
        this.items = items == null ? new ArrayList<String>() : items;
        // The upper bound also applies: with 5 items, 9 becomes 4. An empty list gives min(x, -1),
        // and max turns that into 0.
        this.initPosition = Math.max(0, Math.min(initPosition, this.items.size() - 1));
        totalScrollY = 0;
        // Syncs the runnable's last index with the start item.
        selectedRunnable.oldIndex = this.initPosition;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /**
     * Index of the item on the centre line, or -1 while there are no items.
     */
    public int getSelectedPosition() {
        int size = items.size();
        if (size == 0) {
            return -1;
        }
        // Float division, then rounding to the nearest row. With 88 px rows and totalScrollY 130,
        // 1.48 rounds to 1, so initPosition 2 gives 3.
        int change = itemHeightOuter > 0 ? Math.round(totalScrollY / itemHeightOuter) : 0;
        int position = initPosition + change;
        if (isLoop) {
            // Wraps negatives too: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4.
            return ((position % size) + size) % size;
        }
        return Math.max(0, Math.min(position, size - 1));
    }

    /**
     * The item on the centre line, or "" while there are no items.
     */
    public String getSelectedItem() {
        int position = getSelectedPosition();
        return position < 0 ? "" : items.get(position);
    }

    /**
     * Stops only the current task; the timer thread stays for later tasks.
     */
    void cancelFuture() {
        if (future != null) {
            future.cancel();
            future = null;
        }
    }

    /**
     * A single task at a time, run at once and then every 10 ms on the timer's thread.
     */
    private void schedule(TimerTask task) {
        cancelFuture();
        if (timer == null) {
            timer = new Timer(true);
        }
        future = task;
        timer.schedule(task, 0, 10);
    }

    private void scrollBy(float velocityY) {
        schedule(new InertiaTimerTask(this, velocityY));
    }

    /**
     * Moves to the nearest item, a tenth of the distance (at least a pixel) every 10 ms, then
     * reports the selection.
     */
    private void smoothScroll() {
        // Nearest whole-row offset. With 88 px rows, 130 rounds to 1 row, so the target is 88.
        final int target = itemHeightOuter > 0 ? Math.round(Math.round(totalScrollY / itemHeightOuter) * itemHeightOuter) : totalScrollY;
        schedule(new TimerTask() {
            @Override
            public void run() {
                int diff = target - totalScrollY;
                if (Math.abs(diff) <= 1) {
                    totalScrollY = target;
                    cancel();
                    handler.sendEmptyMessage(1000);
                    handler.sendEmptyMessage(3000);
                    return;
                }
                // Integer division moves a tenth of the gap, truncated toward zero. A gap of -42
                // gives -4, and a gap of 5 gives 0, which becomes a 1 px step.
                int step = diff / 10;
                if (step == 0) {
                    step = diff > 0 ? 1 : -1;
                }
                totalScrollY += step;
                handler.sendEmptyMessage(1000);
            }
        });
    }

    /**
     * Without a listener nothing is posted, so a settle reports nothing.
     */
    private void onItemSelected() {
        if (onItemSelectedListener != null) {
            post(selectedRunnable);
        }
    }

    /**
     * Keeps a non-looping wheel between its first and last item. With initPosition 2, 5 items and
     * 88 px rows, the range is -176 to 176.
     */
    private void clampScroll() {
        if (!isLoop && itemHeightOuter > 0 && items.size() > 0) {
            int top = (int) (-initPosition * itemHeightOuter);
            int bottom = (int) ((items.size() - 1 - initPosition) * itemHeightOuter);
            totalScrollY = Math.max(top, Math.min(totalScrollY, bottom));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fed first so this same ACTION_UP already knows whether a fling started.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling or settle, so the wheel holds under the finger.
                cancelFuture();
                lastY = event.getRawY();
                if (getParent() != null) {
                    // Keeps scrolling parents from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                // Finger moving up gives a positive dy and moves toward later items. The int cast
                // drops each move's fraction.
                totalScrollY += (int) dy;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling leaves the wheel to InertiaTimerTask. Otherwise the wheel settles on the
                // nearest row at once.
                if (!fling) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        // Consumes every event so the view receives the rest of the gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows tall, for example 7 × 88 = 616 px, reduced by resolveSize if the parent
        // allows less.
        int height = (int) (itemHeightOuter * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The lines frame the centre row and are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeightOuter / 2, getWidth(), centerY - itemHeightOuter / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeightOuter / 2, getWidth(), centerY + itemHeightOuter / 2, paintLine);
        int size = items.size();
        if (size == 0 || itemHeightOuter <= 0) {
            return;
        }
        // Truncation toward zero splits the scroll into whole rows and a remainder. With 130 and
        // 88 px rows, change is 1 and offset is 42.
        int change = (int) (totalScrollY / itemHeightOuter);
        float offset = totalScrollY - change * itemHeightOuter;
        // half = 4 draws nine rows, one past each edge of the seven visible.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centerY + i * itemHeightOuter - offset;
            // Only the row within half a row height of the centre uses the darker centre paint.
            Paint paint = Math.abs(y - centerY) < itemHeightOuter / 2 ? paintCenter : paintOuter;
            // The ascent is negative, so this shifts the baseline to centre the text's height on
            // y.
            float baseline = y - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(items.get(index), centerX, baseline, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the task and ends the timer thread. A later schedule creates a new timer.
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
