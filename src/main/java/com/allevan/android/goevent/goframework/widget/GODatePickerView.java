/*
 * Displays one selected day out of a list of DateInfo entries and lets the user change it. The
 * user can step to the previous or next day, pick a day from a dialog, or ask for the timeline of
 * the current day. Each path updates mSelected and then calls refresh(), which sets the label and
 * enables or dims the buttons. Only after that is the matching listener callback called. Until
 * initDatePicker gives days, the label is empty and every control is disabled.
 */
package com.allevan.android.goevent.goframework.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.manager.model.DateInfo;
import com.allevan.android.tinthepark.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The day bar of the shows list: the timeline button (the left button), previous day, the
 * selected day (a tap lists all days) and next day.
 */
public class GODatePickerView extends LinearLayout {

    /**
     * Previous/next taps go to onDateSelected, a choice in the day list goes to
     * onMonthDateSelected, and the timeline button goes to onTimelineSelected.
     */
    public interface DatePickerSelectionListener {
        void onDateSelected(Date selectedDate, int position);
        void onMonthDateSelected(Date date, int position);
        void onTimelineSelected(Date date);
    }

    private final Button mPrevious;
    private final Button mNext;
    private final Button mTimeline;
    private final TextView mLabel;
    /**
     * This stays null until initDatePicker; every read goes through hasDates() first.
     */
    private List<DateInfo> mDates;
    /**
     * This is an index into mDates. It stays within range while there are days, because moveBy
     * checks bounds and the dialog offers only existing positions.
     */
    private int mSelected;
    private DatePickerSelectionListener mListener;
    private boolean mLeftButtonEnabled = true;

    public GODatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout is attached to this view, so the findViewById calls below find its children.
        LayoutInflater.from(context).inflate(R.layout.go_date_picker, this, true);
        mPrevious = (Button) findViewById(R.id.date_picker_previous);
        mNext = (Button) findViewById(R.id.date_picker_next);
        mTimeline = (Button) findViewById(R.id.date_picker_timeline);
        mLabel = (TextView) findViewById(R.id.date_picker_label);

        // The button labels are read by id from the database texts. A missing text yields null,
        // which leaves the button without text.
        GOTextManager texts = GOTextManager.from(context);
        mPrevious.setText(texts.getString(51321));
        mNext.setText(texts.getString(51322));
        mTimeline.setText(texts.getString(51320));

        mPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBy(-1);
            }
        });
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveBy(1);
            }
        });
        mLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDayList();
            }
        });
        mTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and days are checked here as well, since the listener may not be
                // set yet.
                if (mListener != null && hasDates()) {
                    mListener.onTimelineSelected(getSelectedDate());
                }
            }
        });
        // Before any days are set, this clears the label and disables all four controls.
        refresh();
    }

    /**
     * Shows these days and selects the one of the selected date (same day), else the first.
     */
    public void initDatePicker(List<DateInfo> dates, DatePickerSelectionListener listener, Date selected) {
        mDates = dates;
        mListener = listener;
        // Position 0 is the fallback when no selected date is given or no day matches it.
        mSelected = 0;
        if (dates != null && selected != null) {
            // A day matches when GCSQLiteUtils.sqliteDateString gives the same string for it and
            // for the selected date.
            String day = GCSQLiteUtils.sqliteDateString(selected);
            for (int i = 0; i < dates.size(); i++) {
                if (day.equals(GCSQLiteUtils.sqliteDateString(dates.get(i).getDate()))) {
                    mSelected = i;
                    break;
                }
            }
        }
        refresh();
    }

    /**
     * The selected day, null when there are no days.
     */
    public Date getSelectedDate() {
        return hasDates() ? mDates.get(mSelected).getDate() : null;
    }

    /**
     * Enables the left button, the timeline one (also off while there are no days).
     */
    public void enableLeftButton(boolean enabled) {
        mLeftButtonEnabled = enabled;
        refresh();
    }

    private void moveBy(int step) {
        int position = mSelected + step;
        // Example: at position 0 a step of -1 gives -1, so nothing changes and the listener is not
        // called.
        if (!hasDates() || position < 0 || position >= mDates.size()) {
            return;
        }
        // The view is refreshed before the listener runs, so the listener sees the new label and
        // button states.
        mSelected = position;
        refresh();
        if (mListener != null) {
            mListener.onDateSelected(getSelectedDate(), mSelected);
        }
    }

    private void showDayList() {
        if (!hasDates()) {
            return;
        }
        String[] days = new String[mDates.size()];
        for (int i = 0; i < days.length; i++) {
            days[i] = label(mDates.get(i).getDate());
        }
        new AlertDialog.Builder(getContext())
                .setTitle(GOTextManager.from(getContext()).getString(51323))
                .setItems(days, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the dialog items, which were built from mDates in the same
                        // order.
                        mSelected = which;
                        refresh();
                        if (mListener != null) {
                            mListener.onMonthDateSelected(getSelectedDate(), which);
                        }
                    }
                })
                .show();
    }

    private void refresh() {
        boolean hasDates = hasDates();
        mLabel.setText(hasDates ? label(getSelectedDate()) : null);
        mLabel.setEnabled(hasDates);
        // Example: with 3 days and position 2, the previous button is enabled and the next one is
        // disabled, because 2 < 2 is false.
        setButtonEnabled(mPrevious, hasDates && mSelected > 0);
        setButtonEnabled(mNext, hasDates && mSelected < mDates.size() - 1);
        // The timeline button needs both days and the left-button setting.
        setButtonEnabled(mTimeline, hasDates && mLeftButtonEnabled);
    }

    private boolean hasDates() {
        return mDates != null && !mDates.isEmpty();
    }

    private static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        // Disabled buttons are also dimmed to 30% opacity.
        button.setAlpha(enabled ? 1f : 0.3f);
    }

    private static String label(Date date) {
        // This gives the full weekday name, the day number and the full month name in the default
        // locale. A new formatter is made on each call.
        return new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(date);
    }
}
