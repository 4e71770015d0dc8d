/*
 * Each getBoolean call runs the whole configuration query, scans its rows for the key and closes
 * the cursor, so nothing is cached between calls.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.Requests;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;

/**
 * Settings of the AppConfiguration table (Requests.CONFIG_REQUEST).
 */
public class GOConfigManager {

    private final Context mContext;

    private GOConfigManager(Context context) {
        mContext = context;
    }

    public static GOConfigManager from(Context context) {
        return new GOConfigManager(context.getApplicationContext());
    }

    /**
     * True only when the key's value is "true" or "1"; a missing key gives false.
     */
    public boolean getBoolean(String key) {
        Cursor c = GOSQLiteHelper.from(mContext).getReadableDatabase().rawQuery(Requests.CONFIG_REQUEST, null);
        try {
            // Throws when the result lacks either column, rather than reading a wrong index.
            int keyIndex = c.getColumnIndexOrThrow("config_key");
            int valueIndex = c.getColumnIndexOrThrow("value");
            while (c.moveToNext()) {
                // The first row with the key wins; later rows with the same key are never read.
                if (key.equals(c.getString(keyIndex))) {
                    String value = c.getString(valueIndex);
                    // Any other value, such as "True", "yes" or null, counts as false.
                    return "true".equals(value) || "1".equals(value);
                }
            }
            return false;
        } finally {
            c.close();
        }
    }
}
