/*
 * Checks that AdServer, running inside a real MainActivity, fetches settings and a banner from the
 * server and saves them through AdSharedPref. It also checks that the banner is written to
 * external storage, that a recent save is reused without asking the server while an older one
 * triggers a new request, and that taps open the matching link. Tests share JVM-wide static state,
 * so Constants.banner is cleared before each test, and again inside a test before every new
 * activity. Stored dates are rewritten directly in the "SharedPref" preferences to fake how old
 * the last answer is.
 */
package com.prilaNor.ads;

import static com.Welvebex.football.youtubevideos.AppRun.startMain;
import static com.Welvebex.football.youtubevideos.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.Welvebex.football.youtubevideos.Activities.MainActivity;
import com.Welvebex.football.youtubevideos.R;
import com.prilaNor.helper.Constants;
import com.prilaNor.sharedPreference.AdSharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import standins.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class AdServerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This is the path the banner image is expected to be saved to and read from.
     */
    private final File bannerFile = new File(Environment.getExternalStorageDirectory(), "QuranReading/banner1.png");

    @Before
    public void nothingInMemory() throws Exception {
        StandInServers.start();
        // The banner is cached in a static field that survives between activities. Clearing it
        // makes each activity start with nothing in memory.
        Constants.banner = null;
    }

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    private static String launchedLink(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /** Saves settings as a server answer would, dated hoursAgo hours back. */
    private void savedHoursAgo(long hoursAgo, int hitDayInterval) {
        new AdSharedPref(app).saveLink("com.example.saved", 1, 5000, 2, hitDayInterval);
        // Only the "date" entry is replaced, written in Constants.dateFormat. One hour is
        // 3,600,000 ms, so 49 hours back is 176,400,000 ms before now.
        app.getSharedPreferences("SharedPref", 0).edit()
                .putString("date", Constants.dateFormat.format(new Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)))
                .commit();
    }

    @Test
    public void firstStartShowsTheServersBanner() throws Exception {
        // After the first start with nothing saved, the server's link and settings are stored, the
        // date is set, the banner file holds data and the image view shows.
        MainActivity main = startMain();
        waitFor(() -> visibility(main, R.id.adImage) == View.VISIBLE);

        assertEquals(View.GONE, visibility(main, R.id.adView));
        AdSharedPref pref = new AdSharedPref(main);
        assertEquals("com.example.footballquiz", pref.getLink());
        HashMap<String, Integer> settings = pref.getAdSettings();
        assertEquals(5000, (int) settings.get(AdSharedPref.AdTimeInterval));
        assertEquals(2, (int) settings.get(AdSharedPref.HitHourInterval));
        assertEquals(1, (int) settings.get(AdSharedPref.HitDayInterval));
        assertEquals(1, (int) settings.get(AdSharedPref.AdShown));
        assertNotEquals("", pref.getDate());
        assertTrue(bannerFile.length() > 0);

        // After adTimeInterval the AdView is asked; it has no fill, so the banner stays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, visibility(main, R.id.adImage));
        assertEquals(View.GONE, visibility(main, R.id.adView));
    }

    @Test
    public void savedBannerServesWithinTheIntervalAndServerIsAskedPastIt() throws Exception {
        bannerFile.getParentFile().mkdirs();
        // A banner file is placed in advance so the saved settings have an image to show without a
        // download.
        Files.copy(new File("stubs/data/banner1.png").toPath(), bannerFile.toPath());
        savedHoursAgo(3, 1);
        String date = new AdSharedPref(app).getDate();
        MainActivity within = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, visibility(within, R.id.adImage));
        Thread.sleep(1000); // time enough for a server answer, had one been asked for
        shadowOf(Looper.getMainLooper()).idle();
        // With the day interval at 1, a save 3 hours old is reused. An unchanged date and link
        // show that no request went out during the wait.
        assertEquals(date, new AdSharedPref(app).getDate());
        assertEquals("com.example.saved", new AdSharedPref(app).getLink());

        Constants.banner = null;
        savedHoursAgo(49, 1);
        MainActivity past = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A save 49 hours old is past that interval, so the server is asked again and its link
        // replaces the saved one.
        waitFor(() -> new AdSharedPref(app).getLink().equals("com.example.footballquiz"));
        waitFor(() -> visibility(past, R.id.adImage) == View.VISIBLE);

        // Counted in hours (no day interval): 25 hours is past the 2-hour interval.
        Constants.banner = null;
        // The day interval here is 0.
        savedHoursAgo(25, 0);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> new AdSharedPref(app).getLink().equals("com.example.footballquiz"));
    }

    @Test
    public void bannerShowsWhenItCannotBeSaved() throws Exception {
        // Creating a plain file where the folder should be makes saving the banner fail. The
        // banner still shows and the link is still stored.
        assertTrue(bannerFile.getParentFile().createNewFile()); // a file where the folder should be
        MainActivity main = startMain();
        waitFor(() -> visibility(main, R.id.adImage) == View.VISIBLE);
        assertEquals("com.example.footballquiz", new AdSharedPref(app).getLink());
    }

    @Test
    public void withoutNetworkNoBannerAndTheServerIsAskedAgainLater() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Offline at start, no banner shows and no link is stored, because nothing came back.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, visibility(main, R.id.adImage));
        assertEquals("", new AdSharedPref(app).getLink());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Idling ten seconds lets the retry that AdServer posted run now that the network is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> visibility(main, R.id.adImage) == View.VISIBLE);
    }

    @Test
    public void bannerTapOpensTheStoreLinkTheSavedLinkOrTheDeveloperPage() throws Exception {
        MainActivity main = startMain();
        waitFor(() -> visibility(main, R.id.adImage) == View.VISIBLE);
        main.findViewById(R.id.adImage).performClick();
        // A saved package name opens as a store details link. A saved web address opens as it is.
        // Once the stored data is cleared, the developer page opens instead.
        assertEquals("market://details?id=com.example.footballquiz", launchedLink(main));

        new AdSharedPref(main).saveLink("https://www.example.com/quiz", 1, 5000, 2, 1);
        new AdServer(main).openLink();
        assertEquals("https://www.example.com/quiz", launchedLink(main));

        new AdSharedPref(main).clearStoredData();
        new AdServer(main).openLink();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", launchedLink(main));
    }
}
