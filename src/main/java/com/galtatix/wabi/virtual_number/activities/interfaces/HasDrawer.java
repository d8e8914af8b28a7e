package com.galtatix.wabi.virtual_number.activities.interfaces;

import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;

/**
 * A host activity whose navigation drawer its fragments fill.
 */
public interface HasDrawer {

    Drawer getDrawer();

    AccountHeader getAccountHeader();
}
