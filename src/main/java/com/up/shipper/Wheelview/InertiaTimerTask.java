/*
 * Timer task that plays a fling on WheelView. Each run moves totalScrollY by one step and slows
 * the velocity. It posts message 1000 to the view's handler after each step, and posts 2000 and
 * cancels itself once the velocity drops to 20 or below.
 */
package com.up.shipper.Wheelview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    // Sentinel value until the first run picks the starting velocity
    float currentVelocity = 2.14748365E9F;
    final float velocityY;

    final WheelView wheelView;

    InertiaTimerTask(WheelView wheelview, float velocityY) {
        wheelView = wheelview;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == 2.14748365E9F) {
            // The starting speed is capped at 2000 either way, so a fling of -3500 starts at
            // -2000.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            cancel();
            wheelView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity/100 pixels. At 2000 it moves 20 px, and with a decay of 20 per run
        // the fling stops after about 99 runs.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        WheelView view = wheelView;
        view.totalScrollY = view.totalScrollY - i;
        if (!wheelView.isLoop) {
            float itemHeight = wheelView.itemHeightOuter;
            // Without looping, scroll is limited to -initPosition*itemHeight through
            // (size-1-initPosition)*itemHeight. With initPosition 2, item height 50 and 10 items,
            // that is -100 to 350.
            if (wheelView.totalScrollY <= (int) ((- wheelView.initPosition) * itemHeight)) {
                // Hitting a bound sets a speed of ±40, which the decay below cuts to ±20, so the
                // next run stops the fling at the edge.
                currentVelocity = 40F;
                wheelView.totalScrollY = (int) ((- wheelView.initPosition) * itemHeight);
            } else if (wheelView.totalScrollY >= (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight)) {
                wheelView.totalScrollY = (int) ((wheelView.items.size() - 1 - wheelView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        wheelView.handler.sendEmptyMessage(1000);
    }
}
