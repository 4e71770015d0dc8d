package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tags of the schedule database (Requests.TAG_REQUEST).
 */
public class GOTagManager {

    private final Context mContext;

    private GOTagManager(Context context) {
        mContext = context;
    }

    public static GOTagManager from(Context context) {
        return new GOTagManager(context.getApplicationContext());
    }

    /**
     * The tags of that object type (0 event, 1 show, 2 artist, 4 venue), in _id order.
     */
    public List<Tag> getTags(int objectType) {
        List<Tag> tags = new ArrayList<Tag>();
        Cursor c = GOSQLiteHelper.from(mContext).getReadableDatabase().rawQuery(
                "SELECT * FROM (" + Requests.TAG_REQUEST + ") WHERE object_type = ? ORDER BY _id",
                new String[]{String.valueOf(objectType)});
        try {
            while (c.moveToNext()) {
                tags.add(new Tag(GCCursor.getInt(c, "_id"), GCCursor.getInt(c, "object_type"), GCCursor.getString(c, "title"), GCCursor.getString(c, "color")));
            }
        } finally {
            c.close();
        }
        return tags;
    }

    public static class Tag implements Serializable {

        private static final long serialVersionUID = 1L;

        private final int mId;
        private final int mObjectType;
        private final String mText;
        private final String mColor;

        /**
         * @param color "#RRGGBB" or null
         */
        public Tag(int id, int objectType, String text, String color) {
            mId = id;
            mObjectType = objectType;
            mText = text;
            mColor = color;
        }

        public int getId() {
            return mId;
        }

        public int getObjectType() {
            return mObjectType;
        }

        public String getText() {
            return mText;
        }

        /**
         * The parsed colour, 0 when the tag has none (or one that does not parse).
         */
        public int getColor() {
            if (mColor == null || mColor.isEmpty()) {
                return 0;
            }
            try {
                return Color.parseColor(mColor);
            } catch (IllegalArgumentException e) {
                return 0;
            }
        }

        /**
         * Same tag when same id and object type, so a tag that went through a Bundle still matches.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof Tag && ((Tag) o).mId == mId && ((Tag) o).mObjectType == mObjectType;
        }

        @Override
        public int hashCode() {
            return 31 * mId + mObjectType;
        }
    }
}
