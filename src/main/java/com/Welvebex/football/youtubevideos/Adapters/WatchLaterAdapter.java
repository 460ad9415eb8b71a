/*
 * Shows watch-later videos as cards that can be opened or removed. It mirrors the favourites list,
 * with deleteWatchLater in place of deleteFavourite. Binding fills duration, title and thumbnail
 * by position, and a thumbnail tap starts the YouTube activity with four string extras. The delete
 * icon's popup removes the chosen video id from the database, removes the row from the caller's
 * list, and then notifies RecyclerView so the remaining rows shift and rebind with fresh
 * positions.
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

public class WatchLaterAdapter extends RecyclerView.Adapter<WatchLaterAdapter.MyViewHolder> {
    /**
     * Each holder creates its own DatabaseHandler from the adapter's context, which the
     * constructor sets before any holder exists.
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
            // The click listener sits only on the deleteoption icon, which is the id stored in
            // menuIconIds.
            options=(ImageView)itemView.findViewById(R.id.deleteoption);
            options.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the popup only when the clicked view's id matches the stored delete icon id.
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
                                // The position is taken at menu time, so it follows rows that
                                // shifted after earlier deletes. The id is read before the list
                                // entry is removed, since removal would put a different row at
                                // pos.
                                int pos = getAdapterPosition();
                                videoid1=videoInformationDataModels.get(pos).getVideoid();
                                db.deleteWatchLater(videoid1);
                                videoInformationDataModels.remove(pos);
                                notifyItemRemoved(pos);
                                // The list is already one shorter here, so getItemCount gives the
                                // new size. Rebinding from pos onward updates the final position
                                // each later row's thumbnail listener captured.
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

    /**
     * Keeps the caller's list rather than a copy, so deletes made here also shrink the caller's
     * list.
     */
    public WatchLaterAdapter(Context context, List<VideoInformationDataModel> mVideoInformationDataModel) {
        this.videoInformationDataModels=mVideoInformationDataModel;
        this.context=context;
    }
    /**
     * Holds the rows in display order, and a row's list index is its adapter position.
     */
    private List<VideoInformationDataModel> videoInformationDataModels;
    Context context;
    String videoid1;
    private int[] menuIconIds = {R.id.deleteoption};

    @Override
    public WatchLaterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favouritesingleitem, parent, false);

        return new WatchLaterAdapter.MyViewHolder(itemView);
    }

    /**
     * Fills the card from the entry at this position and initialises the shared ImageLoader with a
     * default configuration before loading the thumbnail.
     */
    @Override
    public void onBindViewHolder(WatchLaterAdapter.MyViewHolder holder, final int position) {
        holder.Duration.setText(videoInformationDataModels.get(position).getVideoduration());
        holder.Videoname.setText(videoInformationDataModels.get(position).getVideoinfo());
        holder.img_uni_imageLoader = ImageLoader.getInstance();
        holder.img_uni_imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        holder.img_uni_imageLoader.displayImage(videoInformationDataModels.get(position).getVideoimg(), holder.networkImage);
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends title, description, duration and id under the keys Videtittle, videodes,
                // duration and videoid, matching the other two adapters.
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
     * Returns the position as the view type, giving each row its own type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * The row count equals the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return videoInformationDataModels.size();
    }
}
