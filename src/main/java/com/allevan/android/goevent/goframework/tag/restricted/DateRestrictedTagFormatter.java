/*
 * Adds the table-parameter form of the condition to the restricted formatter, for the dates query.
 */
package com.allevan.android.goevent.goframework.tag.restricted;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.DateTagFormatter;

/**
 * ListRestrictedTagFormatter whose condition also serves the dates query (on Shows).
 */
public class DateRestrictedTagFormatter extends ListRestrictedTagFormatter implements DateTagFormatter {

    /**
     * No filter or exclude ids apply; the restricted ids define both the picker and the filter.
     */
    public DateRestrictedTagFormatter(Context context, OnTagFormatterListener listener, int[] restrictedIds, int objectType, int textId) {
        super(context, listener, restrictedIds, objectType, textId);
    }
}
