package com.allevan.android.goevent.root.mobile.menubar;

/**
 * An activity that draws the app's menubar.
 */
public interface MenuBarOwner {

    GOMenuBar getMenuBar();

    /**
     * Returns the menubar's centre to the default logo.
     */
    void resetMenuBar();
}
