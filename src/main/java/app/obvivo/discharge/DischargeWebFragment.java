/*
 * Shows a bundled HTML circuit page in a WebView. It enables file access, JavaScript and built-in
 * zoom on the view's settings, then loads one of two asset pages.
 */
package app.obvivo.discharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norritec.preferences.PreferenceData;
import com.norritec.obvivo.R;

import app.tools.DarkModeHelper;

public class DischargeWebFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_obvivo_time_circuit, null);

        WebView webView = (WebView) rootView.findViewById(R.id.webView1);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        FragmentActivity activity = getActivity();
        new PreferenceData(activity);

        // DarkModeHelper.isDarkMode picks the asset: the _dark page in dark mode, the plain page
        // otherwise.
        if (!DarkModeHelper.isDarkMode(getActivity())) {
            webView.loadUrl("file:///android_asset/discharging_vector.html");
        } else {
            webView.loadUrl("file:///android_asset/discharging_vector_dark.html");
        }
        return rootView;
    }
}
