/*
 * Starts Activity_webview with intent extras and checks which URL its WebView loaded and which
 * title the activity shows. With EXTRA_ASSET set, the file named in EXTRA_HTML_IN_ASSET_DARK is
 * loaded from the android_asset folder. Without it, EXTRA_HTML_IN_ASSET is loaded as a web
 * address.
 */
package com.norritec.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.norritec.obvivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityWebviewTest {
    @Test
    public void loadsTheAssetItsExtrasName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Activity_webview.class)
                .putExtra(Activity_webview.EXTRA_ASSET, true)
                .putExtra(Activity_webview.EXTRA_HTML_IN_ASSET_DARK, "time.html")
                .putExtra(Activity_webview.EXTRA_TITLE, "Circuit");
        Activity_webview activity = Robolectric.buildActivity(Activity_webview.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.webView1);
        // Robolectric's WebView renders nothing, so the shadow reports only the URL that was
        // passed in.
        assertEquals("file:///android_asset/time.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Circuit", activity.getTitle().toString());

        // Without the asset flag the page is a web address, given http:// when it has none.
        intent = new Intent(RuntimeEnvironment.getApplication(), Activity_webview.class)
                .putExtra(Activity_webview.EXTRA_HTML_IN_ASSET, "www.example.com/rc");
        // A new activity is built so the second case reads only its own intent.
        activity = Robolectric.buildActivity(Activity_webview.class, intent).setup().get();
        web = activity.findViewById(R.id.webView1);
        assertEquals("http://www.example.com/rc", shadowOf(web).getLastLoadedUrl());
    }
}
