/*
 * Keeps the user's favorites as "type:id" strings in one string set of the app's shared
 * preferences, and tells registered listeners after each change. Callers get the shared instance
 * through from(). They can then read a favorite with isFavorite or write one with setFavorite.
 * setFavorite rewrites the whole set and then calls each listener on the calling thread. The
 * listener list is the only shared state guarded by the instance lock.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Favorites stored as "type:id" entries of a string set in the shared preferences.
 * One manager per application context, so every screen shares its listeners.
 */
public class GOFavoriteManager {

    private static GOFavoriteManager sInstance;

    private final Context mContext;
    private final List<FavoriteListener> mListeners = new ArrayList<FavoriteListener>();

    private GOFavoriteManager(Context appContext) {
        mContext = appContext;
    }

    /**
     * A new instance replaces the old one when the application context differs, and that drops
     * every listener registered on the old instance.
     */
    public static synchronized GOFavoriteManager from(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new GOFavoriteManager(appContext);
        }
        return sInstance;
    }

    /**
     * Null and duplicate listeners are ignored, so a listener added twice is still called once per
     * change.
     */
    public synchronized void addFavoriteListener(FavoriteListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeFavoriteListener(FavoriteListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Example: type 1 and id 42 look up the entry "1:42"; a missing set counts as empty.
     */
    public boolean isFavorite(int type, int id) {
        return getPreferences().getStringSet(GOUtils.getFavoriteKey(), Collections.<String>emptySet()).contains(entry(type, id));
    }

    public void setFavorite(int type, int id, boolean favorite) {
        SharedPreferences prefs = getPreferences();
        // The set returned by the preferences must not be changed: work on a copy.
        Set<String> favorites = new HashSet<String>(prefs.getStringSet(GOUtils.getFavoriteKey(), Collections.<String>emptySet()));
        if (favorite) {
            favorites.add(entry(type, id));
        } else {
            favorites.remove(entry(type, id));
        }
        // apply() writes asynchronously, but later getStringSet calls on the same preferences
        // already see the new set.
        prefs.edit().putStringSet(GOUtils.getFavoriteKey(), favorites).apply();

        // The listeners are called from a copy taken under the lock, so a listener may add or
        // remove listeners during its callback without disturbing the loop.
        List<FavoriteListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<FavoriteListener>(mListeners);
        }
        // Listeners get only the new state, not the type and id. They are called even when the
        // entry was already in that state.
        for (FavoriteListener listener : listeners) {
            listener.onFavoriteChanged(favorite);
        }
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The type and id must both be part of the entry, because the same id can exist under several
     * types.
     */
    private static String entry(int type, int id) {
        return type + ":" + id;
    }

    public interface FavoriteListener {
        void onFavoriteChanged(boolean newFavoriteState);
    }
}
