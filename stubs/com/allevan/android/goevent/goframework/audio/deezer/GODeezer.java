/*
 * Stand-in for the app's Deezer session (a sign-in service, not rebuilt here): GOUserSession only
 * creates and holds it.
 */
package com.allevan.android.goevent.goframework.audio.deezer;

import android.content.Context;

public class GODeezer {

    private final Context context;

    public GODeezer(Context context) {
        this.context = context;
    }
}
