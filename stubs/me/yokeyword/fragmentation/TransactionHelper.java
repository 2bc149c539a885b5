package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Part of the Fragmentation stand-in (not served by any registry): the fragment transactions
 * shared by SupportActivity and SupportFragment. Fragments are tagged with their class name.
 */
final class TransactionHelper {

    private TransactionHelper() {
    }

    static void loadMultipleRoot(FragmentManager fm, int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            ft.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Shows the given fragment and hides the other fragments of its container.
     */
    static void showHide(FragmentManager fm, SupportFragment showFragment) {
        if (showFragment == null) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != showFragment && fragment.getId() == showFragment.getId() && !fragment.isHidden()) {
                ft.hide(fragment);
            }
        }
        ft.show(showFragment).commitAllowingStateLoss();
    }

    /**
     * The last added fragment of exactly this class in the given manager, or null.
     */
    @SuppressWarnings("unchecked")
    static <T extends SupportFragment> T find(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.getClass() == fragmentClass) {
                return (T) fragment;
            }
        }
        return null;
    }

    /**
     * The last added, shown SupportFragment of the manager, or null.
     */
    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (SupportFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Adds to into from's container on top of from, hides from, and puts both steps on the back
     * stack so pop brings from back.
     */
    static void start(SupportFragment from, SupportFragment to) {
        FragmentManager fm = from.getParentFragmentManager();
        String tag = to.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        FragmentAnimator animator = to.onCreateFragmentAnimator();
        if (animator != null) {
            ft.setCustomAnimations(animator.getEnter(), animator.getExit(), animator.getPopEnter(), animator.getPopExit());
        }
        ft.add(from.getId(), to, tag)
                .hide(from)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    static void pop(FragmentManager fm) {
        if (!fm.isStateSaved() && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }
}
