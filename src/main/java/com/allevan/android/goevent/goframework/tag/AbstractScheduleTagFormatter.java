/*
 * Builds the tag condition that a schedule list adds to its SQL, and picks a cell's tag colour.
 * The constructor starts a background load of the type's tags. When the load is done it stores the
 * tags and calls the listener on the main thread. Until then the tag list is empty and cell
 * colours are 0. The restricted ids and the current tag each add one subquery on the type's link
 * table. getSqlCondition and getSqlArguments must agree in placeholder order. Subclasses only
 * choose which id arrays to pass.
 */
package com.allevan.android.goevent.goframework.tag;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.AsyncTask;
import android.util.Log;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.manager.GOTagManager.Tag;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tag filtering of a schedule list. The tags of the object type load in the background; the
 * listener is called on the main thread once they are there.
 * Restricted tags always apply to the list; the current tag (chosen in the picker) applies too.
 */
public abstract class AbstractScheduleTagFormatter implements ListTagFormatter {

    private static final String TAG = "TagFormatter";

    /**
     * Any of the three id arrays may be null. Only the restricted ids change the SQL; the filter
     * and exclude ids only shape the picker list.
     */
    private final int[] mFilterIds;
    private final int[] mExcludeIds;
    private final int[] mRestrictedIds;
    private final int mObjectType;
    private final int mTextId;

    /**
     * The list is replaced once on the main thread, but it may also be read by a loader's
     * background thread, so it is volatile and never changed in place.
     */
    private volatile List<Tag> mTags = Collections.emptyList();
    /**
     * This is also volatile, because a cursor loader reads it through getSqlCondition and
     * getSqlArguments off the main thread.
     */
    private volatile Tag mCurrentTag;

    protected AbstractScheduleTagFormatter(Context context, final OnTagFormatterListener listener, int[] filterIds, int[] excludeIds,
                                           int[] restrictedIds, final int objectType, int textId) {
        mFilterIds = filterIds;
        mExcludeIds = excludeIds;
        mRestrictedIds = restrictedIds;
        mObjectType = objectType;
        mTextId = textId;

        final Context appContext = context.getApplicationContext();
        // AsyncTask.execute must be called on the main thread, so these formatters must be built
        // there.
        new AsyncTask<Void, Void, List<Tag>>() {

            @Override
            protected List<Tag> doInBackground(Void... params) {
                try {
                    return GOTagManager.from(appContext).getTags(objectType);
                } catch (SQLException e) {
                    Log.e(TAG, "Tags of type " + objectType + " could not be read", e);
                    return Collections.emptyList();
                }
            }

            @Override
            protected void onPostExecute(List<Tag> tags) {
                mTags = tags;
                if (listener != null) {
                    listener.onTagFormatterInitialized(AbstractScheduleTagFormatter.this);
                }
            }
        }.execute();
    }

    /**
     * The tags offered in the picker: the restricted ones when given, else the filter ids' tags
     * (all tags of the type when there are no filter ids); less the excluded ones.
     */
    public List<Tag> getTagList() {
        // Example: with no restricted ids, filter ids {3,5} and exclude ids {5}, only tag 3 is
        // offered. With null filter ids, every loaded tag except 5 is offered.
        int[] offered = hasRestriction() ? mRestrictedIds : mFilterIds;
        List<Tag> list = new ArrayList<Tag>();
        for (Tag tag : mTags) {
            if ((offered == null || contains(offered, tag.getId())) && !contains(mExcludeIds, tag.getId())) {
                list.add(tag);
            }
        }
        return list;
    }

    public String getMainSelectorText(Context context) {
        return GOTextManager.from(context).getString(mTextId);
    }

    /**
     * @param tag the tag to filter on, null for all
     */
    public void setCurrentTag(Tag tag) {
        mCurrentTag = tag;
    }

    public Tag getCurrentTag() {
        return mCurrentTag;
    }

    @Override
    public String getSqlCondition() {
        return getSqlCondition(getTable(mObjectType));
    }

