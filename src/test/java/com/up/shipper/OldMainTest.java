/*
 * Launches the main activity as Android would and taps its four bottom tabs from last to first.
 * After each tap it checks that the view pager moved to that page, that the matching fragment is
 * resumed and shown, and that the tab's icon is selected, then saves a screenshot.
 */
package com.up.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cn.rennorix.AppHost;
import com.up.shipper.ui.center.MyCenterFragment;
import com.up.shipper.ui.home.Home;
import com.up.shipper.ui.order.OrderManageFragment;
import com.up.shipper.ui.promotion.PromotionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The older version's main screen, started as Android starts a declared activity: its four tabs show and switch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OldMainTest {

    @Test
    public void fourTabsShowAndSwitch() throws Exception {
        AppHost.server();
        MainActivity main = AppHost.launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ViewPager pager = main.findViewById(R.id.viewPager);
        int[] tabs = {R.id.deliverOrder, R.id.myOrder, R.id.couponActivity, R.id.myCenter};
        Class<?>[] pages = {Home.class, OrderManageFragment.class, PromotionFragment.class, MyCenterFragment.class};
        // Counting down from 3 means every tap lands on a different page from the one before it.
        for (int i = 3; i >= 0; i--) {
            AppHost.click(main, tabs[i]);
            // A second of main-looper time lets the page switch and the fragment's resume run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(i, pager.getCurrentItem());
            // FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", so for
            // i = 2 this finds the promotion page.
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
            assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown) && shown.isResumed() && shown.getView().isShown());
            // The icon ids follow the same order as tabs, so index i picks the icon inside the tab
            // just tapped.
            assertTrue(main.findViewById(tabs[i]).findViewById(new int[]{R.id.ivDeliverOrder, R.id.ivMyOrder, R.id.ivCouponActivity, R.id.ivMyCenter}[i]).isSelected());
            AppHost.screenshot(main, "old-main-" + i);
        }
    }
}
