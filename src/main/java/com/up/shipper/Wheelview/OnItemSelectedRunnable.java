/*
 * Reports the wheel's selected position and item to its listener only when the position is
 * non-negative and differs from the last one reported.
 */
package com.up.shipper.Wheelview;

final class OnItemSelectedRunnable implements Runnable {
    public int oldIndex;
    final WheelView wheelView;

    OnItemSelectedRunnable(WheelView wheelview) {
        wheelView = wheelview;
        oldIndex = -1;
    }

    @Override
    public final void run() {
        if (wheelView.getSelectedPosition() >= 0 && wheelView.getSelectedPosition() != oldIndex) {
            oldIndex = wheelView.getSelectedPosition();
            wheelView.onItemSelectedListener.onItemSelected(wheelView.getSelectedPosition(), wheelView.getSelectedItem());
        }
    }
}
