package com.seltetix.liaoqu.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a CommonTabLayout: its title and, for the main tabs, the icon when not selected and
 * when selected.
 */
public class CustomTab implements CustomTabEntity {

    private String title;
    private int unselectedIcon;
    private int selectedIcon;

    /**
     * For text-only tabs; both icons stay 0.
     */
    public CustomTab(String title) {
        this.title = title;
    }

    /**
     * Icons are given unselected first, then selected.
     */
    public CustomTab(String title, int unselectedIcon, int selectedIcon) {
        this.title = title;
        this.unselectedIcon = unselectedIcon;
        this.selectedIcon = selectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
