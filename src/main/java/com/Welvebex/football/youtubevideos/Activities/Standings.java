/*
 * Reads the whole raw standings resource into memory, parses it with org.json and turns each entry
 * of its "groups" array into a group of teams. Each group is wrapped in a ListItemStandings for a
 * vertical RecyclerView. Parsing happens once, on the main thread in onCreate, before the adapter
 * is set, so the list is complete when it is first drawn. Any read or parse error stops the
 * activity instead of showing a partial table.
 */
package com.Welvebex.football.youtubevideos.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.Welvebex.football.youtubevideos.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the group tables read from res/raw/standings.json, one row per group.
 */
public class Standings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The favourite layout is reused; it supplies the R.id.recyclerView that the next line
        // looks up.
        setContentView(R.layout.favourite);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new StandingsAdapter(readGroups(), this));
    }

    private List<ListItemStandings> readGroups() {
        List<ListItemStandings> list = new ArrayList<>();
        // try-with-resources closes the raw stream even when parsing throws.
        try (InputStream in = getResources().openRawResource(R.raw.standings)) {
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns the number of bytes filled, or -1 at the end. Only the first n bytes of
            // each chunk are copied, so a short last read (say 1200 of 4096) adds no stale bytes.
            for (int n; (n = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, n);
            }
            // The expected shape is an object whose "groups" array holds objects with "name" and a
            // "teams" array. A missing key makes getJSONArray throw JSONException.
            JSONArray groups = new JSONObject(data.toString("UTF-8")).getJSONArray("groups");
            for (int i = 0; i < groups.length(); i++) {
                JSONObject g = groups.getJSONObject(i);
                JSONArray teams = g.getJSONArray("teams");
                team[] members = new team[teams.length()];
                for (int j = 0; j < teams.length(); j++) {
                    JSONObject t = teams.getJSONObject(j);
                    // getString also accepts JSON numbers and returns their text, so figures can
                    // be stored either way. The arguments follow team's constructor order, where
                    // lost comes before drawn.
                    members[j] = new team(t.getString("name"), t.getString("played"), t.getString("won"),
                            t.getString("lost"), t.getString("drawn"), t.getString("goalsFor"),
                            t.getString("goalsAgainst"), t.getString("points"));
                }
                list.add(new ListItemStandings(new group(g.getString("name"), members)));
            }
        } catch (IOException | JSONException e) {
            // Wrapping both failures in an unchecked exception lets onCreate fail fast with the
            // cause attached, rather than showing an empty or half-filled list.
            throw new IllegalStateException("standings data unreadable", e);
        }
        return list;
    }
}
