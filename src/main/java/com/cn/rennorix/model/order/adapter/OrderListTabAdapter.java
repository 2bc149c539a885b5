/*
 * Supplies the tab strip for a MagicIndicator CommonNavigator that drives a ViewPager. Each entry
 * of the titles array becomes one clickable tab, and all tabs share a fixed-width underline
 * indicator. Only the tab at index 1 carries a count badge. The count lives in num, and setNum and
 * getTitleView both read it, so a count set before or after the tabs are built still shows. The
 * badge's text view is cached so that setNum can update a tab that is already on screen.
 */
package com.cn.rennorix.model.order.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class OrderListTabAdapter extends CommonNavigatorAdapter {
    /**
     * A null array gives zero tabs; otherwise there is one tab per entry.
     */
    private String[] tabTitles;
    private ViewPager viewPager;
    /**
     * Last count passed to setNum. getTitleView reads it when building tab 1, so a count set
     * before the tabs exist still appears.
     */
    private int num;
    /**
     * Text view of the badge on tab 1. It is null until getTitleView builds that tab, and each
     * rebuild replaces it with the new badge.
     */
    private CustomTextView customTextView;

    public OrderListTabAdapter(String[] tabTitles, ViewPager viewPager) {
        this.tabTitles = tabTitles;
        this.viewPager = viewPager;
    }

    /**
     * Stores the count, then updates a badge that has already been built. For example, setNum(3)
     * shows "3", while setNum(0) or a negative value hides the badge entirely.
     */
    public void setNum(int num) {
        this.num = num;
        if (customTextView != null) {
            if (num > 0) {
                customTextView.setText("" + num);
                customTextView.setVisibility(View.VISIBLE);
            } else {
                customTextView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getCount() {
        // Tab count follows the titles array, with null treated as empty.
        return tabTitles == null ? 0 : tabTitles.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The plain title is wrapped in a badge container so a badge can be anchored to it. The
        // wrapper is returned even for tabs that never get a badge.
        BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(ResourcesUtils.getColor(R.color.text_color_c2));
        simplePagerTitleView.setSelectedColor(ResourcesUtils.getColor(R.color.star_color));
        // The size is set in pixels because getDimension already returns a pixel value.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_13));
        simplePagerTitleView.setText(tabTitles[index]);
        simplePagerTitleView.setPadding((int) ResourcesUtils.getDimension(R.dimen.dp_16),
                (int) ResourcesUtils.getDimension(R.dimen.dp_4), (int) ResourcesUtils.getDimension(R.dimen.dp_16), 0);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a title moves the ViewPager to that tab's page.
                viewPager.setCurrentItem(index);
            }
        });
        badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
        // Only the second tab gets the badge layout, and the cached text view points at it.
        if(index == 1){
            View badgeView = LayoutInflater.from(context).inflate(R.layout.order_list_badge, null);
            customTextView = badgeView.findViewById(R.id.tv_number);
            badgePagerTitleView.setBadgeView(badgeView);
            // The badge is anchored to the right edge of the title text and pulled left by dp_5 so
            // it overlaps the text's corner. Vertically it sits at the top of the text content.
            badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -(int)ResourcesUtils.getDimension(R.dimen.dp_5)));
            badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP,0));
            // Applies the stored count with the same rule as setNum: show it when positive, hide
            // it otherwise.
            if (num > 0) {
                customTextView.setText("" + num);
                customTextView.setVisibility(View.VISIBLE);
            } else {
                customTextView.setVisibility(View.GONE);
            }
        }

        // Keeps the badge visible when its tab becomes selected.
        badgePagerTitleView.setAutoCancelBadge(false);
        return badgePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(ResourcesUtils.getDimension(R.dimen.dp_2));
        indicator.setRoundRadius(ResourcesUtils.getDimension(R.dimen.dp_1));
        indicator.setLineWidth(ResourcesUtils.getDimension(R.dimen.dp_15));
        indicator.setColors(ResourcesUtils.getColor(R.color.star_color));
        // MODE_EXACTLY draws the underline at the fixed dp_15 width set above, not at the width of
        // the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }


}
