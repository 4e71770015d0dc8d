/*
 * Adds a star to the end of the parent cell's row that switches the shown object in or out of the
 * favorites. setObjectInfo records the object's type and id and sets the star from the stored
 * state. A click flips that state in GOFavoriteManager and updates the star's selected look.
 * setObjectInfo must run before the star can be used, since the toggle reads mId and mType. The
 * listener hears only of additions.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;
import com.allevan.android.tinthepark.R;

/**
 * A cell with a star at the end of its row that adds the object to the favorites or removes it.
 */
public class GOListViewCellFavorite extends GOListViewCell {

    public interface FavoriteCellListener {
        void onFavoriteAdded();
    }

    private final FavoriteCellListener mListener;
    private final ImageView mStar;
    private int mId;
    private int mType;

    public GOListViewCellFavorite(Context context, FavoriteCellListener listener) {
        super(context);
        mListener = listener;

        // The first matching entry wins, so the selected state shows favorite_on and the empty
        // state set, added last, catches every other state with favorite_off.
        StateListDrawable star = new StateListDrawable();
        star.addState(new int[]{android.R.attr.state_selected}, context.getDrawable(R.drawable.favorite_on));
        star.addState(new int[]{}, context.getDrawable(R.drawable.favorite_off));

        mStar = new ImageView(context);
        mStar.setImageDrawable(star);
        // Converts 12 dp to pixels. For example, at density 3.0 this is 36 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        mStar.setPadding(padding, padding, padding, padding);
        // Not focusable, so that the list row itself stays clickable.
        mStar.setFocusable(false);
        mStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });
        ((LinearLayout) findViewById(R.id.cell_row)).addView(mStar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The object this cell shows; the star reflects its favorite state.
     */
    public void setObjectInfo(String title, int id, int type) {
        mId = id;
        mType = type;
        mStar.setContentDescription(title);
        // Read from the manager on each bind, so a recycled cell shows the new object's state
        // rather than the old one's.
        mStar.setSelected(GOFavoriteManager.from(getContext()).isFavorite(type, id));
    }

    private void toggleFavorite() {
        // The new state comes from the stored value, not from the star, so the toggle follows the
        // manager.
        boolean favorite = !GOFavoriteManager.from(getContext()).isFavorite(mType, mId);
        mStar.setSelected(favorite);
        // The star is updated before the state is saved, so the tap shows at once.
        GOFavoriteManager.from(getContext()).setFavorite(mType, mId, favorite);
        // Only adding a favorite notifies the listener; removing one stays silent.
        if (favorite && mListener != null) {
            mListener.onFavoriteAdded();
        }
    }
}
