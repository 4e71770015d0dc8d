package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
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

        GOColorManager colorManager = GOColorManager.from(context);
        StateListDrawable star = new StateListDrawable();
        addState(star, android.R.attr.state_selected, colorManager.getDrawable("favorite_on"));
        addState(star, 0, colorManager.getDrawable("favorite_off"));

        mStar = new ImageView(context);
        mStar.setImageDrawable(star);
        int color = colorManager.getColor("favorite_star");
        if (color != 0) {
            mStar.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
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
        mStar.setSelected(GOFavoriteManager.from(getContext()).isFavorite(type, id));
    }

    private void toggleFavorite() {
        boolean favorite = !GOFavoriteManager.from(getContext()).isFavorite(mType, mId);
        mStar.setSelected(favorite);
        GOFavoriteManager.from(getContext()).setFavorite(mType, mId, favorite);
        if (favorite && mListener != null) {
            mListener.onFavoriteAdded();
        }
    }

    private static void addState(StateListDrawable list, int state, Drawable drawable) {
        if (drawable != null) {
            list.addState(state == 0 ? new int[]{} : new int[]{state}, drawable);
        }
    }
}
