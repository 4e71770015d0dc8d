package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * A picture of res/drawable, by name, painted in one colour, and in another one when pressed.
 * A missing picture gives an empty drawable.
 */
public class AutoColorDrawable extends StateListDrawable {

    public AutoColorDrawable(Context context, String pictureName, String colorName, String pressedColorName) {
        this(context, pictureName, GOColorManager.from(context).getColor(colorName), GOColorManager.from(context).getColor(pressedColorName));
    }

    protected AutoColorDrawable(Context context, String pictureName, int color, int pressedColor) {
        Drawable pressed = tinted(context, pictureName, pressedColor);
        Drawable normal = tinted(context, pictureName, color);
        if (pressed != null && normal != null) {
            addState(new int[]{android.R.attr.state_pressed}, pressed);
            addState(new int[]{}, normal);
        }
    }

    private static Drawable tinted(Context context, String pictureName, int color) {
        Drawable d = GOColorManager.from(context).getDrawable(pictureName);
        if (d == null) {
            return null;
        }
        // mutate so that the two states do not share one colour filter
        d = d.mutate();
        d.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return d;
    }
}
