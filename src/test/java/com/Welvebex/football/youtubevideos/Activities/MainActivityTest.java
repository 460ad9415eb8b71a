/*
 * Checks MainActivity's video list end to end under Robolectric: the first page and its thumbnail
 * loads, previous and next paging, paging while the connectivity shadow reports no network, and a
 * tap that opens the player. startMain waits for the first rows. Offline start is built by hand
 * because that wait would never end. waitFor idles the main looper until background loads post
 * their results, so assertions come after those loops rather than directly after clicks.
 */
package com.Welvebex.football.youtubevideos.Activities;

import static com.Welvebex.football.youtubevideos.AppRun.list;
import static com.Welvebex.football.youtubevideos.AppRun.row;
import static com.Welvebex.football.youtubevideos.AppRun.startMain;
import static com.Welvebex.football.youtubevideos.AppRun.title;
import static com.Welvebex.football.youtubevideos.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welvebex.football.youtubevideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standins.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsThePlaylistAndPagesThroughIt() throws Exception {
        MainActivity main = startMain();
        // One page holds 10 videos, which matches maxResults=10 in MainActivity's URL.
        assertEquals(10, list(main).getAdapter().getItemCount());
        assertEquals("Russia v Denmark highlights", title(main, 0));
        // The thumbnails load asynchronously. Each ImageView counts as loaded once its drawable is
        // a BitmapDrawable, so the wait ends only when all ten rows have one.
        waitFor(() -> {
            for (int i = 0; i < 10; i++) {
                if (!(((ImageView) row(main, i).findViewById(R.id.imgNetwork)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });

        main.findViewById(R.id.pre).performClick();
        // On the first page there is nothing before it, so pre only shows a toast.
        assertEquals("No previous video", ShadowToast.getTextOfLatestToast());

        // Next while offline does nothing but say so; once the network is back, Next works.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The NetworkInfo is saved before being set to null so the same object can be restored
        // later. Common.isNetworkConnected then sees no network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.next).performClick();
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        assertTrue(main.findViewById(R.id.next).isEnabled()); // performClick would pass a disabled button
        main.findViewById(R.id.next).performClick();
        // Next loads the second page, which starts with the Sweden v Japan video, and pre returns
        // to the first. Both waits are needed because each page arrives asynchronously.
        waitFor(() -> title(main, 0).equals("Sweden v Japan highlights"));
        main.findViewById(R.id.pre).performClick();
        waitFor(() -> title(main, 0).equals("Russia v Denmark highlights"));
    }

    @Test
    public void withoutNetworkNothingLoadsAndNextFindsNoVideo() throws Exception {
        // StandInServers is started directly rather than through startMain, whose wait for rows
        // would time out while offline.
        StandInServers.start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The network is removed before setup, so the first load already fails and toasts during
        // onCreate.
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.next).performClick();
        assertEquals("No Next video", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nomatchfoundView).getVisibility());
        // After next finds nothing, the no-match view replaces the list: one becomes VISIBLE and
        // the other GONE.
        assertEquals(View.GONE, main.findViewById(R.id.recyclerView).getVisibility());
    }

    @Test
    public void tappingARowPlaysItsVideo() throws Exception {
        MainActivity main = startMain();
        // Row 2 is the third video. The started intent is then used to build the player, which
        // shows that its extras carry the title, description and id.
        row(main, 2).findViewById(R.id.videoImage).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YouTube.class.getName(), intent.getComponent().getClassName());
        YouTube player = Robolectric.buildActivity(YouTube.class, intent).setup().get();
        assertEquals("Spain v Argentina highlights", ((TextView) player.findViewById(R.id.videoTitle)).getText().toString());
        assertEquals("Goals and chances from Spain against Argentina.",
                ((TextView) player.findViewById(R.id.videoDescription)).getText().toString());
        assertEquals("https://www.youtube.com/embed/fbv00000003",
                shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
