/*
 * Builds and shows two pop-ups through the shared CustomDialog builder: one from the no-car layout
 * and one from the error-area layout. Each wraps its content and wires a single confirm view to
 * the listener the caller passes in.
 */
package com.up.shipper.ui.delivery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.up.common.dialog.CustomDialog;
import com.up.shipper.R;

public class DeliveryDialog {

    public CustomDialog.Builder nocarbuilder;
    public CustomDialog nocardialog;

    public CustomDialog.Builder areabuilder;
    public CustomDialog areadialog;


    /**
     * Each call makes a fresh builder and dialog and overwrites the public fields, so they hold
     * only the latest pair. The caller's listener is the only click handler added, and it is
     * attached to the confirm view.
     */
    public void showNocar(Context context,View.OnClickListener listener){
        nocarbuilder = new CustomDialog.Builder(context);

        nocardialog = nocarbuilder
                .cancelTouchout(false)
                .view(R.layout.window_no_car)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.comfirm_nocar,listener)
                .build();

        nocardialog.show();
    }

    /**
     * Follows the same steps as showNocar, using the error-area layout and that layout's confirm
     * id.
     */
    public void showErrorarea(Context context,View.OnClickListener listener){
        areabuilder = new CustomDialog.Builder(context);

        areadialog = areabuilder
                .cancelTouchout(false)
                .view(R.layout.window_error_area)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT).width(ViewGroup.LayoutParams.WRAP_CONTENT)
                .style(R.style.Dialog)
                .addViewOnclick(R.id.comfirm_errorarea,listener)
                .build();

        areadialog.show();
    }

}
