package com.allevan.android.goevent.goframework.list;

/**
 * Finds the row a list should open on. -1 or -2 means none: the list opens at the top.
 */
public interface SmartIndexFinder<T> {

    int getPreferredPosition();
}
