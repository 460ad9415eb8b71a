/*
 * Shows one page of a YouTube playlist at a time in a RecyclerView, with Next and Previous buttons
 * that page through it. Each load goes through AllVideosData, which fetches pageUrl with Volley
 * and hands the response to showJSON. showJSON refills the shared videoinfo list and records the
 * page tokens, and the response callback then sets a fresh adapter over that list. Next reads
 * fld_nextpagetoken and mjson_array, while Previous reads the previous token kept on the
 * videoInformationDataModel field, so both act on the last parsed page.
 */
package com.Welvebex.football.youtubevideos.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.Welvebex.football.youtubevideos.Adapters.AllVideoAdapter;
import com.Welvebex.football.youtubevideos.Common.ClassUrl;
import com.Welvebex.football.youtubevideos.Common.Common;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;
import com.Welvebex.football.youtubevideos.R;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllVideos extends Fragment {

    private static final int ITEM_COUNT = 100;
    private RecyclerView mRecyclerView;
    private AllVideoAdapter myRecyclerViewAdapter;
    /**
     * showJSON refills this list in place, so every adapter created in onResponse wraps this same
     * list.
     */
    ArrayList<VideoInformationDataModel> videoinfo = new ArrayList<>();
    String fld_nextpagetoken;
    private Button Next;
    private Button previous;
    ClassUrl mClassUrl;
    /**
     * Copies ClassUrl.url when the fragment is constructed, and the first load uses that value.
     * Later assignments to ClassUrl.url do not reach this field, and the button handlers overwrite
     * it.
     */
    String pageUrl = ClassUrl.url;
    Common common=new Common();
    private View nomatchfoundView;
    JSONArray mjson_array;
    private RequestQueue requestQueue;
    /**
     * Never shown in the list; it only carries the previous and next page tokens between loads.
     */
    VideoInformationDataModel videoInformationDataModel = new VideoInformationDataModel();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recyclerview_carpaccio, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        Next = (Button) view.findViewById(R.id.next);
        previous = (Button) view.findViewById(R.id.pre);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nomatchfoundView = view.findViewById(R.id.nomatchfoundView);

        mRecyclerView.setLayoutManager(layoutManager);

        // The first page loads only when common.isNetworkConnected reports a connection. Otherwise
        // the list stays empty and only a toast appears.
        if (common.isNetworkConnected(getActivity())) {
            AllVideosData();
        } else {
            Toast.makeText(getActivity(), "No internet", Toast.LENGTH_SHORT).show();
        }

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next is allowed only when the last parsed page had items and a next page. Otherwise
                // the list is hidden and the no-match view shown.
                if (mjson_array!=null && !mjson_array.equals("null") && mjson_array.length()!=0 && fld_nextpagetoken != null) {
                    // maxResults=10 limits each page to ten items. The token is the last page's
                    // nextPageToken.
                    pageUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLjx0GTpK8PSmZqWMpVcz96HWIfCFDNdsB&key=YOUR_API_KEY&order=date&maxResults=10&pageToken="+fld_nextpagetoken;
                    Log.v("url",pageUrl);
                    if (common.isNetworkConnected(getActivity())) {
                        AllVideosData();
                    } else {
                        Toast.makeText(getActivity(), "No internet", Toast.LENGTH_SHORT).show();
                    }
                }
                else{
                    Toast.makeText(getActivity(), "No Next video", Toast.LENGTH_SHORT).show();
                    // The list stays hidden until Previous is pressed, which restores it before
                    // loading.
                    mRecyclerView.setVisibility(View.GONE);
                    nomatchfoundView.setVisibility(View.VISIBLE);
                }
            }
        });

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is restored first, so pressing Previous after Next hid the list shows
                // the current page again even when there is no previous token.
                nomatchfoundView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                String prev_token = videoInformationDataModel.getFld_pretoken();
                if (prev_token != null && !prev_token.equals("null") && prev_token.length()!=0) {
                    pageUrl = "https://www.googleapis.com/youtube/v3/playlistItems?part=snippet&playlistId=PLjx0GTpK8PSmZqWMpVcz96HWIfCFDNdsB&key=YOUR_API_KEY&order=date&maxResults=10&pageToken="+prev_token;
                    Log.v("urlback",pageUrl);
                    if (common.isNetworkConnected(getActivity())) {
                        AllVideosData();
                    } else {
                        Toast.makeText(getActivity(), "No internet", Toast.LENGTH_SHORT).show();
                    }

                }
                else{
                    Toast.makeText(getActivity(), "No previous video", Toast.LENGTH_SHORT).show();

                }
            }
        });


        return view;
    }

    /**
     * On success the list is replaced by the parsed page. On an error the current list stays and a
     * toast says so.
     */
    private void AllVideosData() {

        // Volley delivers both callbacks on the main thread, so onResponse can touch the views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                pageUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // showJSON must run first, because the adapter is built over videoinfo,
                        // which showJSON has just refilled.
                        showJSON(response);
                        myRecyclerViewAdapter = new AllVideoAdapter(getActivity(), videoinfo);
                        mRecyclerView.setAdapter(myRecyclerViewAdapter);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The list, tokens and pageUrl keep their values. A failed Next therefore
                        // leaves pageUrl pointing at the page that failed, and pressing Next again
                        // requests that same page.
                        Toast.makeText(getActivity(), "Could not load videos", Toast.LENGTH_SHORT).show();
                    }
                }) {
        };

        // One Volley queue serves all of this fragment's requests.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        requestQueue.add(stringRequest);

    }

    @Override
    public void onDestroy() {
        // stop halts the queue's dispatchers, so no further queued requests run after the fragment
        // is destroyed. The queue exists only after the first load, hence the null check.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void showJSON(String response) {

        String fld_prepagetoken, fld_tittle, fld_Description;
        String videoId, imageurl;
        try {
            // Clearing before parsing means a response that is not a JSON object leaves the list
            // empty instead of showing the old page.
            videoinfo.clear();


            JSONObject json = new JSONObject(response);
            // A page without a token clears it, so the first and last pages have no previous
            // and no next page.
            if (json.has("nextPageToken")) {
                // Example: a page carrying nextPageToken "X" sets fld_nextpagetoken to "X", and
                // the next press of Next appends pageToken=X to the URL.
                fld_nextpagetoken = json.getString("nextPageToken");
                videoInformationDataModel.setfld_next(fld_nextpagetoken);

            } else {
                fld_nextpagetoken = null;
            }
            if (json.has("prevPageToken")) {
                fld_prepagetoken = json.getString("prevPageToken");
                videoInformationDataModel.setfld_pretoken(fld_prepagetoken);
            } else {
                videoInformationDataModel.setfld_pretoken(null);
            }
            try {
                // If items is missing, the tokens above are already updated but the list stays
                // empty. mjson_array keeps the previous page's array, because the failed get
                // assigns nothing.
                mjson_array = json.getJSONArray("items");

                for (int i = 0; i < mjson_array.length(); i++) {
                    // A new local model for each item. It shadows the token-holding field of the
                    // same name, which this loop never touches.
                    VideoInformationDataModel videoInformationDataModel = new VideoInformationDataModel();

                    JSONObject c = mjson_array.getJSONObject(i);
                    // An item without snippet is still added, with every field null.
                    if (c.has("snippet")) {
                        JSONObject snippet_obj = c.getJSONObject("snippet");
                        Log.e("Snippet Detail", String.valueOf(snippet_obj));
                        // getString throws when title or description is absent, which ends the
                        // loop. Items parsed before it stay in the list and the rest are dropped.
                        fld_tittle = snippet_obj.getString("title");
                        fld_Description = snippet_obj.getString("description");
                        videoInformationDataModel.setVideoinfo(fld_tittle);
                        videoInformationDataModel.setfld_description(fld_Description);
                        if (snippet_obj.has("thumbnails")) {
                            JSONObject thumbnailsurl = snippet_obj.getJSONObject("thumbnails");
                            Log.e("Thumbnail detail", String.valueOf(thumbnailsurl));
                            // Only the high thumbnail is used; without it the image URL stays
                            // null.
                            if (thumbnailsurl.has("high")) {
                                JSONObject imageurls = thumbnailsurl.getJSONObject("high");
                                imageurl = imageurls.getString("url");
                                videoInformationDataModel.setVideoimg(imageurl);
                            }
                        }
                        if (snippet_obj.has("resourceId")) {
                            JSONObject id_parse = snippet_obj.getJSONObject("resourceId");
                            // The entry's resourceId.videoId is what gets stored as the video id.
                            videoId = id_parse.getString("videoId");
                            Log.e("video id detail", "Hello");


                            videoInformationDataModel.setVideoid(videoId);
                        }

                    }
                    videoinfo.add(videoInformationDataModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
