/*
 * Connects the views of an inflated layout to the fields of a MyCenterFragment. The constructor
 * looks each view up by id in the given root and stores it on the target, and unbind() later nulls
 * the same fields so the fragment no longer holds the view tree. The two must run in that order on
 * the UI thread, and unbind may run only once; no listeners are set here.
 */
package com.up.shipper.ui.center;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.up.shipper.R;

public class MyCenterFragment_ViewBinding<T extends MyCenterFragment> implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind call is detected.
     */
    protected T target;

    @UiThread
    public MyCenterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the stated
        // class, naming the field through the description string, so a layout change that drops or
        // retypes any of these seventeen views fails here at bind time rather than later.
        target.userPhoto = Utils.findRequiredViewAsType(source, R.id.userPhoto, "field 'userPhoto'", XCRoundRectImageView.class);
        target.userPhoneNum = Utils.findRequiredViewAsType(source, R.id.userPhoneNum, "field 'userPhoneNum'", TextView.class);
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.userBalanceValue = Utils.findRequiredViewAsType(source, R.id.userBalanceValue, "field 'userBalanceValue'", TextView.class);
        target.userBalance = Utils.findRequiredViewAsType(source, R.id.userBalance, "field 'userBalance'", ConstraintLayout.class);
        target.userCouponValue = Utils.findRequiredViewAsType(source, R.id.userCouponValue, "field 'userCouponValue'", TextView.class);
        target.userCoupon = Utils.findRequiredViewAsType(source, R.id.userCoupon, "field 'userCoupon'", ConstraintLayout.class);
        target.userPointValue = Utils.findRequiredViewAsType(source, R.id.userPointValue, "field 'userPointValue'", TextView.class);
        target.userPoint = Utils.findRequiredViewAsType(source, R.id.userPoint, "field 'userPoint'", ConstraintLayout.class);
        target.toInvite = Utils.findRequiredViewAsType(source, R.id.toInvite, "field 'toInvite'", ConstraintLayout.class);
        target.toMyDriver = Utils.findRequiredViewAsType(source, R.id.toMyDriver, "field 'toMyDriver'", ConstraintLayout.class);
        target.toFeeDesc = Utils.findRequiredViewAsType(source, R.id.toFeeDesc, "field 'toFeeDesc'", ConstraintLayout.class);
        target.toAgreement = Utils.findRequiredViewAsType(source, R.id.toAgreement, "field 'toAgreement'", ConstraintLayout.class);
        target.toAboutUs = Utils.findRequiredViewAsType(source, R.id.toAboutUs, "field 'toAboutUs'", ConstraintLayout.class);
        target.toCallService = Utils.findRequiredViewAsType(source, R.id.toCallService, "field 'toCallService'", ConstraintLayout.class);
        target.userQuitBtn = Utils.findRequiredViewAsType(source, R.id.userQuitBtn, "field 'userQuitBtn'", Button.class);
        target.toAboutHelp = Utils.findRequiredViewAsType(source, R.id.toAboutHelp, "field 'toAboutHelp'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call, after the bindings were cleared, fails at once instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here; a view added there needs a matching
        // line here, or the fragment keeps a reference to it after unbinding.
        target.userPhoto = null;
        target.userPhoneNum = null;
        target.constraintLayout = null;
        target.userBalanceValue = null;
        target.userBalance = null;
        target.userCouponValue = null;
        target.userCoupon = null;
        target.userPointValue = null;
        target.userPoint = null;
        target.toInvite = null;
        target.toMyDriver = null;
        target.toFeeDesc = null;
        target.toAgreement = null;
        target.toAboutUs = null;
        target.toCallService = null;
        target.userQuitBtn = null;
        target.toAboutHelp = null;

        this.target = null;
    }
}
