/*
 * Reads three string extras from the starting intent: the title and description go into two
 * TextViews, and the video id is appended to the embed path loaded in a WebView. The extra keys
 * must match exactly what the starting code puts in, spelling included. With no extras bundle,
 * getExtras returns null and the lookups throw.
 */
package com.Welvebex.football.youtubevideos.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.Welvebex.football.youtubevideos.R;

/**
 * Plays one video: shows the title and description the adapters put in the extras and loads the
 * video id's embed page.
 */
public class YouTube extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.videoTitle)).setText(extras.getString("Videtittle"));
        ((TextView) findViewById(R.id.videoDescription)).setText(extras.getString("videodes"));
        WebView webView = (WebView) findViewById(R.id.webView);
        // JavaScript is turned on before loadUrl so that the embed page can run its player when it
        // loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // The id is taken as given and becomes the last path segment. For example, "fbv00000003"
        // ends the loaded address with /embed/fbv00000003.
        webView.loadUrl("https://www.youtube.com/embed/" + extras.getString("videoid"));
    }
}
