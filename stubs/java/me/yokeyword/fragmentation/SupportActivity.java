// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportActivity (the library is not
// served for android.support): an AppCompatActivity that installs several root fragments in one
// container, shows one of them at a time, and routes the back press to the visible fragment first.
package me.yokeyword.fragmentation;

import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all toFragments to the container; the one at showPosition stays shown, the others are
     * added hidden.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, ISupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            Fragment fragment = (Fragment) toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows showFragment and hides every other fragment of the activity's fragment manager.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        showHide(getSupportFragmentManager(), (Fragment) showFragment);
    }

    static void showHide(FragmentManager fm, Fragment show) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment != show && fragment.isAdded() && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.show(show).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).isSupportVisible()
                    && ((SupportFragment) fragment).dispatchBackPressed()) {
                return;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Called when no visible fragment consumed the back press: pops the back stack, or finishes
     * the activity when it is empty.
     */
    public void onBackPressedSupport() {
        // Any back-stack entry is popped here, while Fragmentation pops only when more than one
        // entry remains and otherwise finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }
}
