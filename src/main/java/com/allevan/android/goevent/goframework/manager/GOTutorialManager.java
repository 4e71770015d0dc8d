package com.allevan.android.goevent.goframework.manager;

public class GOTutorialManager {

    /**
     * The tutorials of this app, one per schedule screen.
     */
    public enum Type {
        EVENTS,
        SHOWS,
        TIMELINE
    }
}
