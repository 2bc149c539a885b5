/*
 * Draws a single dashed connector behind a RecyclerView's children, from the first visible child
 * to the last one. A single footer view is skipped when the adapter is a MultiItemTypeAdapter. The
 * paint is built once in the constructor, and each onDraw fills the canvas white and recomputes
 * both endpoints from the current child positions.
 */
package com.cn.rennorix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.cn.brisarex.adapter.MultiItemTypeAdapter;
import com.cn.rennorix.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;
    private Paint paint;
    private final Path mPath;
    /**
     * Pixel offsets added to each endpoint's child left and top edges.
     */
    private int left;
    private int top;

    public DividerItemDecoration(Context context, int left, int top) {
        super();
        this.context = context;
        this.left = left;
        this.top = top;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.gray_line_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(new DashPathEffect(new float[]{context.getResources().getDimension(R.dimen.dp_2), context.getResources().getDimension(R.dimen.dp_1)}, 0));
        paint.setStrokeWidth(ConvertUtils.dp2px( .7f));
        mPath = new Path();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Items get no extra spacing; the line is drawn underneath them.
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The white fill is drawn before the children, so it forms the list background.
        c.drawColor(context.getResources().getColor(R.color.white));//设置背景颜色

        int firstX = 0;
        int firstY = 0;
        int endX = 0;
        int endY = 0;
        int childCount = parent.getChildCount();
        // 只有一个底部视图时才跳过它
        int footCount = parent.getAdapter() instanceof MultiItemTypeAdapter && ( (MultiItemTypeAdapter) parent.getAdapter()).getFootViewCount() == 1 ? 1 : 0;
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (i == 0) {
                firstX = view.getLeft() + left;
                firstY = view.getTop() + top;
            }
            // With left 20 and top 30, a first child at (0, 0) and a last item at (0, 400), the
            // line runs from (20, 30) to (20, 430), ending at that item's top rather than its
            // bottom.
            if (i == childCount - 1 - footCount) {
                endX = view.getLeft() + left;
                endY = view.getTop() + top;
            }
        }
        mPath.reset();
        mPath.moveTo(firstX, firstY);
        mPath.lineTo(endX, endY);
        c.drawPath(mPath, paint);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }
}
