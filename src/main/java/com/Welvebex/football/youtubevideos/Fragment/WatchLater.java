/*
 * Shows watch-later videos in a RecyclerView. onCreateView only inflates and sets up the list, and
 * the rows arrive later when a caller passes them to displayfiles.
 */
package com.Welvebex.football.youtubevideos.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Welvebex.football.youtubevideos.Adapters.WatchLaterAdapter;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;
import com.Welvebex.football.youtubevideos.R;

import java.util.List;

public class WatchLater extends Fragment{


    public RecyclerView mRecyclerView;
    public WatchLaterAdapter watchLaterAdapter;
    RecyclerView.LayoutManager layoutManager;
    public View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.favourite, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so
        // it can skip relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        return view;
    }


    /**
     * Must be called after onCreateView, because mRecyclerView is null until then. Each call
     * replaces the adapter with a new WatchLaterAdapter over the given list.
     */
    public void displayfiles(Activity activity, List<VideoInformationDataModel> videoinfo){
        RecyclerView.Adapter<WatchLaterAdapter.MyViewHolder> mAdapter = new WatchLaterAdapter(getActivity(), videoinfo);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }
}
