/*
 * Shows a list of video entries as cards and lets the user open a video or save it to favourites
 * or watch later. Each card shows a duration, a title and a thumbnail loaded through Universal
 * Image Loader. Binding fills the views from the shared list by position, and a thumbnail tap
 * starts the YouTube activity with four string extras. The options icon opens a popup whose two
 * items check the DatabaseHandler for the video id before inserting. The chosen row's title,
 * description, id and image url are staged in adapter fields shared by all holders before each
 * insert.
 */
package com.Welvebex.football.youtubevideos.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.Welvebex.football.youtubevideos.Activities.YouTube;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;
import com.Welvebex.football.youtubevideos.DBHelper.DatabaseHandler;
import com.Welvebex.football.youtubevideos.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class AllVideoAdapter extends RecyclerView.Adapter<AllVideoAdapter.MyViewHolder> {
    /**
     * Adapter-wide staging fields for the row being saved. Every holder writes to them, so they
     * hold only the values from the latest menu action.
     */
    String Videtittle1;
    String videodes1;
    /**
     * Each holder builds its own DatabaseHandler from the adapter's context. Holders are created
     * in onCreateViewHolder, after the constructor has already set that context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected ImageLoader img_uni_imageLoader;
        int pos = getAdapterPosition();
        DatabaseHandler db=new DatabaseHandler(context);
        TextView  Duration, Videoname;
        ImageView networkImage,options;
        View root;
        public MyViewHolder(View view) {
            super(view);
            // root is the thumbnail view that onBindViewHolder gives the open-video click, while
            // the options icon uses this holder as its listener.
            root = itemView.findViewById(R.id.videoImage);
            Duration = (TextView)itemView.findViewById(R.id.duration);
            Videoname = (TextView) itemView.findViewById(R.id.VideoName);
            networkImage = (ImageView) itemView.findViewById(R.id.imgNetwork);
            options=(ImageView)itemView.findViewById(R.id.options);
            options.setOnClickListener(this);
        }

        /*each row item click logic added here*/
        @Override
        public void onClick(View v) {

                // menuIconIds[0] is the options icon id, so only a click on that icon opens the menu.
                if (menuIconIds[0] == v.getId()) {


                        //creating a popup menu
                        PopupMenu popup = new PopupMenu(context, options);
                        //inflating menu from xml resource
                        popup.getMenuInflater().inflate(R.menu.options, popup.getMenu());
                        //adding click listener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The menu item id picks the target list. Favourite and watchlater
                                // each check for the id before inserting, and any other item
                                // returns false so the click is reported as not handled.
                                switch (item.getItemId()) {
                                    case R.id.favourite:

                                        // The position is read when the menu item is chosen, not
                                        // when the row was bound, so it follows rows that moved
                                        // since binding.
                                        int pos = getAdapterPosition();
                                        videoid1 = mVideoInformationDataModel.get(pos).getVideoid();
                                        // The insert runs only when getfavourite returns false for
                                        // this id, so choosing favourite twice on one video shows
                                        // the already-added toast instead of inserting again.
                                        boolean checkid = db.getfavourite(videoid1);
                                        if (!checkid) {
                                            Videtittle1 = mVideoInformationDataModel.get(pos).getVideoinfo();
                                            videodes1 = mVideoInformationDataModel.get(pos).getFld_description();
                                            videoid1 = mVideoInformationDataModel.get(pos).getVideoid();
                                            imgurl1 = mVideoInformationDataModel.get(pos).getVideoimg();
                                            db.addFavourite(imgurl1, Videtittle1, videodes1, videoid1);
                                            Toast.makeText(context, "Video Added In Favourite", Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            Toast.makeText(context, "Already Added in Favourite", Toast.LENGTH_SHORT).show();
                                        }

                                        return true;
                                    case R.id.watchlater:

                                       // Follows the same check-then-insert flow as favourite, but
                                       // through getwatchlater and addWatchLater. videoid1 is not
                                       // re-read inside the branch because it was set just above.
                                       int position = getAdapterPosition();
                                         videoid1 = mVideoInformationDataModel.get(position).getVideoid();
                                        boolean checkwatchlater = db.getwatchlater(videoid1);
                                        if (!checkwatchlater) {
                                            Videtittle1 = mVideoInformationDataModel.get(position).getVideoinfo();
                                            videodes1 = mVideoInformationDataModel.get(position).getFld_description();
                                            imgurl1 = mVideoInformationDataModel.get(position).getVideoimg();
                                            db.addWatchLater(imgurl1, Videtittle1, videodes1, videoid1);
                                            Toast.makeText(context, "Video Added In WatchLater", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "Already Added WatchLater", Toast.LENGTH_SHORT).show();
                                        }

                                        return true;

                                }
                                return false;
                            }
                        });
                        //displaying the popup
                        popup.show();

                    }


            }


    }
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so later changes to
     * that list appear here once the adapter is notified.
     */
    private ArrayList<VideoInformationDataModel> mVideoInformationDataModel=new ArrayList<>();
    /**
     * Holds the options icon id, which onClick compares against the clicked view's id.
     */
    private int[] menuIconIds = {R.id.options};
    Context context;
    String videoid1;
    String imgurl1;
    VideoInformationDataModel videoInformationDataModel ;
    public AllVideoAdapter(Context context,ArrayList<VideoInformationDataModel>videoinformation){
        mVideoInformationDataModel=videoinformation;
        this.context=context;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_card_small, parent, false);
        return new MyViewHolder(itemView);
    }
    /**
     * Returns the position as the view type, so every row has its own type and RecyclerView reuses
     * a holder only for a row at that same position. onCreateViewHolder ignores the type and
     * inflates the same layout for every row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * position is captured as final for the thumbnail click, so the listener opens whichever row
     * sat at that index when this bind ran.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.Duration.setText(mVideoInformationDataModel.get(position).getVideoduration());
        holder.Videoname.setText(mVideoInformationDataModel.get(position).getVideoinfo());
        // On each bind the ImageLoader singleton is initialised with a default configuration from
        // the adapter's context, then loads the row's thumbnail url into networkImage.
        holder.img_uni_imageLoader = ImageLoader.getInstance();
        holder.img_uni_imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        holder.img_uni_imageLoader.displayImage(mVideoInformationDataModel.get(position).getVideoimg(), holder.networkImage);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Packs title, description, duration and id into a Bundle under the keys
                    // Videtittle, videodes, duration and videoid, and starts the activity through
                    // the adapter's context. These four strings are all the data the YouTube
                    // activity gets from this adapter.
                    Intent intent=new Intent(context,YouTube.class);
                Bundle bundle=new Bundle();
                String Videtittle=mVideoInformationDataModel.get(position).getVideoinfo();
                String videodes=mVideoInformationDataModel.get(position).getFld_description();
                String videoduration=mVideoInformationDataModel.get(position).getVideoduration();
                String videoid=mVideoInformationDataModel.get(position).getVideoid();
                bundle.putString("Videtittle",Videtittle);
                bundle.putString("videodes",videodes);
                bundle.putString("duration",videoduration);
                bundle.putString("videoid",videoid);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
    }
    /**
     * The row count is the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return mVideoInformationDataModel.size();
    }
}
