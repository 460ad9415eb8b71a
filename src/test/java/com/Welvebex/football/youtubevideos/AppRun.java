/*
 * Test helpers shared by the Robolectric suites. startMain starts StandInServers, builds
 * MainActivity and waits for rows. waitFor gives asynchronous work time by idling the main looper
 * between checks. list forces a measure and layout so rows exist as child views, and row and title
 * read them by position. Every helper idles the looper first, so results that were posted but not
 * yet run show up in what it returns.
 */
package com.Welvebex.football.youtubevideos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Welvebex.football.youtubevideos.Activities.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import standins.StandInServers;

/** Runs the app from its launcher under Robolectric, against the stand-ins in stubs/. */
public final class AppRun {
    private AppRun() {
    }

    /** Starts MainActivity with the stand-ins running and waits for the first page of videos. */
    public static MainActivity startMain() throws Exception {
        StandInServers.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(main).getChildCount() > 0);
        return main;
    }

    /**
     * Idles the main looper in short steps until done holds, for at most ten seconds. The ad
     * handlers re-post themselves, so the looper is never run to its end.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms each, which is the ten-second limit. Real sleeping lets
        // background threads finish between idles.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The condition is checked once more, so a timeout fails with "timed out" instead of
        // returning quietly.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen's RecyclerView, laid out so that its rows exist and its animations have ended. */
    public static RecyclerView list(Activity activity) {
        // Idling first applies adapter updates that are still queued, so the layout below sees the
        // current data.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // RecyclerView creates children only for rows within its height. A height of up to 20000
        // lets every row of a page (ten videos, or eight groups) exist at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    public static View row(Activity activity, int position) {
        // With the list unscrolled, the child at index position is the row for that adapter
        // position. The result is null when there are fewer rows.
        return list(activity).getChildAt(position);
    }

    public static String title(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.VideoName)).getText().toString();
    }
}
