/*
 * Rotates one ad slot between an in-house banner image and an AdMob banner that the caller places
 * in the same layout. chkServerHit uses the stored last-hit date and settings to choose between
 * fetching a fresh in-house ad through InhouseAds and reusing the saved one; a fetch reports back
 * through download. getSavedAd then shows the in-house image and starts a Handler loop in
 * updateUIAds, which shows the image for adTimeInterval, then switches to periodic AdMob loads and
 * falls back to the image when offline. The image is held in Constants.banner and in a file on
 * external storage that InhouseAds writes. startAdsCall and stopAdsCall resume and pause both the
 * loop and the AdView; destroyAds releases the AdView, after which none of them may be called.
 */
package com.prilaNor.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.prilaNor.adListeners.AdDownloadListener;
import com.prilaNor.helper.Constants;
import com.prilaNor.sharedPreference.AdSharedPref;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class AdServer implements AdDownloadListener {

    private static final String LOG_TAG = "Ads";
    /**
     * True until the first startAdsCall, which runs the server-hit check once; later starts only
     * resume the display loop.
     */
    private boolean firstTime = true;
    private Context context;
    private ImageView adImg;
    private AdView adview;
    /**
     * Both handlers are bound to the looper of the thread that builds the AdServer, so the
     * runnables run there; one carries the display loop and the other the server retries, so each
     * can be cancelled on its own.
     */
    private final Handler adsHandler = new Handler();
    private final Handler callBackHandler = new Handler();
    /**
     * Step counter for updateUIAds: 1 means show the in-house banner, and anything higher means
     * load an AdMob ad.
     */
    private int adCount = 0;
    private AdSharedPref sharedPref;
    /**
     * Milliseconds the in-house banner stays before an AdMob ad is requested; replaced by the
     * stored or downloaded setting.
     */
    private int adTimeInterval = 4000;
    private int timerValue = 4000;
    /**
     * When 0, the in-house banner is skipped and the loop goes straight to AdMob.
     */
    private int adShown = 1;

    /**
     * Milliseconds between AdMob reloads, and the delay before retrying the server or the saved
     * file after going offline or failing.
     */
    private int googleAdRefreshTime = 30000;
    private int networkRefreshTime = 10000;

    private Runnable sendUpdatesToUI = new Runnable() {
        public void run() {
            Log.v(LOG_TAG, "Recall");
            updateUIAds();
        }
    };

    private Runnable callBack = new Runnable() {
        public void run() {
            Log.v(LOG_TAG, "Call Back");
            getServerAd();
        }
    };

    public AdServer(Context context) {
        this.context = context;
    }

    /**
     * Only this constructor wires up the AdView listener and the shared preferences that the ad
     * loop needs.
     */
    public AdServer(Context context, ImageView adImg, AdView adview) {
        this.context = context;
        this.adImg = adImg;
        this.adview = adview;
        setAdsListener();
        sharedPref = new AdSharedPref(this.context);
    }

    /**
     * Removing both runnables first keeps a repeated start from queueing the loop twice. A later
     * start posts the loop at once without resetting adCount, so the loop continues at the step
     * where it stopped.
     */
    public void startAdsCall() {
        Log.i(LOG_TAG, "Starts");
        adview.resume();
        adsHandler.removeCallbacks(sendUpdatesToUI);
        callBackHandler.removeCallbacks(callBack);
        if (firstTime) {
            firstTime = false;
            chkServerHit();
        } else {
            adsHandler.postDelayed(sendUpdatesToUI, 0);
        }
    }

    public void stopAdsCall() {
        Log.e(LOG_TAG, "Ends");
        adsHandler.removeCallbacks(sendUpdatesToUI);
        callBackHandler.removeCallbacks(callBack);
        adview.pause();
    }

    public void destroyAds() {
        Log.e(LOG_TAG, "Destroy");
        adview.destroy();
        adview = null;
    }

    //check whether to hit server or not depending upon the last Hit Date
    public void chkServerHit() {
        // An empty stored date means no server hit has been saved yet, so the server is asked
        // directly.
        String date = sharedPref.getDate();
        HashMap<String, Integer> settingsData = sharedPref.getAdSettings();
        adShown = settingsData.get("adShown");
        int adTimeInterval = settingsData.get("adTimeInterval");
        int hitHourInterval = settingsData.get("hitHourInterval");
        int hitDayInterval = settingsData.get("hitDayInterval");
        int actualInterval;
        if (!date.equals("")) {
            boolean chkDay;
            // A day interval of 0 means the hour interval applies. For example, hitDayInterval 2
            // with a last hit 50 hours ago gives 2 days, and 2 >= 2, so the server is hit; with
            // hitDayInterval 0 and hitHourInterval 6, a last hit 5 hours ago keeps the saved ad.
            if (hitDayInterval == 0) {
                actualInterval = hitHourInterval;
                chkDay = false;
            } else {
                actualInterval = hitDayInterval;
                chkDay = true;
            }
            int calculatedInterval = (int) calculateTime(chkDay, date);
            if (calculatedInterval >= actualInterval) {
                getServerAd();
            } else {
                // Only the saved-ad path takes adTimeInterval from preferences; a server fetch
                // gets it through download instead.
                this.adTimeInterval = adTimeInterval;
                getSavedAd(0, 0);
            }
        } else {
            getServerAd();
        }
    }

    //get ad From server
    private void getServerAd() {
        // With no connection, no download is attempted and this method runs again every
        // networkRefreshTime until one starts.
        callBackHandler.removeCallbacks(callBack);
        if (isNetworkConnected()) {
            // A new InhouseAds is made for each fetch because its AsyncTask runs only once; it
            // reports back through download on the main thread.
            InhouseAds adObj = new InhouseAds(this);
            adObj.getBanner();
        } else {
            callBackHandler.postDelayed(callBack, networkRefreshTime);
        }
    }

    /**
     * Restarts the display loop from adCount = count after adRefreshTime milliseconds. Count 0
     * shows the banner on the first tick; count 1, used when offline, makes the next tick try
     * AdMob again.
     */
    private void getSavedAd(int adRefreshTime, int count) {
        callBackHandler.removeCallbacks(callBack);
        adsHandler.removeCallbacks(sendUpdatesToUI);
        adCount = count;
        timerValue = adTimeInterval;
        if (adShown == 0) {
            // Setting 2 makes the first tick increment to 3, which skips the banner step.
            adCount = 2;
            adsHandler.postDelayed(sendUpdatesToUI, adRefreshTime);
        } else {
            // The in-memory banner is empty after a restart or resetAd, so it is decoded from the
            // file InhouseAds wrote.
            if (Constants.banner == null) {
                Log.e("Banner", "Null");
                try {
                    String rootPath = "QuranReading/";
                    File root = new File(Environment.getExternalStorageDirectory(), rootPath);
                    if (!root.exists()) {
                        root.mkdirs();
                    }
                    File file = new File(root.getAbsolutePath(), Constants.bannerName);
                    if (file.exists()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Constants.banner = BitmapFactory.decodeFile(file.toString(), options);
                        setBannerImage();
                        adsHandler.postDelayed(sendUpdatesToUI, adRefreshTime);
                    } else {
                        // With no saved file there is no banner to show, so the server is retried
                        // instead of starting the loop.
                        callBackHandler.postDelayed(callBack, networkRefreshTime);
                    }
                } catch (Exception e) {
                    Log.e("File", e.toString());
                }
            } else {
                Log.i("Banner", "Not Null");
                setBannerImage();
                adsHandler.postDelayed(sendUpdatesToUI, adRefreshTime);
            }
        }
    }

    /**
     * Acts only while the image is hidden, that is at start or while the AdMob view is showing;
     * otherwise the current bitmap is left in place.
     */
    private void setBannerImage() {
        if (adImg.getVisibility() == View.GONE) {
            adImg.setImageBitmap(Constants.banner);
            adImg.setVisibility(View.VISIBLE);
            adview.setVisibility(View.GONE);
        }
    }

    @Override
    public void download(boolean status, Bitmap banner, String link, int adShown, int adTimeInterval, int hitHourInterval, int hitDayInterval) {
        if (status) {
            this.adShown = adShown;
            this.adTimeInterval = adTimeInterval;
            Constants.banner = banner;
            sharedPref.saveLink(link, adShown, adTimeInterval, hitHourInterval, hitDayInterval);
            getSavedAd(0, 0);
        } else {
            callBackHandler.removeCallbacks(callBack);
            callBackHandler.postDelayed(callBack, networkRefreshTime);
        }
    }

    /**
     * Returns whole hours or whole days between now and the stored date, truncated. Now is
     * formatted and parsed again so both dates share the precision of Constants.dateFormat.
     * Example: 49 hours 59 minutes gives 49 hours, or 2 days.
     */
    private long calculateTime(boolean chkDay, String date) {
        String dateNow = Constants.dateFormat.format(new Date());
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = Constants.dateFormat.parse(dateNow);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            date2 = Constants.dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The absolute value makes a stored date in the future count the same as one in the past.
        long timeDifference = Math.abs(date1.getTime() - date2.getTime());
        long hours = TimeUnit.MILLISECONDS.toSeconds(timeDifference) / 60L / 60L;
        long days = hours / 24;
        long value = 0;
        if (chkDay) {
            value = days;
        } else {
            value = hours;
        }
        return value;
    }

    private void updateUIAds() {
        // Example with adShown 1 after getSavedAd(0, 0): tick 1 shows the banner and waits
        // adTimeInterval, then tick 2 and later ticks load AdMob every 30000 ms while online.
        adCount++;
        if (adCount == 1) {
            timerValue = adTimeInterval;
            setBannerImage();
            adsHandler.removeCallbacks(sendUpdatesToUI);
            adsHandler.postDelayed(sendUpdatesToUI, timerValue);
        } else {
            if (isNetworkConnected()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                adview.loadAd(adRequest);
                timerValue = googleAdRefreshTime;
                adsHandler.removeCallbacks(sendUpdatesToUI);
                adsHandler.postDelayed(sendUpdatesToUI, timerValue);
            } else {
                // When offline, the banner is shown again and the next tick, after
                // networkRefreshTime, retries AdMob.
                getSavedAd(networkRefreshTime, 1);
            }
        }
    }

    private void setAdsListener() {
        // Switches visibility between the two views: a loaded AdMob ad hides the image, and a
        // failed load brings the image back.
        adview.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                String message = "onAdClosed";
                Log.d(LOG_TAG, message);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                String errorReason = getErrorReason(errorCode);
                String message = "onAdFailedToLoad: " + errorReason;
                Log.d(LOG_TAG, message);
                if (adImg.getVisibility() == View.GONE) {
                    adImg.setVisibility(View.VISIBLE);
                    adview.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdLeftApplication() {
                String message = "onAdLeftApplication";
                Log.d(LOG_TAG, message);
            }

            @Override
            public void onAdOpened() {
                String message = "onAdOpened";
                Log.d(LOG_TAG, message);
            }

            @Override
            public void onAdLoaded() {
                String message = "onAdLoaded";
                Log.d(LOG_TAG, message);
                if (adview.getVisibility() == View.GONE) {
                    adImg.setVisibility(View.GONE);
                    adview.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Counts as connected only when an active network exists and reports itself both connected and
     * available.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = mgr.getActiveNetworkInfo();
        if ((netInfo != null) && (netInfo.isConnected()) && (netInfo.isAvailable())) {
            return true;
        }
        return false;
    }

    /**
     * Codes not listed give an empty string, which only affects the log message.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "Internal error";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "Invalid request";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "Network Error";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "No fill";
                break;
            default:
                break;
        }
        return errorReason;
    }

    /**
     * Clearing the shared bitmap makes the next getSavedAd decode the banner from the saved file
     * again.
     */
    public void resetAd() {
        Constants.banner = null;
    }

    public void openLink() {
        AdSharedPref sharedPref = new AdSharedPref(context);
        String link = sharedPref.getLink();
        String link1, link2;
        if (link.equals("")) {
            link1 = "https://play.google.com/store/apps/developer?id=Example+Developer";
            link2 = "https://play.google.com/store/apps/developer?id=Example+Developer";
        } else {
            if (link.contains("www.")) {
                link1 = link;
                link2 = link;
            } else {
                link1 = Constants.appLink1 + link;
                link2 = Constants.appLink2 + link;
            }
        }
        if (!link1.equals("")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(link1)));
            } catch (ActivityNotFoundException anfe) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(link2)));
            }
        }
    }
}
