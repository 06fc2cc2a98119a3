// Stand-in for Fragmentation's me.yokeyword.fragmentation.SupportFragment (the library is not
// served for android.support): a support Fragment that reports when it becomes visible or
// invisible to the user (shown/hidden, pager page selected, resumed/paused, parent visibility),
// with a lazy-init hook on the first visibility, and that can show one child fragment while
// hiding the others.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {

    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Shows showFragment among this fragment's children and hides every other child.
     */
    public void showHideFragment(ISupportFragment showFragment) {
        SupportActivity.showHide(getChildFragmentManager(), (Fragment) showFragment);
    }

    /** Visible = resumed, not hidden, selected in its pager, and its parent visible too. */
    private void updateVisibility() {
        if (!isResumed()) {
            return;
        }
        dispatchVisible(!isHidden() && getUserVisibleHint() && isParentVisible());
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).isSupportVisible();
        }
        return parent.isVisible() && parent.getUserVisibleHint();
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        // Children follow their parent.
        if (isAdded()) {
            FragmentManager fm = getChildFragmentManager();
            for (Fragment child : fm.getFragments()) {
                if (child instanceof SupportFragment) {
                    if (visible) {
                        ((SupportFragment) child).updateVisibility();
                    } else {
                        ((SupportFragment) child).dispatchVisible(false);
                    }
                }
            }
        }
    }

    /** The deepest visible fragment gets the back press first. */
    boolean dispatchBackPressed() {
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment && ((SupportFragment) child).isSupportVisible()
                        && ((SupportFragment) child).dispatchBackPressed()) {
                    return true;
                }
            }
        }
        return onBackPressedSupport();
    }
}
