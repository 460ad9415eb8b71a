/*
 * Holds one group object; Standings builds one per JSON group and StandingsAdapter binds them.
 */
package com.Welvebex.football.youtubevideos.Activities;

/**
 * One row of the standings list: one group.
 */
class ListItemStandings {
    group Cgroup;

    public ListItemStandings(group Cgroup) {
        this.Cgroup = Cgroup;
    }
}
