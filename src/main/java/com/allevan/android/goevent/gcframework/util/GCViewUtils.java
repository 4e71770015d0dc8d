package com.allevan.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.view.View;

public class GCViewUtils {

    /**
     * Sets the background of a view, keeping its padding. A null view is ignored.
     */
    public static void setBackground(View v, Drawable d) {
        if (v == null) {
            return;
        }
        int left = v.getPaddingLeft();
        int top = v.getPaddingTop();
        int right = v.getPaddingRight();
        int bottom = v.getPaddingBottom();
        v.setBackground(d);
        // A drawable with padding (a nine-patch) would otherwise replace the view's own padding.
        v.setPadding(left, top, right, bottom);
    }
}
