package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword:fragmentation is not served by any
 * registry). A fragment is "support visible" while it is resumed, not hidden, has the user-visible
 * hint and its SupportFragment parent (if any) is visible; the first time it becomes visible after
 * its view was created, onLazyInitView runs. onEnterAnimationEnd runs once the view is set up.
 * start/pop work on the FragmentManager holding this fragment, the child loading/showing on its
 * child FragmentManager.
 */
public class SupportFragment extends Fragment {
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() != null) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view is initialised again on its next visible.
        supportVisible = false;
        lazyInitDone = false;
    }

    private void dispatchSupportVisible() {
        Fragment parent = getParentFragment();
        boolean parentVisible = !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint() && parentVisible && getView() != null;
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible && !lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).dispatchSupportVisible();
                }
            }
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    /**
     * Called the first time the fragment becomes visible after its view was created.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called once the fragment's view is in place (this stand-in has no enter animations to wait
     * for).
     */
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /**
     * The animations this fragment is started with; null means none.
     */
    public FragmentAnimator onCreateFragmentAnimator() {
        return null;
    }

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        TransactionHelper.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment) {
        TransactionHelper.showHide(getChildFragmentManager(), showFragment);
    }

    /**
     * Looks among this fragment's siblings (the FragmentManager holding it).
     */
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionHelper.find(getParentFragmentManager(), fragmentClass);
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return TransactionHelper.find(getChildFragmentManager(), fragmentClass);
    }

    /**
     * Opens toFragment over this one, in this fragment's container; pop returns here.
     */
    public void start(SupportFragment toFragment) {
        TransactionHelper.start(this, toFragment);
    }

    public void pop() {
        TransactionHelper.pop(getParentFragmentManager());
    }

    public void hideSoftInput() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
