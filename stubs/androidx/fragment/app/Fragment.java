// Stand-in for androidx.fragment.app.Fragment: a page whose view its FragmentManager creates.
// Unlike android.app.Fragment, getActivity() returns the FragmentActivity that shows it.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity activity;
    View view;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public View getView() {
        return view;
    }

    /**
     * Before a FragmentManager attaches the fragment, activity is null, so this call and the ones
     * below it throw NullPointerException in this stub. AndroidX throws IllegalStateException
     * instead.
     */
    public final Resources getResources() {
        return activity.getResources();
    }

    public final String getString(int resId) {
        return activity.getString(resId);
    }

    public void startActivity(Intent intent) {
        activity.startActivity(intent);
    }
}
