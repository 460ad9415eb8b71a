/*
 * Shows saved favourite videos as cards and lets the user open one or delete it. Duration, title
 * and thumbnail come from the list by position, and a thumbnail tap starts the YouTube activity
 * with the same four string extras as the main video list. The delete icon opens a one-item popup.
 * Choosing delete removes the video id through the holder's DatabaseHandler, drops the row from
 * the list the adapter was given, and notifies RecyclerView so the following rows shift and
 * rebind.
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

import com.Welvebex.football.youtubevideos.Activities.YouTube;
import com.Welvebex.football.youtubevideos.Common.VideoInformationDataModel;
import com.Welvebex.football.youtubevideos.DBHelper.DatabaseHandler;
import com.Welvebex.football.youtubevideos.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {
    /**
     * Each holder builds its own DatabaseHandler from the adapter's context when
     * onCreateViewHolder creates it, after the constructor has set that context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected ImageLoader img_uni_imageLoader;
        public TextView  title;
        DatabaseHandler db=new DatabaseHandler(context);

        TextView  Duration, Videoname;
        ImageView networkImage,options;
        View root;
        public MyViewHolder(View view) {
            super(view);

            root = itemView.findViewById(R.id.videoImage);
            Duration = (TextView)itemView.findViewById(R.id.duration);
            Videoname = (TextView) itemView.findViewById(R.id.VideoName);
            networkImage = (ImageView) itemView.findViewById(R.id.imgNetwork);
            // options refers to the deleteoption icon, the id kept in menuIconIds, so onClick's
            // check matches only this view.
            options=(ImageView)itemView.findViewById(R.id.deleteoption);
            options.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // menuIconIds[0] is the delete icon id, the only view given this listener.
            if (menuIconIds[0] == v.getId()) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(context, options);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.deleteoption, popup.getMenu());
                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.delete:
                                // Order matters: the database entry is deleted first using the id
                                // read from the list, then the list entry is removed, and only
                                // then is RecyclerView told, so getItemCount already reports the
                                // new size. With five rows and pos 2, the list drops to four, row
                                // 2 is announced removed, and rows from 2 onward are marked
                                // changed.
                                int pos = getAdapterPosition();
                                videoid1 = videoInformationDataModels.get(pos).getVideoid();
                                db.deleteFavourite(videoid1);
                                videoInformationDataModels.remove(pos);
                                notifyItemRemoved(pos);
                                // Rebinding from pos onward refreshes the final position that each
                                // later row's thumbnail listener captured in onBindViewHolder.
                                // Without it, a row that moved up would still open the video one
                                // index past it.
                                notifyItemRangeChanged(pos, getItemCount());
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


    String videoid1;
    private FavouriteAdapter favouriteAdapter;
    /**
     * Holds the caller's list itself, not a copy, so a delete also removes the entry from the
     * caller's list.
     */
    private List<VideoInformationDataModel> videoInformationDataModels;
    Context context;
    /**
     * Holds the delete icon id, which onClick compares against the clicked view's id.
     */
    private int[] menuIconIds = {R.id.deleteoption};

    public FavouriteAdapter(Context context,List<VideoInformationDataModel>videoinformation){
        this.videoInformationDataModels=videoinformation;
        this.context=context;

    }


    @Override
    public FavouriteAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favouritesingleitem, parent, false);

        return new FavouriteAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.MyViewHolder holder, final int position) {
        // Fills the card from the entry at this position and loads its thumbnail url, initialising
        // the shared ImageLoader with a default configuration on every bind.
        holder.Duration.setText(videoInformationDataModels.get(position).getVideoduration());
        holder.Videoname.setText(videoInformationDataModels.get(position).getVideoinfo());
        holder.img_uni_imageLoader = ImageLoader.getInstance();
        holder.img_uni_imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        holder.img_uni_imageLoader.displayImage(videoInformationDataModels.get(position).getVideoimg(), holder.networkImage);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras use the same four keys as the main list: Videtittle, videodes,
                // duration and videoid.
                Intent intent=new Intent(context,YouTube.class);
                Bundle bundle=new Bundle();
                String Videtittle=videoInformationDataModels.get(position).getVideoinfo();
                String videodes=videoInformationDataModels.get(position).getFld_description();
                String videoduration=videoInformationDataModels.get(position).getVideoduration();
                String videoid=videoInformationDataModels.get(position).getVideoid();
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
         * Each position becomes its own view type, so a holder is reused only for a row at that
         * same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    /**
     * Counts the current list, which shrinks by one after each delete.
     */
    @Override
    public int getItemCount() {
        return videoInformationDataModels.size();
    }
}
