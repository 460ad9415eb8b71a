/*
 * Constants shared across the app: the ad server address, banner file name and folder, store link
 * prefixes, one date format, and one banner bitmap.
 */
package com.prilaNor.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class Constants {
    public static final String adUrl = "http://ads-server.example/ads/ads1.php";
    public static final String bannerName = "banner1.png";
    public static final String rootFolder = "SampleApps/";

    /**
     * Not final, so it starts null and other code may assign it at run time.
     */
    public static Bitmap banner = null;

    /**
     * Both app links end in "?id=" so a package id can be appended.
     */
    public static final String appLink1 = "market://details?id=";
    public static final String appLink2 = "http://play.google.com/store/apps/details?id=";
    public static final String storeLink = "https://play.google.com/store/apps/developer?id=Sample+Apps";
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
}
