/*
 * Reports whether the device has a usable connection by asking the ConnectivityManager for the
 * active network and requiring it to be present, connected and available.
 */
package com.Welvebex.football.youtubevideos.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Common {

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, for example in
        // airplane mode. The null check comes first so that case gives false instead of throwing.
        return netInfo != null && netInfo.isConnected() && netInfo.isAvailable();
    }
}
