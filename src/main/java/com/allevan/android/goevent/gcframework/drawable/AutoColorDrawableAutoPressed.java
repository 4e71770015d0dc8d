/*
 * Resolves one named colour a single time and hands it, together with its colorAsPressed shade, to
 * AutoColorDrawable, so callers give one colour name instead of two.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * An {@link AutoColorDrawable} whose pressed colour is its colour darkened.
 */
public class AutoColorDrawableAutoPressed extends AutoColorDrawable {

    public AutoColorDrawableAutoPressed(Context context, String pictureName, String colorName) {
        // A missing colour name resolves to 0, and the darkened shade of 0 is also 0.
        this(context, pictureName, GOColorManager.from(context).getColor(colorName));
    }

    private AutoColorDrawableAutoPressed(Context context, String pictureName, int color) {
        super(context, pictureName, color, GOColorManager.from(context).colorAsPressed(color));
    }
}
