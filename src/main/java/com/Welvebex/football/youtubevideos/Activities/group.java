/*
 * Holds a group's name together with the array of its team entries.
 */
package com.Welvebex.football.youtubevideos.Activities;

class group {
    String name;
    team[] teams;

    public String getName() {
        return name;
    }

    public group(String name, team[] teams) {
        this.name = name;
        this.teams = teams;
    }


}
