package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's BadgePagerTitleView (not served by any registry): wraps a title
 * view and lays a badge view over it. The x rule places the badge's left edge, the y rule its top
 * edge, relative to the inner title's text. With auto-cancel the badge is removed once the title
 * is selected.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerPagerTitleView) {
        if (this.innerPagerTitleView == innerPagerTitleView) {
            return;
        }
        if (this.innerPagerTitleView instanceof View) {
            removeView((View) this.innerPagerTitleView);
        }
        this.innerPagerTitleView = innerPagerTitleView;
        if (innerPagerTitleView instanceof View) {
            addView((View) innerPagerTitleView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView == badgeView) {
            return;
        }
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onSelected(index, totalCount);
        }
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (innerPagerTitleView != null) {
            innerPagerTitleView.onDeselected(index, totalCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || !(innerPagerTitleView instanceof View)) {
            return;
        }
        View inner = (View) innerPagerTitleView;
        int badgeLeft = badgeView.getLeft();
        int badgeTop = badgeView.getTop();
        if (xBadgeRule != null) {
            badgeLeft = contentEdge(inner, xBadgeRule.getAnchor()) + xBadgeRule.getOffset();
        }
        if (yBadgeRule != null) {
            badgeTop = contentEdge(inner, yBadgeRule.getAnchor()) + yBadgeRule.getOffset();
        }
        badgeView.offsetLeftAndRight(badgeLeft - badgeView.getLeft());
        badgeView.offsetTopAndBottom(badgeTop - badgeView.getTop());
    }

    /**
     * The edge of the inner title's text (the whole view when it is not a TextView).
     */
    private static int contentEdge(View inner, BadgeAnchor anchor) {
        // The text edge is worked out for any TextView, where the library asks titles that report
        // their own content bounds.
        if (inner instanceof TextView) {
            TextView textView = (TextView) inner;
            Paint.FontMetrics metrics = textView.getPaint().getFontMetrics();
            switch (anchor) {
                case CONTENT_TOP:
                    return (int) (inner.getTop() + inner.getHeight() / 2f - (metrics.bottom - metrics.top) / 2f);
                case CONTENT_RIGHT:
                default:
                    float textWidth = textView.getPaint().measureText(textView.getText().toString());
                    return (int) (inner.getLeft() + inner.getWidth() / 2f + textWidth / 2f);
            }
        }
        // Only two anchors exist here; the library also offers the view's other edges, the other
        // content edges and the centres.
        return anchor == BadgeAnchor.CONTENT_TOP ? inner.getTop() : inner.getRight();
    }
}
