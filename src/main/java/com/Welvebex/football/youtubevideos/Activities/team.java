/*
 * Carries one team's name and seven table figures as strings, filled once through the constructor
 * and read through getters. StandingsAdapter reads the getters, and Standings and the tests build
 * instances. Because every figure is text, values are shown exactly as supplied and no arithmetic
 * or sorting on them happens here.
 */
package com.Welvebex.football.youtubevideos.Activities;

/**
 * One team's line in a group table. Every figure is kept as the text it is shown as.
 */
class team {
    /**
     * Fields are package-visible as well as exposed by getters. Nothing checks that a figure is
     * numeric.
     */
    String name, played, won, lost, drawn, goalsFor, goalsAgainst, points;

    /**
     * The order is name, played, won, lost, drawn, goalsFor, goalsAgainst, points. Lost comes
     * before drawn, and because every parameter is a String, a swapped pair still compiles.
     */
    public team(String name, String played, String won, String lost, String drawn,
                String goalsFor, String goalsAgainst, String points) {
        this.name = name;
        this.played = played;
        this.won = won;
        this.lost = lost;
        this.drawn = drawn;
        this.goalsFor = goalsFor;
        this.goalsAgainst = goalsAgainst;
        this.points = points;
    }

    public String getName() {
        return name;
    }

    public String getPlayed() {
        return played;
    }

    public String getWon() {
        return won;
    }

    public String getLost() {
        return lost;
    }

    public String getDrawn() {
        return drawn;
    }

    public String getGoalsFor() {
        return goalsFor;
    }

    public String getGoalsAgainst() {
        return goalsAgainst;
    }

    public String getPoints() {
        return points;
    }
}
