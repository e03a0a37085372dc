package com.welnotro.customer.navmenu;

/**
 * Implemented by a screen with a navigation drawer; the drawer's adapter closes it on a tap.
 */
public interface DrawerOpenCloseListener {
    void closeDrawer();
}
