// Stand-in for androidx.appcompat.app.AppCompatActivity: a FragmentActivity whose Toolbar
// becomes the framework action bar (the theme has none of its own).
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
