/*
 * Shows the high-pass filter page from the app's assets as the HPF tab of Activity_freq. It uses
 * the same layout and WebView settings as the low-pass tab, and only the loaded asset differs.
 */
package com.norritec.obvivo.freq;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.obvivo.R;

public class Activity_freq_circuit2 extends AppCompatActivity {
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
        w.loadUrl("file:///android_asset/HPF.html");

    }
}
