/*
 * Feeds a RecyclerView with one card per standings entry, each showing a group name and a four-row
 * table of team statistics with a scaled flag beside each team name. onCreateViewHolder inflates
 * the card layout, and the ViewHolder looks up all 33 text views once per inflated card.
 * onBindViewHolder then copies the entry's group data into those views and asks
 * Utility.getSuitableFlag for each team's flag resource. The adapter keeps the list it was given
 * rather than a copy, so getItemCount and binding read that list's contents at the time they run.
 */
package com.Welvebex.football.youtubevideos.Activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welvebex.football.youtubevideos.R;

import java.util.List;

public class StandingsAdapter extends RecyclerView.Adapter<StandingsAdapter.ViewHolder>{

    /**
     * Entries to display; position n in the RecyclerView binds list.get(n).
     */
    private List<ListItemStandings> list;
    /**
     * Used only in onBindViewHolder to load flag drawables; inflation uses the parent's context
     * instead.
     */
    private Context context;

    public StandingsAdapter(List<ListItemStandings> listItems, Context context) {
        this.list = listItems;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the returned view itself; the
        // parent is still passed so the layout root's layout parameters are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_of_items_standings,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each entry's Cgroup must hold at least four teams: indexes 0 to 3 are read
        // unconditionally, so a shorter array throws ArrayIndexOutOfBoundsException, and teams
        // past index 3 are not shown.
        ListItemStandings listItem = list.get(position);

        holder.groupName.setText(listItem.Cgroup.getName());

        // Row 0 of the table. Rows 1 to 3 below repeat the same eight fields for the next team in
        // array order, so the table shows the teams in whatever order the teams array already has.
        holder.team0.setText(listItem.Cgroup.teams[0].getName());
        holder.played0.setText(listItem.Cgroup.teams[0].getPlayed());
        holder.won0.setText(listItem.Cgroup.teams[0].getWon());
        holder.lost0.setText(listItem.Cgroup.teams[0].getLost());
        holder.drawn0.setText(listItem.Cgroup.teams[0].getDrawn());
        holder.gf0.setText(listItem.Cgroup.teams[0].getGoalsFor());
        holder.ga0.setText(listItem.Cgroup.teams[0].getGoalsAgainst());
        holder.points0.setText(listItem.Cgroup.teams[0].getPoints());

        holder.team1.setText(listItem.Cgroup.teams[1].getName());
        holder.played1.setText(listItem.Cgroup.teams[1].getPlayed());
        holder.won1.setText(listItem.Cgroup.teams[1].getWon());
        holder.lost1.setText(listItem.Cgroup.teams[1].getLost());
        holder.drawn1.setText(listItem.Cgroup.teams[1].getDrawn());
        holder.gf1.setText(listItem.Cgroup.teams[1].getGoalsFor());
        holder.ga1.setText(listItem.Cgroup.teams[1].getGoalsAgainst());
        holder.points1.setText(listItem.Cgroup.teams[1].getPoints());

        holder.team2.setText(listItem.Cgroup.teams[2].getName());
        holder.played2.setText(listItem.Cgroup.teams[2].getPlayed());
        holder.won2.setText(listItem.Cgroup.teams[2].getWon());
        holder.lost2.setText(listItem.Cgroup.teams[2].getLost());
        holder.drawn2.setText(listItem.Cgroup.teams[2].getDrawn());
        holder.gf2.setText(listItem.Cgroup.teams[2].getGoalsFor());
        holder.ga2.setText(listItem.Cgroup.teams[2].getGoalsAgainst());
        holder.points2.setText(listItem.Cgroup.teams[2].getPoints());

        holder.team3.setText(listItem.Cgroup.teams[3].getName());
        holder.played3.setText(listItem.Cgroup.teams[3].getPlayed());
        holder.won3.setText(listItem.Cgroup.teams[3].getWon());
        holder.lost3.setText(listItem.Cgroup.teams[3].getLost());
        holder.drawn3.setText(listItem.Cgroup.teams[3].getDrawn());
        holder.gf3.setText(listItem.Cgroup.teams[3].getGoalsFor());
        holder.ga3.setText(listItem.Cgroup.teams[3].getGoalsAgainst());
        holder.points3.setText(listItem.Cgroup.teams[3].getPoints());


        //Resize Flag
        Drawable drawable_t0 = context.getDrawable(Utility.getSuitableFlag(listItem.Cgroup.teams[0].getName()));
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first. Each flag is drawn at 60% of its intrinsic size, and the cast truncates
        // fractions: 75x45 becomes 45x27, and a width of 33 becomes 19 (from 19.8).
        drawable_t0.setBounds(0, 0, (int)(drawable_t0.getIntrinsicWidth() * 0.6), (int)(drawable_t0.getIntrinsicHeight() * 0.6));
        // The flag goes in the left slot. Passing null for the top, right and bottom slots clears
        // anything those slots held from an earlier bind of this recycled view.
        holder.team0.setCompoundDrawables(drawable_t0,null,null,null);

        // Teams 1, 2 and 3 get the same load, scale and attach steps. getSuitableFlag falls back
        // to a default image, so an unknown team name still yields a drawable to scale.
        Drawable drawable_t1 = context.getDrawable(Utility.getSuitableFlag(listItem.Cgroup.teams[1].getName()));
        drawable_t1.setBounds(0, 0, (int)(drawable_t1.getIntrinsicWidth() * 0.6), (int)(drawable_t1.getIntrinsicHeight() * 0.6));
        holder.team1.setCompoundDrawables(drawable_t1,null,null,null);

        Drawable drawable_t2 = context.getDrawable(Utility.getSuitableFlag(listItem.Cgroup.teams[2].getName()));
        drawable_t2.setBounds(0, 0, (int)(drawable_t2.getIntrinsicWidth() * 0.6), (int)(drawable_t2.getIntrinsicHeight() * 0.6));
        holder.team2.setCompoundDrawables(drawable_t2,null,null,null);

        Drawable drawable_t3 = context.getDrawable(Utility.getSuitableFlag(listItem.Cgroup.teams[3].getName()));
        drawable_t3.setBounds(0, 0, (int)(drawable_t3.getIntrinsicWidth() * 0.6), (int)(drawable_t3.getIntrinsicHeight() * 0.6));
        holder.team3.setCompoundDrawables(drawable_t3,null,null,null);



    }