    /**
     * "table._id IN (SELECT object_id FROM linkTable WHERE tag_id IN (?,..))" for the restricted
     * tags, AND "table._id IN (SELECT object_id FROM linkTable WHERE tag_id = ?)" for the current
     * tag; null when neither applies.
     */
    public String getSqlCondition(String table) {
        StringBuilder condition = new StringBuilder();
        // The subquery's parenthesis is closed by whichever clause follows, "IN (...))" or "= ?)".
        String select = table + "._id IN (SELECT object_id FROM " + getLinkTable(mObjectType) + " WHERE tag_id ";
        // Example: restricted ids {3,7}, a current tag and the SHOW type give "ShowsExtended._id
        // IN (SELECT object_id FROM ShowsTags WHERE tag_id IN (?,?)) AND ShowsExtended._id IN
        // (SELECT object_id FROM ShowsTags WHERE tag_id = ?)".
        if (hasRestriction()) {
            condition.append(select).append("IN (");
            for (int i = 0; i < mRestrictedIds.length; i++) {
                condition.append(i == 0 ? "?" : ",?");
            }
            condition.append("))");
        }
        if (getCurrentTag() != null) {
            if (condition.length() > 0) {
                condition.append(" AND ");
            }
            condition.append(select).append("= ?)");
        }
        // With null, GOSQLiteCursorLoader adds no filter and asks for no tag arguments.
        return condition.length() == 0 ? null : condition.toString();
    }

    @Override
    public String[] getSqlArguments() {
        // The values are added in the same order as the placeholders of getSqlCondition:
        // restricted ids first, then the current tag's id. For the example above with tag 9, that
        // gives ["3","7","9"].
        List<String> args = new ArrayList<String>();
        if (hasRestriction()) {
            for (int id : mRestrictedIds) {
                args.add(String.valueOf(id));
            }
        }
        Tag current = mCurrentTag;
        if (current != null) {
            args.add(String.valueOf(current.getId()));
        }
        return args.toArray(new String[args.size()]);
    }

    @Override
    public int getCellTagColor(Cursor cursor) {
        // The column holds comma-separated tag ids. They are checked in column order, and the
        // first id that matches a loaded tag decides the colour. Example: "12, 5" tries 12 before
        // 5, and trim() lets " 5" match. The result is 0 when the column is null, when nothing
        // matches, or when the matched tag has no valid colour.
        String tags = GCCursor.getString(cursor, "Tags");
        if (tags == null) {
            return 0;
        }
        for (String id : tags.split(",")) {
            for (Tag tag : mTags) {
                if (id.trim().equals(String.valueOf(tag.getId()))) {
                    return tag.getColor();
                }
            }
        }
        return 0;
    }

    private boolean hasRestriction() {
        return mRestrictedIds != null && mRestrictedIds.length > 0;
    }

    private static boolean contains(int[] ids, int id) {
        if (ids != null) {
            for (int i : ids) {
                if (i == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any other object type throws here, so the formatter can be built but getSqlCondition() fails
     * when a query is built.
     */
    private static String getTable(int objectType) {
        switch (objectType) {
            case GOUtils.BaseType.EVENT:
                return "Events";
            case GOUtils.BaseType.SHOW:
                return "ShowsExtended";
            case GOUtils.BaseType.ARTIST:
                return "Artists";
            case GOUtils.BaseType.VENUE:
                return "Venues";
            default:
                throw new IllegalArgumentException("No table for object type " + objectType);
        }
    }

    private static String getLinkTable(int objectType) {
        switch (objectType) {
            case GOUtils.BaseType.EVENT:
                return "EventsTags";
            case GOUtils.BaseType.SHOW:
                return "ShowsTags";
            case GOUtils.BaseType.ARTIST:
                return "ArtistsTags";
            case GOUtils.BaseType.VENUE:
                return "VenuesTags";
            default:
                throw new IllegalArgumentException("No tag table for object type " + objectType);
        }
    }

    /**
     * Called once on the main thread when the tag load ends, even if it failed.
     */
    public interface OnTagFormatterListener {
        void onTagFormatterInitialized(ListTagFormatter tagFormatter);
    }
}
