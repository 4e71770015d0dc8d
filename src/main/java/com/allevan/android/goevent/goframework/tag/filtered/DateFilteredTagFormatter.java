/*
 * Adds the table-parameter form of the condition to the filtered formatter, so the dates query can
 * use the same picker filter on another table.
 */
package com.allevan.android.goevent.goframework.tag.filtered;

import android.content.Context;

import com.allevan.android.goevent.goframework.tag.DateTagFormatter;

/**
 * ListFilteredTagFormatter whose condition also serves the dates query (on Shows).
 */
public class DateFilteredTagFormatter extends ListFilteredTagFormatter implements DateTagFormatter {

    public DateFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterIds, int objectType, int textId) {
        super(context, listener, filterIds, objectType, textId);
    }

    /**
     * No restricted ids are passed up, so only the tag chosen in the picker filters rows.
     */
    public DateFilteredTagFormatter(Context context, OnTagFormatterListener listener, int[] filterIds, int[] excludeIds, int objectType, int textId) {
        super(context, listener, filterIds, excludeIds, objectType, textId);
    }
}
