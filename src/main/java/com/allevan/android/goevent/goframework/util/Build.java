/*
 * Holds a build-time flag, fixed to true, that is read through isServerProductionMode.
 */
package com.allevan.android.goevent.goframework.util;

/**
 * Settings of this build.
 */
public class Build {

    private static final boolean SERVER_PRODUCTION_MODE = true;

    public static boolean isServerProductionMode() {
        return SERVER_PRODUCTION_MODE;
    }
}
