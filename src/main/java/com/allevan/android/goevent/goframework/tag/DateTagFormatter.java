package com.allevan.android.goevent.goframework.tag;

/**
 * A tag formatter whose condition can be put on another table holding the same rows, e.g. Shows
 * for the dates query and ShowsExtended for the shows list.
 */
public interface DateTagFormatter extends ListTagFormatter {

    String getSqlCondition(String table);
}
