/*
 * Builds its screen from the intent. onCreate inflates the host layout, clears the menubar's
 * center view and sets a left button that finishes the activity. On a first start it also creates
 * the fragment named by EXTRA_FRAGMENT, with EXTRA_ARGUMENTS, and places it in R.id.content.
 * Fragments reach the menubar through the MenuBarOwner methods, and the search key goes on to a
 * GOFragmentWrapper held in the content slot.
 */
package com.allevan.android.goevent.gcframework;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.allevan.android.goevent.goframework.GOFragmentWrapper;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.root.mobile.menubar.GOMenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;
import com.allevan.android.tinthepark.R;

/**
 * Hosts one fragment, named with its arguments in the intent, under the app's menubar.
 */
public class GCFragmentActivity extends Activity implements MenuBarOwner {

    public static final String EXTRA_FRAGMENT = "com.allevan.android.goevent.gcframework.extra.FRAGMENT";
    public static final String EXTRA_ARGUMENTS = "com.allevan.android.goevent.gcframework.extra.ARGUMENTS";
    /**
     * A modal screen offers to close it; another one to go back.
     */
    public static final String EXTRA_PRESENT_AS_MODAL = "com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL";

    private GOMenuBar menuBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_host);
        // menuBar must be set before resetMenuBar and initLeftButton, since both dereference it.
        menuBar = (GOMenuBar) findViewById(R.id.menubar);
        resetMenuBar();
        initLeftButton(menuBar);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            showFragment(createFragment());
        }
    }

    protected Fragment createFragment() {
        // A missing arguments bundle leaves the fragment's getArguments() null, and a missing or
        // wrong class name makes instantiate throw.
        return Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT), getIntent().getBundleExtra(EXTRA_ARGUMENTS));
    }

    protected void showFragment(Fragment fragment) {
        // replace rather than add, so a second call swaps the shown fragment instead of stacking
        // another one on it.
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    protected void initLeftButton(GOMenuBar menuBar) {
        boolean modal = getIntent().getBooleanExtra(EXTRA_PRESENT_AS_MODAL, false);
        // Only the label's text id depends on the modal flag; both labels run finish().
        menuBar.setLeftButton(GOTextManager.from(this).getString(modal ? 51314 : 51313), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public GOMenuBar getMenuBar() {
        return menuBar;
    }

    @Override
    public void resetMenuBar() {
        menuBar.setCenterView(null);
    }

    @Override
    public boolean onSearchRequested() {
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof GOFragmentWrapper) {
            // The wrapper's answer is returned as it is, and the activity's own search is then
            // skipped.
            return ((GOFragmentWrapper) fragment).onSearchRequested();
        }
        return super.onSearchRequested();
    }
}
