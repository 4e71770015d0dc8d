package com.allevan.android.goevent.gcframework.util;

import android.widget.ListView;

public class FastScrollCompatUtil {

    /**
     * Turns the fast scroll thumb on or off. A null list is ignored.
     */
    public static void setFastScrollEnabled(ListView lv, boolean enabled) {
        if (lv != null) {
            lv.setFastScrollEnabled(enabled);
        }
    }
}
