/*
 * Fetches a JSON ad description and the banner image it points to on a background AsyncTask, then
 * hands the result to an AdDownloadListener on the main thread. getBanner starts the task,
 * getBannerInfoFromServer fills the fields, and onPostExecute saves the image to external storage
 * before calling download. Results pass through instance fields and the static banner, so they are
 * read only after the task finishes.
 */
package com.prilaNor.ads;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.prilaNor.adListeners.AdDownloadListener;
import com.prilaNor.helper.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONObject;

//download the banner image and ad settings from the server and report them to the listener
public class InhouseAds {
    /**
     * Static, so the last decoded image is shared by all instances; it is cleared at the start of
     * every download.
     */
    private static Bitmap banner;
    /**
     * running blocks a second start while the task is in progress; downloadStatus is true only
     * when both the JSON and the image came through.
     */
    private boolean running = false, downloadStatus = false;
    private AsyncTaskHandler asyncTask;
    private AdDownloadListener listener;
    private String link = "";
    private int adTimeInterval, hitHourInterval, hitDayInterval, adShown;

    //constructor creates the AsyncTaskHandler
    public InhouseAds(AdDownloadListener listener) {
        this.listener = listener;
        // An AsyncTask executes only once, so each InhouseAds serves a single download.
        asyncTask = new AsyncTaskHandler();
    }

    //start the download unless one is already running
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void getBanner() {
        if (!running) {
            // From Honeycomb on, execute uses a serial executor, so the thread pool is chosen
            // explicitly; doInBackground ignores the empty string argument.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {
                asyncTask.execute();
            }
        }
    }

    //download the ad from server
    private boolean getBannerInfoFromServer() {
        banner = null;
        try {
            URL url = new URL("https://adserver.example/ads/ads1.php");
            // Open a connection to that URL.
            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
            httpConn.connect();
            int responseCode = httpConn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream in = httpConn.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(in);
                ByteArrayBuffer baf = new ByteArrayBuffer(0);
                int current;
                // Reads the whole response one byte at a time into a growing buffer, then decodes
                // it with the platform default charset.
                while ((current = bis.read()) != -1) {
                    baf.append((byte) current);
                }
                String result = new String(baf.toByteArray());
                // Expected keys are imgUrl, storeUrl, adTimeInterval, hitHourInterval,
                // hitDayInterval and adShown; a missing key or a non-numeric value throws, and the
                // download counts as failed.
                JSONObject jsonObj = new JSONObject(result);
                String imgUrl = jsonObj.get("imgUrl").toString();
                link = jsonObj.get("storeUrl").toString();
                adTimeInterval = Integer.parseInt(jsonObj.get("adTimeInterval").toString());
                hitHourInterval = Integer.parseInt(jsonObj.get("hitHourInterval").toString());
                hitDayInterval = Integer.parseInt(jsonObj.get("hitDayInterval").toString());
                adShown = Integer.parseInt(jsonObj.get("adShown").toString());
                // Converted from seconds to milliseconds for the Handler delays, so 5 becomes
                // 5000.
                adTimeInterval = adTimeInterval * 1000;
                in.close();
                if (banner != null) {
                    banner.recycle();
                }
                URL imgURL = new URL(imgUrl);
                InputStream imgIn = imgURL.openConnection().getInputStream();
                banner = BitmapFactory.decodeStream(imgIn);
                imgIn.close();
                // An image that cannot be decoded yields null and marks the download failed, even
                // though the settings were read.
                downloadStatus = banner != null;
            } else {
                downloadStatus = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            downloadStatus = false;
        } catch (IOException e) {
            e.printStackTrace();
            downloadStatus = false;
        } catch (Exception e) {
            e.printStackTrace();
            downloadStatus = false;
        }
        return true;
    }

    //create an asynchronous handler to perform all work in background
    private class AsyncTaskHandler extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Set synchronously inside executeOnExecutor, so a getBanner call made right
            // afterwards already sees it.
            running = true;
        }

        @Override
        protected String doInBackground(String... values) {
            String response = "";
            try {
                getBannerInfoFromServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the file write and the listener call happen there, and
            // the file is written before the listener runs.
            running = false;
            if (downloadStatus) {
                writeToFile();
            }
            listener.download(downloadStatus, banner, link, adShown, adTimeInterval, hitHourInterval, hitDayInterval);
        }
    }

    /**
     * Replaces the saved copy, stored as a JPEG at quality 100 under Constants.bannerName in the
     * same directory, that AdServer.getSavedAd decodes when no banner is held in memory.
     */
    private void writeToFile() {
        FileOutputStream out = null;
        try {
            String rootPath = "QuranReading/";
            File root = new File(Environment.getExternalStorageDirectory(), rootPath);
            if (!root.exists()) {
                root.mkdirs();
            }
            File file = new File(root.getAbsolutePath(), Constants.bannerName);
            if (file.exists()) {
                file.delete();
            }
            out = new FileOutputStream(file);
            banner.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            downloadStatus = true;
        } catch (Exception e) {
            // the banner is still shown; only the copy kept for offline use is missing
            Log.e("File", e.toString());
        }
    }
}
