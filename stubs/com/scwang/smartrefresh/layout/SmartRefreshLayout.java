package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh is not served by any registry): a
 * ViewGroup around one content view with a text header and footer. Pulling down at the top (or
 * autoRefresh) refreshes, pulling up at the bottom or scrolling the content to its end loads more;
 * the listeners are called and finishRefresh / finishLoadMore(WithNoMoreData) / closeHeaderOrFooter end the state.
 * Load more is enabled once a load-more listener is set, unless setEnableLoadMore said otherwise.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final TextView header;
    private final TextView footer;
    private final int extentHeight;
    private final int touchSlop;
    private View content;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean noMoreData = false;
    private int state = STATE_NONE;

    /**
     * Content offset: positive shows the header, negative the footer.
     */
    private int spinner;
    private ValueAnimator animator;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        extentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = createTextView(context, "下拉可以刷新");
        footer = createTextView(context, "上拉加载更多");
        addView(header);
        addView(footer);
    }

    private static TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.GRAY);
        textView.setText(text);
        return textView;
    }

    private View content() {
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    content = child;
                    content.setOnScrollChangeListener(new OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // Scrolled to the end of a scrollable list: load more on its own.
                            if (v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                                startLoadMore();
                            }
                        }
                    });
                    break;
                }
            }
        }
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View view = content();
        if (view != null) {
            measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = Math.min(width, view.getMeasuredWidth() + getPaddingLeft() + getPaddingRight());
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = Math.min(height, view.getMeasuredHeight() + getPaddingTop() + getPaddingBottom());
            }
        }
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(extentHeight, MeasureSpec.EXACTLY);
        header.measure(childWidth, childHeight);
        footer.measure(childWidth, childHeight);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + spinner;
        View view = content();
        int contentBottom = top;
        if (view != null) {
            MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
            int contentLeft = left + lp.leftMargin;
            int contentTop = top + lp.topMargin;
            view.layout(contentLeft, contentTop, contentLeft + view.getMeasuredWidth(), contentTop + view.getMeasuredHeight());
            contentBottom = contentTop + view.getMeasuredHeight() + lp.bottomMargin;
        }
        header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        footer.layout(left, contentBottom, left + footer.getMeasuredWidth(), contentBottom + footer.getMeasuredHeight());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * This stub finds pulls only by intercepting touch events. The library also acts as a
     * nested-scrolling parent, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View view = content();
        if (view == null || state != STATE_NONE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !view.canScrollVertically(-1)) {
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && !view.canScrollVertically(1)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN && state == STATE_NONE;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - downY) / 2);
                offset = Math.max(-2 * extentHeight, Math.min(2 * extentHeight, offset));
                if (offset > 0 && !enableRefresh || offset < 0 && !enableLoadMore) {
                    offset = 0;
                }
                if (offset > 0) {
                    header.setText(offset >= extentHeight ? "释放立即刷新" : "下拉可以刷新");
                } else if (offset < 0) {
                    footer.setText(noMoreData ? "没有更多数据了" : -offset >= extentHeight ? "释放立即加载" : "上拉加载更多");
                }
                setSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (spinner >= extentHeight) {
                    startRefresh();
                } else if (-spinner >= extentHeight && !noMoreData) {
                    startLoadMore();
                } else {
                    animateSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    private void setSpinner(int value) {
        if (spinner != value) {
            spinner = value;
            requestLayout();
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private boolean startRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        state = STATE_REFRESHING;
        header.setText("正在刷新...");
        animateSpinner(extentHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    private void startLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return;
        }
        state = STATE_LOADING;
        footer.setText("正在加载...");
        animateSpinner(-extentHeight);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    /**
     * This stub closes the header at once and shows no finish text. The library's finishRefresh()
     * first lets the header show that it has finished, so the header stays open a little longer.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            header.setText("下拉可以刷新");
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (state == STATE_LOADING) {
            state = STATE_NONE;
            footer.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            animateSpinner(0);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        // Ends a running refresh too: the list answered, so the next autoRefresh must start.
        setNoMoreData(true);
        closeHeaderOrFooter();
        return this;
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        finishRefresh();
        finishLoadMore();
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        footer.setText(noMoreData ? "没有更多数据了" : state == STATE_LOADING ? "正在加载..." : "上拉加载更多");
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Shows the header and calls the refresh listener, unless refresh is disabled or a refresh or
     * load is running.
     */
    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
