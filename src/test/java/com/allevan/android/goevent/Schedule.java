package com.allevan.android.goevent;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteHelper;
import com.allevan.android.tinthepark.R;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the schedule database, deterministic background work and the activities a test
 * started.
 */
public final class Schedule {

    private static PausedExecutorService executor;
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Begins each test on the sample schedule and closes its activities after it. */
    public static TestRule rule() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                begin();
            }

            @Override
            protected void after() {
                end();
            }
        };
    }

    /** Runs AsyncTasks and loaders on a paused executor, then loads the stubs' sample schedule. */
    public static void begin() throws Exception {
        executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        sql(new String(Files.readAllBytes(Paths.get("stubs/sample_schedule.sql")), "UTF-8").replaceAll("(?m)^--.*$", "").split(";\\s*\n"));
    }

    public static void sql(String... statements) {
        SQLiteDatabase db = GOSQLiteHelper.from(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String statement : statements) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    /** Runs background work and the main looper until both are quiet. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            executor.runAll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    /** Closes the started activities, so that their loaders close their cursors. */
    public static void end() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        settle();
    }

    /** The rows of a list after its search header, each the visible texts of its cell joined by " | ". */
    public static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            rows.add(String.join(" | ", texts(list.getAdapter().getView(position, null, list))));
        }
        return rows;
    }

    /** The titles of a list's rows. */
    public static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int position = list.getHeaderViewsCount(); position < list.getCount(); position++) {
            titles.add(((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.cell_title)).getText().toString());
        }
        return titles;
    }

    /** Taps a row as the list does: it asks for the row's id, then calls its click listener. */
    public static void tap(ListView list, int position) {
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** What GOMetricsManager has logged. */
    public static List<String> metrics() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GOMetricsManager")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
