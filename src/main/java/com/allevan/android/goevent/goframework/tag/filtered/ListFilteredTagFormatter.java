package com.allevan.android.goevent.goframework.tag.filtered;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;

/**
 * Offers the filter ids' tags (all tags of the type when null), less the excluded ones; the list
 * is filtered only by the tag chosen in the picker.
 */
public class ListFilteredTagFormatter extends AbstractScheduleTagFormatter {

    public ListFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterIds, int objectType, int textId) {
        this(context, listener, filterIds, null, objectType, textId);
    }

    public ListFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterIds, int[] excludeIds, int objectType, int textId) {
        super(context, listener, filterIds, excludeIds, null, objectType, textId);
    }
}
