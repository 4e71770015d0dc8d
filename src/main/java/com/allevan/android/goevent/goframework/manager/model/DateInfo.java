package com.allevan.android.goevent.goframework.manager.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A festival day and the first start and last end of its shows (either may be null).
 */
public class DateInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date mDate;
    private final Date mFirst;
    private final Date mLast;

    public DateInfo(Date day, Date first, Date last) {
        mDate = day;
        mFirst = first;
        mLast = last;
    }

    public Date getDate() {
        return mDate;
    }

    public Date getFirst() {
        return mFirst;
    }

    public Date getLast() {
        return mLast;
    }
}
