/*
 * A loading dialog whose message can be set before or after its view exists. The isShowing flag
 * makes repeated show and close calls do nothing. showDialog sets the flag, closeDialog dismisses
 * only while it is set, and onDismiss clears it.
 */
package com.up.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.up.common.R;

public class LoadingDialogFragment extends DialogFragment {

    private boolean isShowing;
    private TextView tv_msg;
    /**
     * The message is stored so that text set before onCreateView is applied when the view is
     * inflated.
     */
    private String msg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialogs);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View content_view = inflater.inflate(R.layout.loading_layout, container);
        tv_msg = content_view.findViewById(R.id.tv_msg);
        tv_msg.setText(msg);
        return content_view;
    }

    public void showDialog(FragmentManager manage) {
        // The flag is set before showing, so a second call made before the dialog appears is
        // ignored. If the fragment is still added, a show transaction reuses it instead of adding
        // it again.
        if (!isShowing) {
            isShowing = true;
            if (!isAdded()) {
                show(manage, "");
            } else {
                FragmentTransaction ft = manage.beginTransaction();
                ft.show(this);
                ft.commit();
            }
        }
    }

    public void setMsg(String msg) {
        this.msg = msg;
        if (tv_msg != null) {
            tv_msg.setText(msg);
        }
    }

    public void closeDialog() {
        if (isShowing) {
            dismiss();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag here covers both closeDialog and dismissal by the user, so the next
        // showDialog works again.
        isShowing = false;
    }
}
