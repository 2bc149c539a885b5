/*
 * Base DialogFragment that inflates the subclass layout with a ButterKnife binding and then sets
 * up the dialog by hand in onActivityCreated. It turns showsDialog off for the super call, puts
 * the view into the dialog, and restores the owner and saved dialog state itself. It then makes
 * the window transparent and full width. show is queued through the host's support delegate when
 * the activity is an ISupportActivity. showDialog and closeDialog use the class's simple name as
 * the tag: an earlier fragment with that tag is removed first, and calls made after state is saved
 * are skipped.
 */
package com.cn.brisarex.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;

import me.yokeyword.fragmentation.ISupportActivity;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {
    private FragmentManager fragmentManager;
    protected View content;
    protected Unbinder unbinder;

    /**
     * Bundle key under which the framework DialogFragment saves dialog state; it is read here
     * because that restore step is skipped in super.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the parent check in onActivityCreated passes unless
        // something attaches the view to a container.
        content = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //暂时关闭 showsDialog，由下方自行设置对话框内容
        if (getShowsDialog()) {
            // While showsDialog is false, super.onActivityCreated does not set the dialog content
            // or restore its state; the lines below do both, and showsDialog is switched back on
            // so the fragment still shows as a dialog.
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                throw new IllegalStateException(
                        "DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        // Receives getArguments(), which is null when no arguments were set.
        onInit(getArguments());
    }

    @Override
    public void show(final FragmentManager manager, final String tag) {
        // Inside a fragmentation host the show transaction is queued through its support delegate
        // instead of running at once.
        if (getActivity() != null && getActivity() instanceof ISupportActivity) {
            ((ISupportActivity) getActivity()).getSupportDelegate().post(new Runnable() {
                @Override
                public void run() {
                    BaseDialogFragment.super.show(manager, tag);
                }
            });
        } else {
            super.show(manager, tag);
        }
    }

    public abstract int getLayoutId();

    public void onInit(Bundle bundle) {

    }

    @SuppressWarnings("unchecked")
    @Nullable
    public final <T extends View> T findViewById(@IdRes int id) {
        if (content == null || id == View.NO_ID) {
            return null;
        }
        return (T) content.findViewById(id);
    }

    /**
     * 展示一个Dialog
     */
    public void showDialog(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        try {
            // For example, showing a second instance of the same subclass first removes the one
            // tagged with that class's simple name.
            Fragment prev = fragmentManager.findFragmentByTag(this.getClass().getSimpleName());
            if (prev != null && fragmentManager != null) {
                fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
            }
            // Showing after onSaveInstanceState would throw, and showing an already added fragment
            // would add it twice.
            if (!isStateSaved() && !isAdded()) {
                show(fragmentManager, getClass().getSimpleName());
            }
        } catch (Exception e) {
            // When finding, removing or showing throws, an empty transaction is committed instead.
            fragmentManager.beginTransaction().commitAllowingStateLoss();
        }
    }

    /**
     * 关闭Dialog
     */
    public void closeDialog() {
        // Dismisses only while added and before state is saved; at other times nothing happens.
        if (!isStateSaved() && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the framework's dismiss handling, the dialog itself is also cancelled and
        // dismissed.
        dialog.cancel();
        dialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // fragmentManager is set only by showDialog, so a fragment shown through show alone skips
        // this removal.
        if (fragmentManager != null) {
            try {
                Fragment prev = fragmentManager.findFragmentByTag(this.getClass().getSimpleName());
                if (prev != null) {
                    fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
                }
            } catch (Exception e) {
                fragmentManager.beginTransaction().commitAllowingStateLoss();
            }
        }


        // Expects the binding made in onCreateView.
        unbinder.unbind();
        unbinder = null;
    }
}
