/*
 * Inflates its layout into itself and keeps a state and two titles. Each setter stores its value
 * and then calls refresh, which picks the title for the state and shows the picture only in the
 * empty state and only when it has a drawable. The setters may therefore be called in any order.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.tinthepark.R;

/**
 * Stands in for a list that has nothing to show: a picture and a title in the empty state,
 * the error title alone in the error state.
 */
public class StatefulView extends LinearLayout {

    public static final int STATE_EMPTY = 667;
    public static final int STATE_ERROR = 666;

    private final ImageView mImage;
    private final TextView mTitle;
    /**
     * A new view starts in the empty state, so it shows the empty title as soon as that title is
     * set.
     */
    private int mState = STATE_EMPTY;
    private String mEmptyTitle;
    private String mErrorTitle;

    public StatefulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.stateful_view, this, true);
        mImage = (ImageView) findViewById(R.id.stateful_image);
        mTitle = (TextView) findViewById(R.id.stateful_title);
        // Runs while both titles are still null, so the title starts blank.
        refresh();
    }

    /**
     * Any value other than STATE_ERROR is treated as the empty state.
     */
    public void setState(int state) {
        mState = state;
        refresh();
    }

    public void setEmptyTitle(String title) {
        mEmptyTitle = title;
        refresh();
    }

    public void setErrorTitle(String title) {
        mErrorTitle = title;
        refresh();
    }

    /**
     * The picture of the empty state, a res/drawable name.
     */
    public void setImageResources(String drawableName) {
        // A name with no drawable clears the image, so refresh keeps it gone even in the empty
        // state.
        mImage.setImageDrawable(GOColorManager.from(getContext()).getDrawable(drawableName));
        refresh();
    }

    private void refresh() {
        boolean error = mState == STATE_ERROR;
        mTitle.setText(error ? mErrorTitle : mEmptyTitle);
        mImage.setVisibility(!error && mImage.getDrawable() != null ? View.VISIBLE : View.GONE);
    }
}
