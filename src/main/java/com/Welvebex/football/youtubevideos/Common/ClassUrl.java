/*
 * Holds one shared static URL string, empty until something assigns it.
 */
package com.Welvebex.football.youtubevideos.Common;

public class ClassUrl {
    public static String url="";
}
