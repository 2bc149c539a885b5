package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): draws the selection
 * mark under the title views it is given.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, in order; their bounds are in the indicator's own coordinates.
     */
    void onPositionDataProvide(List<View> titleViews);
}
