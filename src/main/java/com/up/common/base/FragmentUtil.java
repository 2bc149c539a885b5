/*
 * Static helpers that place fragments in a container view through a FragmentManager, either
 * replacing what is there or adding once and later switching visibility. The boolean overloads map
 * hasAnim to a fixed push-left animation pair, or 0 for none, and pass it to the int overloads.
 * Every transaction is committed with commitAllowingStateLoss, so it still runs after state is
 * saved. showFragment calls hideAllFrag to hide the container's other visible fragments before
 * showing the target.
 */
package com.up.common.base;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;

import com.up.common.R;

import java.util.List;

public class FragmentUtil {
    public static void replaceFragment(FragmentManager fragmentManager, int id, Fragment frag, Bundle bundle, boolean hasAnim, boolean canBack) {
        replaceFragment(fragmentManager, id, frag, bundle, hasAnim ? R.anim.push_left_in : 0, hasAnim ? R.anim.push_left_out : 0, canBack);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int id, Fragment frag, Bundle bundle, int animiIn, int animOut, boolean canBack) {
        try {
            FragmentTransaction tran = fragmentManager.beginTransaction();
            tran.setCustomAnimations(animiIn, animOut);
            frag.setArguments(bundle);
            // Tagging with the class name lets the fragment be found later by its class. A second
            // instance of the same class gets the same tag.
            tran.replace(id, frag, frag.getClass().getName());
            // With canBack, the back key undoes this replace; without it, the previous fragment is
            // not restored.
            if (canBack) {
                tran.addToBackStack(null);
            }
            // Any exception from building or committing is caught here, so the call returns
            // normally either way.
            tran.commitAllowingStateLoss();
        } catch (Exception e) {
        }

    }


    public static void showFragment(FragmentManager fragmentManager, int id, Fragment frag, Bundle bundle, boolean hasAnim, boolean canBack) {
        showFragment(fragmentManager, id, frag, bundle, hasAnim ? R.anim.push_left_in : 0, hasAnim ? R.anim.push_left_out : 0, canBack);
    }

    public static void showFragment(FragmentManager fragmentManager, int id, Fragment frag, Bundle bundle, int animiIn, int animOut, boolean canBack) {
        try {
            FragmentTransaction tran = fragmentManager.beginTransaction();
            // The enter animation plays when the fragment comes in, and animOut plays only when
            // the back stack pops it; the plain exit and pop-enter animations are left at 0.
            tran.setCustomAnimations(animiIn, 0, 0, animOut);
            if (canBack) {
                tran.addToBackStack(null);
            }
            // The first call adds the fragment; later calls find it added, so they only hide its
            // siblings and show it, keeping its view and state.
            if (!frag.isAdded()) {
                tran.add(id, frag, frag.getClass().getName());
            } else {
                // hideAllFrag commits its own transaction without a back stack entry, so popping
                // this transaction does not re-show the siblings it hid.
                hideAllFrag(fragmentManager, id, frag);
                tran.show(frag);
            }
            frag.setArguments(bundle);
            tran.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(FragmentManager fragmentManager, Fragment frag) {
        fragmentManager.getFragments();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.remove(frag);
        tran.commitAllowingStateLoss();

    }

    /**
     * A fragment matches only if its view is attached and the view's parent has the id of the
     * container. The target frag is excluded so it is never hidden here.
     */
    private static void hideAllFrag(FragmentManager fragmentManager, int id, Fragment frag) {
        FragmentTransaction tran = fragmentManager.beginTransaction();
        List<Fragment> frags = fragmentManager.getFragments();
        for (int i = 0; i < frags.size(); i++) {
            Fragment tempFrag = frags.get(i);
            //第一次为null，当前frag为null,第一次tempFrag与id可能为空指针
            if (tempFrag != null && tempFrag.getView() != null && ((View) tempFrag.getView().getParent()).getId() == id && !tempFrag.isHidden() && tempFrag != frag) {
                tran.hide(tempFrag);
            }
        }
        tran.commitAllowingStateLoss();
    }

    /**
     * Same filter as hideAllFrag with no exclusion, so every visible fragment in container id is
     * hidden in one transaction.
     */
    public static void hideAllFragment(FragmentManager fragmentManager, int id) {
        List<Fragment> frags = fragmentManager.getFragments();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        for (int i = 0; i < frags.size(); i++) {
            Fragment tempFrag = frags.get(i);
            if (tempFrag != null && tempFrag.getView() != null && ((View)tempFrag.getView().getParent()).getId() == id && !tempFrag.isHidden()) {
                tran.hide(frags.get(i));
            }
        }
        tran.commitAllowingStateLoss();
    }

}
