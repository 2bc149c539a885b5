/*
 * Connects HomeActivity to its layout. Eight container and text views, plus the new-people image,
 * are looked up by id and written into the activity's fields. Six buttons get debounced listeners
 * that each pass the tapped view to the same onViewClicked. Every lookup is required, so a layout
 * missing any of these ids fails during binding rather than later. The button views are also held
 * here so that unbind can first null the activity's fields and then detach every listener.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.cn.rennorix.R;
import com.cn.rennorix.widget.HomeTitleBar;

/**
 * Binds the HomeActivity views and wires its six buttons to onViewClicked, which tells them apart
 * by view id. unbind releases all of them.
 */
public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private HomeActivity target;

    /**
     * One field per button, kept only so unbind can reach each listener.
     */
    private View viewBtnNewPeople;
    private View viewBtnLocation;
    private View viewBtnMyPaths;
    private View viewBtnUnPay;
    private View viewBtnToReturn;
    private View viewBtnToReduction;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Binds against the window's decor view, so the layout must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType finds the id and checks the view's class; a wrong class in
        // the layout fails here, and the field name appears in the message.
        target.homeTitleBar = Utils.findRequiredViewAsType(source, R.id.home_title_bar, "field 'homeTitleBar'", HomeTitleBar.class);
        target.homeMapView = Utils.findRequiredViewAsType(source, R.id.home_map_view, "field 'homeMapView'", TextureMapView.class);
        target.layoutUnPay = Utils.findRequiredViewAsType(source, R.id.layout_un_pay, "field 'layoutUnPay'", ConstraintLayout.class);
        target.homeScroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'homeScroll'", NestedScrollView.class);
        target.fragmentHomeCalculatePrice = Utils.findRequiredViewAsType(source, R.id.fragment_home_calculate_price, "field 'fragmentHomeCalculatePrice'", FrameLayout.class);
        target.homeDrawerlayout = Utils.findRequiredViewAsType(source, R.id.home_drawerlayout, "field 'homeDrawerlayout'", DrawerLayout.class);
        target.tvUnPay = Utils.findRequiredViewAsType(source, R.id.tv_un_pay, "field 'tvUnPay'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", CoordinatorLayout.class);
        // btn_new_people is both a field and a click target, so it is looked up once and cast.
        view = Utils.findRequiredView(source, R.id.btn_new_people, "field 'btnNewPeople' and method 'onViewClicked'");
        // castView checks that btn_new_people really is an ImageView before it is stored in the
        // field.
        target.btnNewPeople = Utils.castView(view, R.id.btn_new_people, "field 'btnNewPeople'", ImageView.class);
        viewBtnNewPeople = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been handled on the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The other buttons have no fields on the activity. Their views are kept here only so
        // unbind can remove the listeners.
        view = Utils.findRequiredView(source, R.id.btn_location, "method 'onViewClicked'");
        viewBtnLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_paths, "method 'onViewClicked'");
        viewBtnMyPaths = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_un_pay, "method 'onViewClicked'");
        viewBtnUnPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_to_return, "method 'onViewClicked'");
        viewBtnToReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_to_reduction, "method 'onViewClicked'");
        viewBtnToReduction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // unbind may run only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled first, so any activity code that runs after unbind
        // finds null views instead of stale ones.
        target.homeTitleBar = null;
        target.homeMapView = null;
        target.layoutUnPay = null;
        target.homeScroll = null;
        target.fragmentHomeCalculatePrice = null;
        target.homeDrawerlayout = null;
        target.tvUnPay = null;
        target.parentLayout = null;
        // btnNewPeople's listener is still set on the view held in viewBtnNewPeople and is removed
        // below.
        target.btnNewPeople = null;

        // The listeners capture target, so they are removed before the view references are
        // dropped.
        viewBtnNewPeople.setOnClickListener(null);
        viewBtnNewPeople = null;
        viewBtnLocation.setOnClickListener(null);
        viewBtnLocation = null;
        viewBtnMyPaths.setOnClickListener(null);
        viewBtnMyPaths = null;
        viewBtnUnPay.setOnClickListener(null);
        viewBtnUnPay = null;
        viewBtnToReturn.setOnClickListener(null);
        viewBtnToReturn = null;
        viewBtnToReduction.setOnClickListener(null);
        viewBtnToReduction = null;
    }
}
