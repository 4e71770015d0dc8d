package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.goframework.format.CursorFormatter;
import com.allevan.android.goevent.goframework.format.CursorSimpleStringFormatter;
import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.tag.ListTagFormatter;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;

/**
 * Shows each row in a {@link GOListViewCell}: the "Title" column, the subtitle lines of the
 * formatters, the section header of the header checker and the row's tag colour.
 */
public class GOSimpleCursorAdapter extends BaseCursorAdapter {

    private final GOListViewCell.CellSize mCellSize;
    private final ListTagFormatter mTagFormatter;

    public GOSimpleCursorAdapter(Context context, Cursor cursor, String idColumn, GOListViewCell.CellSize cellSize, ListTagFormatter tagFormatter) {
        super(context, cursor, idColumn);
        mCellSize = cellSize;
        mTagFormatter = tagFormatter;
    }

    protected GOListViewCell instanciateView(Context context) {
        return new GOListViewCell(context);
    }

    @Override
    protected View newView(Context context, Cursor cursor, ViewGroup parent) {
        return instanciateView(context);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        if (!(view instanceof GOListViewCell)) {
            return;
        }
        GOListViewCell cell = (GOListViewCell) view;
        cell.setCellSize(mCellSize);
        cell.setTitle(GCCursor.getString(cursor, "Title"));

        CursorFormatter subtitle = getSubtitleFormatter();
        cell.setSubtitle(subtitle == null ? null : subtitle.format(cursor));
        CursorFormatter subtitle2 = getSubtitle2Formatter();
        cell.setSubtitle2(subtitle2 == null ? null : subtitle2.format(cursor));

        // The checker moves the cursor to compare rows and puts it back.
        HeaderChecker<?> headerChecker = getHeaderChecker(cursor);
        int position = cursor.getPosition();
        cell.setHeader(headerChecker != null && headerChecker.isHeader(position) ? headerChecker.getHeaderText(position) : null);

        cell.setTagColor(mTagFormatter == null ? 0 : mTagFormatter.getCellTagColor(cursor));
    }

    /**
     * The sections of the list, null for none.
     */
    public HeaderChecker<?> getHeaderChecker(Cursor cursor) {
        return null;
    }

    public CursorFormatter getSubtitleFormatter() {
        return new CursorSimpleStringFormatter("Subtitle");
    }

    /**
     * The second subtitle line (Large cells), null for none.
     */
    public CursorFormatter getSubtitle2Formatter() {
        return null;
    }

    /**
     * The column of the id of the row's picture. No picture is loaded: there is no image server.
     */
    protected String getImageColumnId() {
        return "Id";
    }
}
