/*
 * Fixes the favorite mode at build time, so rows star the artists and events they show.
 */
package com.allevan.android.goevent.derivation;

/**
 * Features of this app's build.
 */
public class Config_Android {

    public static class Features {

        public static class Favorite {
            public static final Constants.FavoriteMode MODE = Constants.FavoriteMode.ArtistEvent;
        }
    }
}
