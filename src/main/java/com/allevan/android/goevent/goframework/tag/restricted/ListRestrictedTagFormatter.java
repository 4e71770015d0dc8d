package com.allevan.android.goevent.goframework.tag.restricted;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.AbstractScheduleTagFormatter;

/**
 * The list shows only rows having one of the restricted tags; the picker offers those tags.
 */
public class ListRestrictedTagFormatter extends AbstractScheduleTagFormatter {

    public ListRestrictedTagFormatter(Context context, OnTagFormatterListener listener, int[] restrictedIds, int objectType, int textId) {
        super(context, listener, null, null, restrictedIds, objectType, textId);
    }
}
