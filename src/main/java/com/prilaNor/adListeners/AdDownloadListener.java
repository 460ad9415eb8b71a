/*
 * Callback that receives the outcome of a banner download along with its ad timing settings.
 */
package com.prilaNor.adListeners;

import android.graphics.Bitmap;

public interface AdDownloadListener {
    void download(boolean isAdDownloaded, Bitmap banner, String link, int adShown, int adTimeInterval, int hitHourInterval, int hitDayInterval);
}
