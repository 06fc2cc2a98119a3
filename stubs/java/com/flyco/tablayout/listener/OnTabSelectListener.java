// Stand-in for FlycoTabLayout's com.flyco.tablayout.listener.OnTabSelectListener (the 2.x library
// is not served for android.support): told when the user taps a tab.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tab other than the current one was tapped. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
