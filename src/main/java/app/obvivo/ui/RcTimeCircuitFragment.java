/*
 * Shows an HTML page about the RC time circuit in a WebView, choosing a light or a dark asset page
 * to match the app's dark-mode state.
 */
package app.obvivo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.norritec.preferences.PreferenceData;
import com.norritec.obvivo.R;

import app.tools.DarkModeHelper;

public class RcTimeCircuitFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_obvivo_time_circuit, null);

        WebView webView = (WebView) v.findViewById(R.id.webView1);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);    //enable pinch to zoom
        new PreferenceData(getActivity());
        if (!DarkModeHelper.isDarkMode(getActivity()))
            webView.loadUrl("file:///android_asset/time_vector.html");
        else
            webView.loadUrl("file:///android_asset/time_vector_dark.html");

        return v;
    }
}
