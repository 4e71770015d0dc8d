package com.allevan.android.goevent.modules.timeline;

import com.allevan.android.goevent.gcframework.GCFragmentActivity;

/**
 * The fragment-host activity of the timeline.
 */
public class TimelineActivity extends GCFragmentActivity {
}
