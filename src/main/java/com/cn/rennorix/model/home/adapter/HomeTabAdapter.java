/*
 * Builds the tab strip for a MagicIndicator navigator, with one title per string and a fixed-width
 * line under the selected tab. Tapping a tab smooth-scrolls the linked RecyclerView to the item at
 * that tab's index. Because of this, the title order must match the item order of that list. The
 * selected title is drawn bold in the selected color.
 */
package com.cn.rennorix.model.home.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.rennorix.R;
import com.cn.evsadex.utils.ResourcesUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeTabAdapter extends CommonNavigatorAdapter {
    /**
     * The tab titles and the list that tab taps scroll; both are supplied by the caller.
     */
    private List<String> mTabTitles;
    private RecyclerView recyclerView;

    public HomeTabAdapter(List<String> mTabTitles, RecyclerView recyclerView) {
        this.mTabTitles = mTabTitles;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getCount() {
        // The number of tabs is the size of the title list.
        return mTabTitles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        // The title view switches its typeface on selection changes, after the base class has
        // applied the normal or selected color.
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
            @Override
            public void onSelected(int index, int totalCount) {
                super.onSelected(index, totalCount);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                super.onDeselected(index, totalCount);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        };
        simplePagerTitleView.setNormalColor(ResourcesUtils.getColor(R.color.text_color_c3));
        simplePagerTitleView.setSelectedColor(ResourcesUtils.getColor(R.color.text_color_c1));
        // The size is given in raw pixels, so the dimension value is used as it is, with no
        // further scaling.
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesUtils.getDimension(R.dimen.dp_13));
        simplePagerTitleView.setText(mTabTitles.get(index));
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index i maps directly to item i of the RecyclerView.
                recyclerView.smoothScrollToPosition(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setLineHeight(ResourcesUtils.getDimension(R.dimen.dp_2));
        indicator.setRoundRadius(ResourcesUtils.getDimension(R.dimen.dp_1));
        indicator.setLineWidth(ResourcesUtils.getDimension(R.dimen.dp_30));
        indicator.setColors(ResourcesUtils.getColor(R.color.text_color_c2));
        // MODE_EXACTLY draws the line at the set dp_30 width, whatever the width of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        return indicator;
    }
}
