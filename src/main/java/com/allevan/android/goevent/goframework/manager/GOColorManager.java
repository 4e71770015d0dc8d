package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ListView;

/**
 * Colours and pictures of the app, looked up by resource name (res/values colors, res/drawable).
 */
public class GOColorManager {

    private final Context mContext;

    private GOColorManager(Context context) {
        mContext = context;
    }

    /**
     * The manager holds no state of its own, so a new one is cheap.
     */
    public static GOColorManager from(Context context) {
        return new GOColorManager(context.getApplicationContext());
    }

    /**
     * The colour resource of that name, 0 when there is none.
     */
    public int getColor(String name) {
        int id = getIdentifier(name, "color");
        return id == 0 ? 0 : mContext.getColor(id);
    }

    /**
     * The drawable resource of that name (a new instance), null when there is none.
     */
    public Drawable getDrawable(String name) {
        int id = getIdentifier(name, "drawable");
        return id == 0 ? null : mContext.getDrawable(id);
    }

    /**
     * The same colour 20% darker, with the same alpha.
     */
    public int colorAsPressed(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    public ColorStateList getColorStateList(int normal, int pressed, int selected) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {}},
                new int[]{pressed, selected, normal});
    }

    /**
     * A background of the named colours for the normal, pressed, selected and disabled states,
     * with corners of radiusDp.
     */
    public Drawable getButtonRoundedBackgroundDrawable(String normal, String pressed, String selected, String disabled, int radiusDp) {
        float radius = radiusDp * mContext.getResources().getDisplayMetrics().density;
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, roundedRect(getColor(disabled), radius));
        drawable.addState(new int[]{android.R.attr.state_pressed}, roundedRect(getColor(pressed), radius));
        drawable.addState(new int[]{android.R.attr.state_selected}, roundedRect(getColor(selected), radius));
        drawable.addState(new int[]{}, roundedRect(getColor(normal), radius));
        return drawable;
    }

    /**
     * Removes the divider between the rows of a list.
     */
    public void removeDefaultListSeparatorColor(ListView listView) {
        if (listView != null) {
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
    }

    private int getIdentifier(String name, String type) {
        if (name == null) {
            return 0;
        }
        Resources res = mContext.getResources();
        return res.getIdentifier(name, type, mContext.getPackageName());
    }

    private static Drawable roundedRect(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.RECTANGLE);
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }
}
