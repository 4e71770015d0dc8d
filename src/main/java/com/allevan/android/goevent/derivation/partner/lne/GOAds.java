package com.allevan.android.goevent.derivation.partner.lne;

/**
 * A list that shows an ad in one of its rows.
 */
public interface GOAds {

    void refreshAfterAdIsReceived();

    String getAdUnit();

    int getAdRow();

    Boolean getAdIsActivate();
}