    @Override
    public int getItemCount() {
        // One card per entry, counted from the list as it stands when the RecyclerView asks.
        return list.size();
    }


    /**
     * Caches the card's views so findViewById runs once per inflated card instead of on every
     * bind. The field suffixes 0 to 3 match table rows in teams-array order.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView groupName;

        public TextView team0;
        public TextView played0;
        public TextView won0;
        public TextView lost0;
        public TextView drawn0;
        public TextView gf0;
        public TextView ga0;
        public TextView points0;

        public TextView team1;
        public TextView played1;
        public TextView won1;
        public TextView lost1;
        public TextView drawn1;
        public TextView gf1;
        public TextView ga1;
        public TextView points1;

        public TextView team2;
        public TextView played2;
        public TextView won2;
        public TextView lost2;
        public TextView drawn2;
        public TextView gf2;
        public TextView ga2;
        public TextView points2;

        public TextView team3;
        public TextView played3;
        public TextView won3;
        public TextView lost3;
        public TextView drawn3;
        public TextView gf3;
        public TextView ga3;
        public TextView points3;



        public ViewHolder(View itemView){
            super(itemView);

            // Each cast assumes the id resolves to a TextView in list_of_items_standings.
            groupName = (TextView)itemView.findViewById(R.id.groupName);

            // The first row uses the layout's unsuffixed ids, such as team_name and played. Rows 1
            // to 3 use the same ids with suffix 1, 2 or 3, and the drawn fields map to ids named
            // draw.
            team0 = (TextView)itemView.findViewById(R.id.team_name);
            played0 = (TextView)itemView.findViewById(R.id.played);
            won0 = (TextView)itemView.findViewById(R.id.won);
            lost0 = (TextView)itemView.findViewById(R.id.lost);
            drawn0 = (TextView)itemView.findViewById(R.id.draw);
            gf0 = (TextView)itemView.findViewById(R.id.goals_for);
            ga0 = (TextView)itemView.findViewById(R.id.goals_against);
            points0 = (TextView)itemView.findViewById(R.id.points);

            team1 = (TextView)itemView.findViewById(R.id.team_name1);
            played1 = (TextView)itemView.findViewById(R.id.played1);
            won1 = (TextView)itemView.findViewById(R.id.won1);
            lost1 = (TextView)itemView.findViewById(R.id.lost1);
            drawn1 = (TextView)itemView.findViewById(R.id.draw1);
            gf1 = (TextView)itemView.findViewById(R.id.goals_for1);
            ga1 = (TextView)itemView.findViewById(R.id.goals_against1);
            points1 = (TextView)itemView.findViewById(R.id.points1);

            team2 = (TextView)itemView.findViewById(R.id.team_name2);
            played2 = (TextView)itemView.findViewById(R.id.played2);
            won2 = (TextView)itemView.findViewById(R.id.won2);
            lost2 = (TextView)itemView.findViewById(R.id.lost2);
            drawn2 = (TextView)itemView.findViewById(R.id.draw2);
            gf2 = (TextView)itemView.findViewById(R.id.goals_for2);
            ga2 = (TextView)itemView.findViewById(R.id.goals_against2);
            points2 = (TextView)itemView.findViewById(R.id.points2);

            team3 = (TextView)itemView.findViewById(R.id.team_name3);
            played3 = (TextView)itemView.findViewById(R.id.played3);
            won3 = (TextView)itemView.findViewById(R.id.won3);
            lost3 = (TextView)itemView.findViewById(R.id.lost3);
            drawn3 = (TextView)itemView.findViewById(R.id.draw3);
            gf3 = (TextView)itemView.findViewById(R.id.goals_for3);
            ga3 = (TextView)itemView.findViewById(R.id.goals_against3);
            points3 = (TextView)itemView.findViewById(R.id.points3);
        }

    }
}
