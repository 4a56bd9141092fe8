/*
 * Shows the low-pass filter page from the app's assets in a portrait-locked WebView with
 * JavaScript and built-in zoom enabled. Activity_freq hosts this activity as its LPF tab.
 */
package com.norritec.obvivo.freq;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.obvivo.R;

public class Activity_freq_circuit extends AppCompatActivity {
    Context context = this;

    public void GetViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freq_circuit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        GetViews();

        WebView w = (WebView) findViewById(R.id.webView1);
        w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().setBuiltInZoomControls(true);
        w.loadUrl("file:///android_asset/LPF.html");

    }
}
