/*
 * Fragment base that inflates the subclass layout into its container, binds ButterKnife and calls
 * onInit with the arguments once the activity is created. Loading calls are passed to the hosting
 * activity when it implements ILoadingView; otherwise nothing happens. isDestory is false from
 * onCreateView until onDestroyView, and checkDestroy reads it together with the activity's state.
 */
package com.cn.brisarex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class LoadingFragment extends SupportFragment implements ILoadingView {
    protected boolean isDestory;
    private AlertDialog loadingDialog;
    private View loadingView;
    private View content;
    protected Unbinder unbinder;      //  butterknife
    /**
     * When a subclass sets this to false, onDestroyView leaves unbinder bound and the subclass
     * must unbind it.
     */
    protected boolean isAutoUnBind = true;  //是否自动解绑butterknife


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestory = false;
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        content = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit(getArguments());
    }

    @Override
    public void onDestroyView() {
        // Set before super.onDestroyView, so checkDestroy already reports true while the view is
        // torn down.
        isDestory = true;
        super.onDestroyView();
        if (isAutoUnBind) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    protected final <T extends View> T findViewById(@IdRes int id) {
        // Returns null before onCreateView has run or for View.NO_ID; otherwise it searches the
        // inflated layout.
        if (content == null || id == View.NO_ID) {
            return null;
        }
        return (T) content.findViewById(id);
    }
    protected void onInit(Bundle bundle) {

    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public void showLoading(String msg) {
        // Both the message and the dialog live in the activity, so fragments hosted by one
        // activity share a single loading dialog.
        if (getActivity() instanceof ILoadingView) {
            ((ILoadingView) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void closeLoading() {
        if (getActivity() instanceof ILoadingView) {
            ((ILoadingView) getActivity()).closeLoading();
        }
    }

    @Override
    public boolean isShowLoading() {
        // Always false here, even while the activity's dialog is showing, because the activity is
        // never asked.
        return false;
    }

    @Override
    public void showToast(String msg) {
        // Uses showToast, while LoadingActivity uses showShort for the same call.
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public boolean checkDestroy() {
        // True once the view is destroyed, when the fragment has no activity, or when the activity
        // is finishing.
        return isDestory || (getActivity() == null || getActivity().isFinishing());
    }
}
