/*
 * Binds HomeActivityFragment's rvHomeActivity to the RecyclerView with id rv_home_activity under
 * the given view, throwing if it is missing, and unbind clears the field.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.rennorix.R;

public class HomeActivityFragment_ViewBinding implements Unbinder {
    private HomeActivityFragment target;

    @UiThread
    public HomeActivityFragment_ViewBinding(HomeActivityFragment target, View source) {
        this.target = target;

        target.rvHomeActivity = Utils.findRequiredViewAsType(source, R.id.rv_home_activity, "field 'rvHomeActivity'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivityFragment target = this.target;
        // A second unbind throws IllegalStateException because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHomeActivity = null;
    }
}
