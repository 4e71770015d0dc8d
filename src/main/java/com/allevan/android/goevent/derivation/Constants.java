package com.allevan.android.goevent.derivation;

public class Constants {

    /**
     * Which rows of the schedule lists carry a favorite star: none, the show rows themselves, or the
     * artists and events the rows are about.
     */
    public enum FavoriteMode {
        Disabled,
        Show,
        ArtistEvent
    }
}
