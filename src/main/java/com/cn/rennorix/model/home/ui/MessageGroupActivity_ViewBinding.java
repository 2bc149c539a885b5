/*
 * Binds a MessageGroupActivity's title bar and two unread-point text views into its fields. It
 * also wires two buttons to the activity's single onViewClicked handler, and unbind undoes all of
 * this. The one-argument constructor searches the activity's window decor view, so the content
 * view must already be set. The two-argument constructor does the lookups and keeps each clicked
 * view so unbind can detach its listener. Each required lookup throws if the id is absent or has
 * the wrong type, naming the field or method in the message.
 */
package com.cn.rennorix.model.home.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.rennorix.R;
import com.cn.evsadex.widget.BaseTitleBar;

public class MessageGroupActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private MessageGroupActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this button.
     */
    private View view7f0900b9;
    private View view7f090066;

    @UiThread
    public MessageGroupActivity_ViewBinding(MessageGroupActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageGroupActivity_ViewBinding(final MessageGroupActivity target, View source) {
        this.target = target;

        View view;
        target.baseTitlebar = Utils.findRequiredViewAsType(source, R.id.base_titlebar, "field 'baseTitlebar'", BaseTitleBar.class);
        target.pointServiceMsg = Utils.findRequiredViewAsType(source, R.id.point_service_msg, "field 'pointServiceMsg'", CustomTextView.class);
        target.pointActivityMsg = Utils.findRequiredViewAsType(source, R.id.point_activity_msg, "field 'pointActivityMsg'", CustomTextView.class);
        view = Utils.findRequiredView(source, R.id.btn_service_msg, "method 'onViewClicked'");
        view7f0900b9 = view;
        // A debouncing listener filters rapid repeated clicks, so a double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Both buttons call the same onViewClicked, which must tell them apart by the view it
        // receives.
        view = Utils.findRequiredView(source, R.id.btn_activity_msg, "method 'onViewClicked'");
        view7f090066 = view;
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
        MessageGroupActivity target = this.target;
        // A second unbind fails here instead of clearing fields of an activity that is no longer
        // held.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baseTitlebar = null;
        target.pointServiceMsg = null;
        target.pointActivityMsg = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
        view7f090066.setOnClickListener(null);
        view7f090066 = null;
    }
}
