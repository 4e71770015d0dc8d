/*
 * Shows a horizontal bar of equal-width buttons, one per sort order passed to init, and tracks
 * which one is selected. Each button holds its GOSortOrderItem as its tag. A click marks the
 * button selected and then tells the listener, while setSelectedSortOrder marks a button without
 * any callback. Orders are matched by their SQL expression, not by identity, so an equal item,
 * such as one restored from serialized state, still selects its button. An item can also supply a
 * header checker for list sections, built per cursor by a provider stored in the item.
 */
package com.allevan.android.goevent.goframework.widget.sort;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allevan.android.goevent.gcframework.util.GCViewUtils;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.list.SmartIndexFinder;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.io.Serializable;

/**
 * A bar with one button per sort order; the selected order's button is marked selected.
 */
public class GOSortOrderView extends LinearLayout {

    public interface SortOrderChangeListener {
        void onSelectSortOrder(GOSortOrderItem sortOrder);
    }

    /**
     * Extends Serializable so that an item holding a provider can still be serialized as a whole.
     */
    public interface HeaderCheckerProvider extends Serializable {
        HeaderChecker<?> getHeaderChecker(Cursor cursor);
    }

    /**
     * A sort order: its label (a text id) and its SQL ORDER BY expression.
     */
    public static class GOSortOrderItem implements Serializable {

        private static final long serialVersionUID = 1L;

        public final int mTextId;
        public final String mSqlSortExpression;
        private final HeaderCheckerProvider mHeaderCheckerProvider;

        public GOSortOrderItem(int textId, String sqlExpression) {
            this(textId, sqlExpression, null);
        }

        public GOSortOrderItem(int textId, String sqlExpression, HeaderCheckerProvider headerCheckerProvider) {
            mTextId = textId;
            mSqlSortExpression = sqlExpression;
            mHeaderCheckerProvider = headerCheckerProvider;
        }

        public HeaderChecker<?> getHeaderChecker(Cursor cursor) {
            // With no provider the list has no sections. Otherwise a new checker is built for each
            // cursor passed in.
            return mHeaderCheckerProvider == null ? null : mHeaderCheckerProvider.getHeaderChecker(cursor);
        }

        public SmartIndexFinder<?> getSmartIndexFinder(Cursor cursor) {
            // No item here supplies an index finder.
            return null;
        }
    }

    private SortOrderChangeListener mListener;

    public GOSortOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Makes one button per order, labelled with the text of its text id.
     */
    public void init(GOSortOrderItem[] sortOrders) {
        // Clears the previous buttons so init can run again with a new set of orders.
        removeAllViews();
        GOColorManager colorManager = GOColorManager.from(getContext());
        int normal = colorManager.getColor("text_subtitle");
        int selected = colorManager.getColor("holo_theme");
        for (final GOSortOrderItem item : sortOrders) {
            Button button = new Button(getContext());
            button.setAllCaps(false);
            // A null animator removes the button's default press animation.
            button.setStateListAnimator(null);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setText(GOTextManager.from(getContext()).getString(item.mTextId));
            button.setTextColor(colorManager.getColorStateList(normal, selected, selected));
            GCViewUtils.setBackground(button, colorManager.getButtonRoundedBackgroundDrawable("list_header_background", "searchcontainer_background_pressed", "searchcontainer_background", "button_background_disabled", 0));
            // The tag lets setSelectedSortOrder map each button back to its order.
            button.setTag(item);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bar is marked before the listener is called, so the listener sees the
                    // new selection already shown.
                    setSelectedSortOrder(item);
                    if (mListener != null) {
                        mListener.onSelectSortOrder(item);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly. For example, two orders get half the
            // width each.
            addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSortOrderChangeListener(SortOrderChangeListener listener) {
        mListener = listener;
    }

    /**
     * Marks the button of that order (same SQL expression) without telling the listener.
     */
    public void setSelectedSortOrder(GOSortOrderItem sortOrder) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is expected to be a button added by init, since each tag is cast to
            // GOSortOrderItem.
            GOSortOrderItem item = (GOSortOrderItem) getChildAt(i).getTag();
            // A null order clears every selection. TextUtils.equals also counts two null
            // expressions as equal.
            getChildAt(i).setSelected(sortOrder != null && TextUtils.equals(item.mSqlSortExpression, sortOrder.mSqlSortExpression));
        }
    }
}
