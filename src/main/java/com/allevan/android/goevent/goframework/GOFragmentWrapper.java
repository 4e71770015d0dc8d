package com.allevan.android.goevent.goframework;

/**
 * A fragment that takes the search request of its host activity.
 */
public interface GOFragmentWrapper {

    boolean onSearchRequested();
}
