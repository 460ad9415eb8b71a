/*
 * Opens Standings from MainActivity's button and checks that the bundled data yields eight group
 * rows. The first group's team names, figures and flags are compared field by field. A second test
 * binds a hand-made group straight through StandingsAdapter to check the fallback flag. Flags are
 * read back as the resource id a view's first compound drawable was created from.
 */
package com.Welvebex.football.youtubevideos.Activities;

import static com.Welvebex.football.youtubevideos.AppRun.list;
import static com.Welvebex.football.youtubevideos.AppRun.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Welvebex.football.youtubevideos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StandingsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int flagOf(View row, int id) {
        // getCompoundDrawables returns left, top, right and bottom, so index 0 is the flag drawn
        // to the left of the name. The shadow gives back the resource id it was made from.
        return shadowOf(((TextView) row.findViewById(id)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void standingsButtonShowsEightGroupsWithFlags() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStandings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Standings standings = Robolectric.buildActivity(Standings.class, intent).setup().get();

        // The raw standings data holds eight groups, and each group is one row.
        assertEquals(8, list(standings).getAdapter().getItemCount());
        View groupA = row(standings, 0);
        assertEquals("Group A", text(groupA, R.id.groupName));
        assertEquals("Uruguay", text(groupA, R.id.team_name));
        // These ids are listed in the same order as the team figures. The loop then compares
        // Uruguay's values pairwise: played 3, won 3, lost 0, drawn 0, 5 goals for, 0 against and
        // 9 points.
        int[] figures = {R.id.played, R.id.won, R.id.lost, R.id.draw, R.id.goals_for, R.id.goals_against, R.id.points};
        String[] uruguay = {"3", "3", "0", "0", "5", "0", "9"};
        for (int i = 0; i < figures.length; i++) {
            assertEquals(uruguay[i], text(groupA, figures[i]));
        }
        // Ids ending in 1, 2 and 3 belong to the group's second, third and fourth teams; the
        // unsuffixed ids are the first.
        assertEquals("Russia", text(groupA, R.id.team_name1));
        assertEquals("8", text(groupA, R.id.goals_for1));
        assertEquals("Egypt", text(groupA, R.id.team_name3));
        assertEquals("0", text(groupA, R.id.points3));
        assertEquals(R.drawable.uruguay_flag, flagOf(groupA, R.id.team_name));
        assertEquals(R.drawable.saudiarabia_flag, flagOf(groupA, R.id.team_name2));
    }

    @Test
    public void aTeamWithoutAFlagGetsTheStar() {
        // Built without an intent, Standings still loads its own data, but here it only serves as
        // the Context for the adapter.
        Standings standings = Robolectric.buildActivity(Standings.class).setup().get();
        team[] teams = {
                new team("Italy", "3", "1", "1", "1", "2", "2", "4"),
                new team("Spain", "3", "1", "0", "2", "6", "5", "5"),
                new team("Iran", "3", "1", "1", "1", "2", "2", "4"),
                new team("Morocco", "3", "0", "2", "1", "2", "4", "1")};
        StandingsAdapter adapter = new StandingsAdapter(
                Collections.singletonList(new ListItemStandings(new group("Group X", teams))), standings);
        // Creating and binding the holder by hand avoids any RecyclerView layout. A FrameLayout
        // stands in as parent, and view type 0 is used because the adapter has a single row
        // layout.
        StandingsAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(standings), 0);
        adapter.onBindViewHolder(holder, 0);

        // Italy has no flag resource, so it gets the star, while Spain in the second slot gets its
        // own flag.
        assertEquals(R.drawable.star, flagOf(holder.itemView, R.id.team_name));
        assertEquals(R.drawable.spain_flag, flagOf(holder.itemView, R.id.team_name1));
    }
}
