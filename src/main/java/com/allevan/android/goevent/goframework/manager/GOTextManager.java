package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;

/**
 * The app's words, read by id from the Texts table of the schedule database.
 */
public class GOTextManager {

    private final Context mContext;

    private GOTextManager(Context context) {
        mContext = context;
    }

    public static GOTextManager from(Context context) {
        return new GOTextManager(context.getApplicationContext());
    }

    /**
     * The text of that id, or null when there is none.
     */
    public String getString(int id) {
        Cursor c = GOSQLiteHelper.from(mContext).getReadableDatabase()
                .rawQuery("SELECT text FROM Texts WHERE _id = ?", new String[]{String.valueOf(id)});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
