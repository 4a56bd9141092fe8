// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX is not served as a jar here):
// an Activity that owns one FragmentManager for the fragments its pagers show.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) fragmentManager = new FragmentManager(this);
        return fragmentManager;
    }
}
