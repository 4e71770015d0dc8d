/*
 * Builds one list row by inflating a layout into a vertical LinearLayout and offering setters that
 * fill each part and show or hide it. Text lines go through setLine, which hides a null or empty
 * line, so a reused cell never keeps an old line visible. The second subtitle depends on both its
 * text and the cell size, so setCellSize and setSubtitle2 may be called in either order and the
 * later call settles its visibility.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.tinthepark.R;

/**
 * A row of the schedule lists: optional section header, tag colour strip, title, subtitle,
 * second subtitle (Large cells) and a container for an ad below the row.
 */
public class GOListViewCell extends LinearLayout {

    public enum CellSize { Small, Large }

    private final TextView mHeader;
    private final View mTagColor;
    private final TextView mTitle;
    private final TextView mSubtitle;
    private final TextView mSubtitle2;
    private final LinearLayout mAdViewContainer;
    /**
     * Small by default, so a second subtitle set before any setCellSize call stays hidden.
     */
    private CellSize mCellSize = CellSize.Small;

    public GOListViewCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Attaching to this cell puts the layout's views under it, so the findViewById calls below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.go_list_view_cell, this, true);
        mHeader = (TextView) findViewById(R.id.cell_header);
        mTagColor = findViewById(R.id.cell_tag_color);
        mTitle = (TextView) findViewById(R.id.cell_title);
        mSubtitle = (TextView) findViewById(R.id.cell_subtitle);
        mSubtitle2 = (TextView) findViewById(R.id.cell_subtitle2);
        mAdViewContainer = (LinearLayout) findViewById(R.id.cell_ad_container);
    }

    public void setCellSize(CellSize cellSize) {
        mCellSize = cellSize;
        // Re-applies visibility to the text already there. For example, switching to Large reveals
        // a second subtitle that was set while the cell was Small.
        setLine(mSubtitle2, mSubtitle2.getText(), cellSize == CellSize.Large);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        setLine(mSubtitle, subtitle, true);
    }

    public void setSubtitle2(String subtitle) {
        setLine(mSubtitle2, subtitle, mCellSize == CellSize.Large);
    }

    /**
     * Shows the section header above the row; null hides it.
     */
    public void setHeader(String header) {
        mHeader.setText(header);
        // The text is set even when null, so a reused cell drops its old header.
        mHeader.setVisibility(header == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Colours the strip at the row's start; 0 hides it.
     */
    public void setTagColor(int color) {
        mTagColor.setBackgroundColor(color);
        // Colour 0 is fully transparent, so it doubles as the "no tag" value.
        mTagColor.setVisibility(color == 0 ? View.GONE : View.VISIBLE);
    }

    public LinearLayout getAdViewContainer() {
        return mAdViewContainer;
    }

    private static void setLine(TextView line, CharSequence text, boolean shown) {
        line.setText(text);
        // The line is visible only when it is allowed and has text. With shown true and text "",
        // the line still hides.
        line.setVisibility(shown && text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
