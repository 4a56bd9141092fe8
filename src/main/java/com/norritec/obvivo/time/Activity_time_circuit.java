/*
 * Shows the bundled asset page time.html in a WebView with JavaScript and built-in zoom controls
 * enabled.
 */
package com.norritec.obvivo.time;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import com.norritec.obvivo.R;

public class Activity_time_circuit extends AppCompatActivity {

	Context context=this;


	public void GetViews()
	{

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.time_circuit);
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		GetViews();
		

		WebView w = (WebView) findViewById (R.id.webView1);
		w.getSettings().setJavaScriptEnabled(true);
		w.getSettings().setBuiltInZoomControls(true);						
		w.loadUrl("file:///android_asset/time.html");		

	}
}
