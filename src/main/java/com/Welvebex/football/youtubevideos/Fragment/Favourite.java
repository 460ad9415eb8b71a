/*
 * Reuses WatchLater's screen and RecyclerView but binds favourite videos with FavouriteAdapter.
 * The list is passed in by the caller instead of being loaded here.
 */
package com.Welvebex.football.youtubevideos.Fragment;

import android.app.Activity;

import com.Welvebex.football.youtubevideos.Adapters.FavouriteAdapter;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;

import java.util.List;

/**
 * Lists favourite videos in the same screen as WatchLater; the caller passes them in through
 * displayfiles once the view exists.
 */
public class Favourite extends WatchLater {

    @Override
    public void displayfiles(Activity activity, List<VideoInformationDataModel> videoinfo) {
        // The adapter gets getActivity() rather than the activity parameter. mRecyclerView must
        // already exist, so this may only run after the fragment's view is created, which
        // MainActivity ensures by calling it after commitNow.
        mRecyclerView.setAdapter(new FavouriteAdapter(getActivity(), videoinfo));
    }
}
