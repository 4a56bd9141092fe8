/*
 * Shows the high-pass circuit page from the app's assets in a WebView, with JavaScript and zoom
 * controls on.
 */
package highpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norritec.obvivo.R;

/**
 * The high-pass filter's circuit page.
 */
public class HighPassCircuitFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the layout gets no parent layout parameters; the fragment system
        // attaches the returned view.
        View rootView = inflater.inflate(R.layout.activity_obvivo_freq_circuit, null);
        WebView webView = rootView.findViewById(R.id.webView1);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/HPF.html");
        return rootView;
    }
}
