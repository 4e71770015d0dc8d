/*
 * Reads a GOFilterList from the arguments and shows it as a list whose row 0 is the "all" choice
 * and whose other rows are the tags in order. A tap stores that row's tag, or null for row 0, as
 * the list's current item. It then sets the whole list as the activity's result under
 * ARGS_FILTER_LIST and finishes.
 */
package com.allevan.android.goevent.goframework.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOTagManager.Tag;
import com.allevan.android.tinthepark.R;

/**
 * Lists "all" and the tags of a GOFilterList; a tap returns the list with that choice as the
 * activity's result.
 */
public class GOFilterPickerFragment extends GOFragment implements AdapterView.OnItemClickListener {

    public static final String ARGS_FILTER_LIST = "com.allevan.android.goevent.goframework.args.ARGS_FILTER_LIST";
    public static final String ARGS_NO_COLOR_VIEW = "com.allevan.android.goevent.goframework.args.ARGS_NO_COLOR_VIEW";

    private GOFilterList filterList;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        filterList = (GOFilterList) getArguments().getSerializable(ARGS_FILTER_LIST);
        // A missing flag reads as false, so the colour swatches show unless the caller turns them
        // off.
        final boolean noColorView = getArguments().getBoolean(ARGS_NO_COLOR_VIEW);
        ListView listView = new ListView(inflater.getContext());
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra row for "all": three tags give four rows.
                return filterList.getItems().size() + 1;
            }

            @Override
            public Tag getItem(int position) {
                // Position 0 maps to null and the other rows shift down by one, so row 2 is the
                // second tag.
                return position == 0 ? null : filterList.getItems().get(position - 1);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are, so the text, visibility and colour are all
                // set again below.
                View row = convertView != null ? convertView : inflater.inflate(R.layout.go_filter_row, parent, false);
                Tag tag = getItem(position);
                ((TextView) row.findViewById(R.id.filter_text)).setText(tag == null ? filterList.getAllText() : tag.getText());
                View color = row.findViewById(R.id.filter_color);
                color.setVisibility(noColorView ? View.GONE : View.VISIBLE);
                // Colour 0 is fully transparent, so the "all" row and tags without a colour show
                // an empty swatch.
                color.setBackgroundColor(tag == null ? 0 : tag.getColor());
                return row;
            }
        });
        listView.setOnItemClickListener(this);
        return listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition goes through the adapter's getItem, so the "all" row stores null as
        // the choice.
        filterList.setCurrentItem((Tag) parent.getItemAtPosition(position));
        getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(ARGS_FILTER_LIST, filterList));
        getActivity().finish();
    }
}
