/*
 * Supplies the titles and the underline indicator for a tab strip linked to a ViewPager. One text
 * tab is built per title, using grey normal and highlighted selected colours, and a tap on a tab
 * moves the pager to that page. The indicator is a short, fixed-width, rounded line in the
 * selected colour. Both the title list and the pager come in through the constructor and are read
 * each time views are created.
 */
package com.cn.rennorix.model.searchs.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SearchTabAdapter extends CommonNavigatorAdapter {

    private List<String> mTabTitles;
    private ViewPager viewPager;

    public SearchTabAdapter(List<String> mTabTitles, ViewPager viewPager) {
        this.mTabTitles = mTabTitles;
        this.viewPager=viewPager;
    }

    @Override
    public int getCount() {
        // The tab count follows the list's current size, so the pager should have the same number
        // of pages.
        return mTabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(ResourcesUtils.getColor(R.color.text_color_c2));
        simplePagerTitleView.setSelectedColor(ResourcesUtils.getColor(R.color.star_color));
        // The dimension resource is already in pixels, so the size unit is PX rather than SP, and
        // the text doesn't scale a second time.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_13));
        simplePagerTitleView.setText(mTabTitles.get(index));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the page moves the pager, and the strip follows the pager's scroll.
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);

        linePagerIndicator.setLineHeight(ResourcesUtils.getDimension(R.dimen.dp_2));
        linePagerIndicator.setRoundRadius(ResourcesUtils.getDimension(R.dimen.dp_1));
        linePagerIndicator.setLineWidth(ResourcesUtils.getDimension(R.dimen.dp_15));
        linePagerIndicator.setColors(ResourcesUtils.getColor(R.color.star_color));
        // MODE_EXACTLY draws the line at the set width (dp_15) rather than spanning the tab or its
        // text.
        linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return linePagerIndicator;
    }
}
