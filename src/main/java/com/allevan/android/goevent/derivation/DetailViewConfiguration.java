package com.allevan.android.goevent.derivation;

import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.detail.DetailFragment;

public class DetailViewConfiguration {

    /**
     * The detail fragment of an object type: events and artists have one, other types null.
     */
    public static Class getDetailClassForType(int type) {
        return (type == GOUtils.BaseType.EVENT || type == GOUtils.BaseType.ARTIST) ? DetailFragment.class : null;
    }
}
