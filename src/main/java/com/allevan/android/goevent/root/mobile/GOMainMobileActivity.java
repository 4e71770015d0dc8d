/*
 * Hosts the main schedule screens under a menubar and starts on the events list. The menubar's
 * left button opens a two-item dialog that swaps in a new events list or shows list.
 * onFavoriteToggledOn shows a hint once, with a flag kept in shared preferences.
 */
package com.allevan.android.goevent.root.mobile;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.modules.base.schedule.show.ShowsListFragment;
import com.allevan.android.goevent.root.mobile.menubar.GOMenuBar;

/**
 * The main screen: the menubar over the schedule screen chosen from its left button, the events
 * list at start.
 */
public class GOMainMobileActivity extends GCFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new EventsListFragment();
    }

    @Override
    protected void initLeftButton(GOMenuBar menuBar) {
        final GOTextManager texts = GOTextManager.from(this);
        // The numbers are text ids, resolved to labels through GOTextManager.
        menuBar.setLeftButton(texts.getString(51312), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(GOMainMobileActivity.this)
                        .setItems(new String[]{texts.getString(51310), texts.getString(51311)}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 opens the events list and any other item the shows list.
                                // A new fragment is made each time, so the list starts fresh.
                                showFragment(which == 0 ? new EventsListFragment() : new ShowsListFragment());
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Called by the lists when a favorite is added: the first time, a hint tells the user where
     * favorites go.
     */
    public void onFavoriteToggledOn() {
        SharedPreferences prefs = getSharedPreferences(GOUtils.SHARED_PREFS, MODE_PRIVATE);
        // The flag defaults to false, so the hint shows until the flag is saved.
        if (!prefs.getBoolean(GOUtils.getFirstFavoriteAnimationPerformed(), false)) {
            Toast.makeText(this, GOTextManager.from(this).getString(51315), Toast.LENGTH_LONG).show();
            // apply saves in the background but updates the in-memory value at once, so a quick
            // second favorite does not repeat the toast.
            prefs.edit().putBoolean(GOUtils.getFirstFavoriteAnimationPerformed(), true).apply();
        }
    }
}
