package com.allevan.android.goevent.derivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;

public class FeatureHelper {

    /**
     * An intent for the fragment-host activity showing the given fragment class with those arguments.
     */
    public static Intent createModalFragmentActivity(Context context, Class fragment, Bundle args) {
        return createModalFragmentActivity(context, GCFragmentActivity.class, fragment, args);
    }

    /**
     * The same for a subclass of the fragment-host activity.
     */
    public static Intent createModalFragmentActivity(Context context, Class activity, Class fragment, Bundle args) {
        Intent intent = new Intent(context, activity);
        intent.putExtra(GCFragmentActivity.EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(GCFragmentActivity.EXTRA_ARGUMENTS, args);
        return intent;
    }
}
