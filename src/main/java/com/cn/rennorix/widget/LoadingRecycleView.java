/*
 * A list container that combines a RecyclerView inside a SmartRefreshLayout with an empty-state
 * image, a loading overlay and a top shadow line, all inflated from one layout. Styled attributes
 * read at construction set the empty image, a shared background color, whether the shadow may
 * appear and whether loading starts visible. The empty image is toggled on each layout change of
 * the list, based on whether it has an adapter with items. The loading overlay changes only when a
 * caller sets it. Refresh and load-more gestures go to one listener set through
 * addOnRefreshLoadMoreListener, and canLoadMore settles the header or footer afterwards.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cn.brisarex.glide.GlideApp;
import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class LoadingRecycleView extends ConstraintLayout {

  private RecyclerView rvList;
  private ImageView emptyView;
  /**
   * -1 means no image, in which case the empty view is filled with a plain drawable in the
   * background color.
   */
  private int emptyImg = -1;
  private ConstraintLayout loadingView;
  private SmartRefreshLayout refreshLayout;
  /**
   * Resolved when the field is initialized, so it is the value used when attrs is null or the
   * attribute is missing.
   */
  private int background = ResourcesUtils.getColor(R.color.back_color);
  private boolean showLineShadow = true;
  private boolean showLoading = true;
  private View lineShadow;

  public LoadingRecycleView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public LoadingRecycleView(@NonNull Context context) {
    this(context, null);
  }

  public LoadingRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
    if (attrs != null) {
      TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LoadingRecycleView);
      // Attributes are read by index, so the LoadingRecycleView styleable must list the background
      // color at 0, the empty image at 1, the shadow flag at 2 and the loading flag at 3.
      emptyImg = t.getResourceId(1, -1);
      background = t
          .getColor(0, ResourcesUtils
              .getColor(R.color.back_color));
      showLineShadow = t.getBoolean(2, true);
      showLoading = t.getBoolean(3, true);
      // A TypedArray must be recycled once its values are read.
      t.recycle();
    }
    LayoutInflater.from(context).inflate(R.layout.layout_loading_recycle_view, this);
    emptyView = findViewById(R.id.img_empty);
    lineShadow = findViewById(R.id.line_shadow);
    rvList = findViewById(R.id.rv_list);
    loadingView = findViewById(R.id.layout_loading);
    refreshLayout = findViewById(R.id.refreshLayout);
    // The list, the loading overlay and the container all take the same color.
    rvList.setBackgroundColor(background);
    loadingView.setBackgroundColor(background);
    setBackgroundColor(background);
    // The helpers below use the views found above, so these lookups must come first.
    initShadowLine();
    initEmpty();
    // showLoading defaults to true, so the overlay stays visible until a caller hides it.
    setLoadingVisibility(showLoading);
    initRefreshListener();
  }

  public RecyclerView getRecycleView() {
    return rvList;
  }

  public SmartRefreshLayout getRefreshLayout() {
    return refreshLayout;
  }

  public void setRvAdapter(@Nullable RecyclerView.Adapter adapter) {
    rvList.setAdapter(adapter);
  }

  public void setEmptyVisibility(boolean visibility) {
    emptyView.setVisibility(visibility ? VISIBLE : GONE);
  }

  public void setLoadingVisibility(boolean visibility) {
    loadingView.setVisibility(visibility ? VISIBLE : GONE);
  }

  /**
   * The image is stored and loaded right away. Passing -1 switches to the background-color fill.
   */
  public void setEmptyImg(int emptyImg) {
    this.emptyImg = emptyImg;
    if (emptyView != null) {
      if (emptyImg != -1) {
        GlideApp.with(emptyView).load(emptyImg).into(emptyView);
      } else {
        GlideApp.with(emptyView).load(new ColorDrawable(background)).into(emptyView);
      }
    }
  }

  /**
   * null only closes the open header or footer. true also clears the no-more-data state, so
   * load-more can fire again. false finishes load-more and marks that there is no more data.
   */
  public void canLoadMore(Boolean canload) {
    if (canload == null) {
      refreshLayout.closeHeaderOrFooter();
    } else {
      if (canload) {
        refreshLayout.closeHeaderOrFooter();
        refreshLayout.setNoMoreData(false);
      } else {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  /**
   * Only one listener is held, and a later call replaces the earlier one.
   */
  private OnRefreshLoadMoreListener loadMoreListener;

  public void addOnRefreshLoadMoreListener(OnRefreshLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  private void initEmpty() {
    if (emptyImg != -1) {
      GlideApp.with(emptyView).load(emptyImg).into(emptyView);
    } else {
      GlideApp.with(emptyView).load(new ColorDrawable(background)).into(emptyView);
    }

    // The check runs on layout changes, so the empty image updates only when the list lays itself
    // out again.
    rvList.addOnLayoutChangeListener(
        new OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
              int oldTop, int oldRight, int oldBottom) {
            if (rvList.getAdapter() == null || rvList.getAdapter().getItemCount() <= 0) {
              emptyView.setVisibility(View.VISIBLE);
            } else {
              emptyView.setVisibility(View.GONE);
            }
          }
        });
  }

  private void initShadowLine() {
    rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no child there is nothing to measure, so the shadow keeps its current state.
        if (recyclerView.getChildAt(0) == null) return;
        if (showLineShadow) {
          // Example: after scrolling 20 px into the first visible item, its top is -20, so the
          // shadow shows. With a top of 0 or more, it hides.
          if (recyclerView.getChildAt(0).getTop() >= 0) {
            lineShadow.setVisibility(GONE);
          } else {
            lineShadow.setVisibility(VISIBLE);
          }
        } else {
          lineShadow.setVisibility(GONE);
        }
      }
    });
  }

  private void initRefreshListener() {
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        // Any fling in progress is stopped before the caller's load-more runs.
        rvList.stopScroll();
        if (loadMoreListener != null) {
          loadMoreListener.onLoadMore(refreshLayout);
        }
      }

      @Override
      public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        if (loadMoreListener != null) {
          loadMoreListener.onRefresh(refreshLayout);
        }
      }
    });
  }
}
