package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword:fragmentation is not served by any
 * registry): an AppCompatActivity that loads, shows/hides, starts and pops SupportFragments through
 * its support FragmentManager. Back goes to onBackPressedSupport, which pops a started fragment or
 * else finishes the activity.
 */
public class SupportActivity extends AppCompatActivity implements ISupportActivity {
    private final SupportActivityDelegate delegate = new SupportActivityDelegate();

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, toFragment, toFragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Adds all fragments to the container; only the one at showPosition stays shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        TransactionHelper.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, toFragments);
    }

    public void showHideFragment(SupportFragment showFragment) {
        TransactionHelper.showHide(getSupportFragmentManager(), showFragment);
    }

    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return TransactionHelper.find(getSupportFragmentManager(), fragmentClass);
    }

    /**
     * Starts toFragment on top of the activity's top fragment, in that fragment's container.
     */
    public void start(SupportFragment toFragment) {
        SupportFragment top = TransactionHelper.top(getSupportFragmentManager());
        if (top == null) {
            throw new IllegalStateException("There is no fragment to start from, call loadRootFragment() first");
        }
        TransactionHelper.start(top, toFragment);
    }

    /**
     * Pops the last started fragment off the back stack; does nothing when none was started.
     */
    public void pop() {
        TransactionHelper.pop(getSupportFragmentManager());
    }
}
