/*
 * Sets the shared playlist URL, shows the all-videos fragment in R.id.container and routes five
 * clickable views through one onClick switch. Favourite and WatchLater lists are read from
 * DatabaseHandler on each click and pushed into the fragment after it is committed. Standings and
 * the ad link leave this screen. The AdServer built in onCreate follows the activity lifecycle: ad
 * calls start in onResume, stop in onPause and are torn down in onDestroy, so onCreate must have
 * run before any of these.
 */
package com.Welvebex.football.youtubevideos.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.Welvebex.football.youtubevideos.Common.ClassUrl;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;
import com.Welvebex.football.youtubevideos.DBHelper.DatabaseHandler;
import com.Welvebex.football.youtubevideos.Fragment.AllVideos;
import com.Welvebex.football.youtubevideos.Fragment.Favourite;
import com.Welvebex.football.youtubevideos.Fragment.WatchLater;
import com.Welvebex.football.youtubevideos.R;
import com.google.android.gms.ads.AdView;
import com.prilaNor.ads.AdServer;

import java.util.List;

/**
 * The launcher: the playlist's videos, buttons for favourites, watch later and standings, and the
 * banner ad area run by AdServer.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private static final String PLAYLIST_URL = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLjx0GTpK8PSmZqWMpVcz96HWIfCFDNdsB&key=YOUR_API_KEY&order=date&maxResults=10";
    private AdServer adServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // ClassUrl.url is static and is set before the first fragment is shown, so anything
        // reading it from then on sees this playlist.
        ClassUrl.url = PLAYLIST_URL;
        show(new AllVideos());
        // All five views share this activity as listener, and onClick tells them apart by id, so a
        // new button needs both an entry here and a case below.
        for (int id : new int[]{R.id.btnVideos, R.id.btnFavourite, R.id.btnWatchLater, R.id.btnStandings, R.id.adImage}) {
            findViewById(id).setOnClickListener(this);
        }
        // adServer must exist before onResume calls startAdsCall. A tap on adImage reaches it only
        // through the R.id.adImage case in onClick.
        adServer = new AdServer(this, (ImageView) findViewById(R.id.adImage), (AdView) findViewById(R.id.adView));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnVideos:
                show(new AllVideos());
                break;
            case R.id.btnFavourite:
                // A new DatabaseHandler is queried on every tap, so the list includes rows added
                // since it was last opened. Favourite extends WatchLater, so showList accepts it,
                // and Favourite's overriding displayfiles installs the FavouriteAdapter.
                showList(new Favourite(), new DatabaseHandler(this).getAllFavourite());
                break;
            case R.id.btnWatchLater:
                showList(new WatchLater(), new DatabaseHandler(this).getAllWatchLater());
                break;
            case R.id.btnStandings:
                startActivity(new Intent(this, Standings.class));
                break;
            case R.id.adImage:
                adServer.openLink();
                break;
        }
    }

    private void show(Fragment fragment) {
        // commitNow runs the replace synchronously, unlike commit, which is what lets showList use
        // the fragment straight after.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    // displayfiles needs the fragment's view, which commitNow has created by the time it returns.
    private void showList(WatchLater fragment, List<VideoInformationDataModel> videos) {
        show(fragment);
        fragment.displayfiles(this, videos);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with stopAdsCall in onPause, so ad calls run only while the screen is in front.
        adServer.startAdsCall();
    }

    @Override
    protected void onPause() {
        adServer.stopAdsCall();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ads are destroyed before super.onDestroy, while the views AdServer was given still
        // belong to a live activity.
        adServer.destroyAds();
        super.onDestroy();
    }
}
