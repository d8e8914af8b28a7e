package com.galtatix.wabi.virtual_number.activities.interfaces;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * A host activity with bottom tabs, on which its fragments show badges.
 */
public interface HasBottomNavigation {

    AHBottomNavigation getBottomNavigation();

    int getSelectedTab();
}
