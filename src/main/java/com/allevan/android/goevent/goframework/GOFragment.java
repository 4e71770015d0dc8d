package com.allevan.android.goevent.goframework;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.root.mobile.menubar.GOMenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;

/**
 * Base of the app's fragments: the menubar of the activity, opening another fragment, and the
 * screen name sent to metrics.
 */
public class GOFragment extends Fragment {

    /**
     * While true, the menubar shows the default logo when the fragment resumes; a fragment that
     * puts its own view in the menubar sets it to false.
     */
    protected boolean displayDefaultLogoInMenubar = true;

    @Override
    public void onResume() {
        super.onResume();
        if (displayDefaultLogoInMenubar && getActivity() instanceof MenuBarOwner) {
            ((MenuBarOwner) getActivity()).resetMenuBar();
        }
        gaHit(getActivity());
    }

    protected GOMenuBar getMenuBar() {
        return getActivity() instanceof MenuBarOwner ? ((MenuBarOwner) getActivity()).getMenuBar() : null;
    }

    /**
     * Opens the fragment class with those arguments in the fragment-host activity.
     */
    protected void startFragment(Fragment from, Class fragment, Bundle args) {
        from.startActivity(FeatureHelper.createModalFragmentActivity(from.getActivity(), fragment, args));
    }

    /**
     * The screen name sent to metrics; "NO_ANALYTICS" sends nothing.
     */
    protected String getMetricsViewName() {
        return getClass().getSimpleName();
    }

    public void gaHit(Activity activity) {
        String name = getMetricsViewName();
        if (!"NO_ANALYTICS".equals(name)) {
            GOMetricsManager.from(activity).sendView(name);
        }
    }
}
