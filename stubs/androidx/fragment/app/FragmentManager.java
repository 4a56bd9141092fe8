// Stand-in for androidx.fragment.app.FragmentManager: attaches a fragment to its activity and
// creates the fragment's view once, for the pager that shows it.
package androidx.fragment.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentManager {
    private final FragmentActivity activity;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Returns the fragment's view, creating it in the container on the first call. */
    public View createView(Fragment fragment, ViewGroup container) {
        if (fragment.view == null) {
            fragment.activity = activity;
            fragment.view = fragment.onCreateView(LayoutInflater.from(activity), container, null);
        }
        return fragment.view;
    }
}
