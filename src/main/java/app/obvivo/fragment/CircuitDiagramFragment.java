/*
 * Shows a circuit diagram by loading one of two bundled HTML pages from the app's assets into a
 * WebView, and picks the dark page when dark mode is on.
 */
package app.obvivo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norritec.preferences.PreferenceData;
import com.norritec.obvivo.R;

import app.tools.DarkModeHelper;

public class CircuitDiagramFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_obvivo_freq_circuit, null);
        WebView webView = rootView.findViewById(R.id.webView1);
        // These settings are applied before loadUrl, so the page loaded below starts with file
        // access, JavaScript and built-in zoom already enabled.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

// To check if dark mode is on
        FragmentActivity ctx = getActivity();
        new PreferenceData(ctx);
        // The light page is the default branch; only a true result from isDarkMode switches to the
        // _dark asset.
        if (!DarkModeHelper.isDarkMode(getActivity())) {
            webView.loadUrl("file:///android_asset/LPF_vector.html");
        } else {
            webView.loadUrl("file:///android_asset/LPF_vector_dark.html");
        }
        return rootView;
    }


}
