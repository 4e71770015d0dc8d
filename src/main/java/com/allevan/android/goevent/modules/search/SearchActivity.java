package com.allevan.android.goevent.modules.search;

import android.app.Fragment;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;

/**
 * The searchable activity: shows the results of the words (SearchManager.QUERY) for the search
 * type in SearchManager.APP_DATA.
 */
public class SearchActivity extends GCFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return Fragment.instantiate(this, SearchFragment.class.getName(), getIntent().getExtras());
    }
}
