/*
 * Shows one page in a WebView, chosen by intent extras: with the ASSET flag set it loads a file
 * from the app's assets folder, otherwise it loads a web address. The TITLE extra sets both the
 * activity title and the toolbar. The result is set to OK before anything else, so the caller
 * receives OK however the screen is left.
 */
package com.norritec.common;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.obvivo.R;

import app.tools.EdgeToEdgeHelper;

public class Activity_webview extends AppCompatActivity {
    Context context=this;
    /**
     * These are the keys a caller puts in the intent. The web address is read from
     * EXTRA_HTML_IN_ASSET and the asset path from EXTRA_HTML_IN_ASSET_DARK.
     */
    public static String EXTRA_HTML_IN_ASSET = "HTML_IN_ASSET";
    public static String EXTRA_HTML_IN_ASSET_DARK = "HTML_IN_ASSET_DARK";
    public static String EXTRA_TITLE = "TITLE";
    public static String EXTRA_ASSET = "ASSET";
    String url = "";
    String assetPath = "";
    String pageTitle = "";
    /**
     * This defaults to false, so when no extras arrive the web branch below runs.
     */
    boolean fromAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setResult(RESULT_OK);

        WebView mywebView=(WebView) findViewById(R.id.webView1);
        mywebView.getSettings().setJavaScriptEnabled(true);  // allow javascript
        mywebView.getSettings().setBuiltInZoomControls(true);
        mywebView.getSettings().setAllowFileAccess(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            url = extras.getString(EXTRA_HTML_IN_ASSET);
            assetPath = extras.getString(EXTRA_HTML_IN_ASSET_DARK);
            // Missing strings become empty ones, so the startsWith check and setTitle below never
            // receive null.
            if (url ==null){
                url = "";
            }
            if (assetPath == null) {
                assetPath = "";
            }
            pageTitle = extras.getString(EXTRA_TITLE);
            if (pageTitle == null) {
                pageTitle = "";
            }
            // getBoolean gives false when the key is absent, which also selects the web branch.
            fromAsset = extras.getBoolean(EXTRA_ASSET);
        }

        if (fromAsset)  {
            // Load the local file from the assets folder
            mywebView.loadUrl("file:///android_asset/" + assetPath);
        } else {
            // Load a URL
            if (!url.startsWith("http"))  {
                url = "http://" + url;
            }
            mywebView.loadUrl(url);
        }

        // The title is applied to the activity and then to the toolbar once it is installed as the
        // support action bar.
        setTitle(pageTitle);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(pageTitle);
        EdgeToEdgeHelper.setupEdgeToEdge(this);
    }
}
