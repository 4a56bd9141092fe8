/*
 * Hosts a three-tab low-pass filter screen whose circuit, cutoff and component-value fragments sit
 * in a pager that only tab taps can move. onCreate builds the toolbar, pager and tab labels.
 * File-picker results come back through onActivityResult, which forwards a non-empty FILENAME
 * extra either to AppUtil.openFile or to the comparison fragment's CSV export. The result code
 * starts as RESULT_CANCELED and becomes RESULT_OK when the back key closes the screen. onDestroy
 * clears the shared RcSettings label and the static comparison list so the next visit starts
 * empty.
 */
package com.norritec.ee.obvivo.freq;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.norritec.discount.Activity_about;
import com.norritec.ee.obvivo.freq_common.CustomViewPager;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import adapter.TabPagerAdapter;
import app.obvivo.fragment.CircuitDiagramFragment;
import app.obvivo.fragment.CutoffFragment;
import app.obvivo.fragment.FreqCompareFragment;
import com.norritec.menu.CMenu;
import app.tools.DarkModeHelper;
import app.tools.AppUtil;
import app.tools.EdgeToEdgeHelper;
import app.tools.RcSettings;

public class  Activity_rc_freq_tab extends AppCompatActivity {


    TabPagerAdapter adapter;
    Context context = this;

    /**
     * Request codes matched in onActivityResult: results under 1000 open a file, and results under
     * 1001 go to the CSV export.
     */
    final int requestCodeOpen = 1000;
    final int requestCodeImport = 1001;
    Myapp app;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press (ACTION_DOWN) of Back is caught. It reports RESULT_OK instead of the
        // RESULT_CANCELED set in onCreate, closes the screen and consumes the event so the default
        // back handling does not also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                setResult(RESULT_OK);
                finish();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Opens the selected file
     */
    public void openFileResult(String filename) {
        AppUtil.openFile(context, filename);
    }

    /**
     * Passes the selected file name to the component value tab
     */
    public void exportCsvResult(String filename) {
        // Index 2 is the third fragment added in onCreate, matching tabValue, so reordering the
        // addFragment calls would break this cast. The null check skips the export if the adapter
        // yields no fragment there.
        FreqCompareFragment freqCompareFragment = (FreqCompareFragment) adapter.getFragment(2);
        if (freqCompareFragment != null) {
            freqCompareFragment.exportCsv(filename);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCodeOpen) {
            // With no Intent there is no filename to read, so the result is ignored whatever its
            // code.
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String filename = data.getStringExtra("FILENAME");
                // A missing extra becomes an empty string, so both null and empty names end here
                // without calling openFileResult.
                if (filename == null) filename = "";
                if (filename.length() != 0) openFileResult(filename);
            }
        } else if (requestCode == requestCodeImport) {
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String filename = data.getStringExtra("FILENAME");
                if (filename == null) filename = "";
                if (filename.length() != 0) exportCsvResult(filename);
            }
        }
    }

    /**
     * Tab indices follow the addFragment order in onCreate: circuit 0, cutoff 1, component value
     * 2.
     */
    final int tabCircuit = 0;
    final int tabCutoff = 1;
    final int tabValue = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obvivo_freq_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setResult(RESULT_CANCELED);   // default result code
        app = (Myapp) this.getApplication();

        setTitle(getString(R.string.Low_pass_filter));

        //make action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.Low_pass_filter);

        EdgeToEdgeHelper.setupEdgeToEdge(this);

        //setup tab
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        CustomViewPager viewPager = findViewById(R.id.pager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CircuitDiagramFragment());
        adapter.addFragment(new CutoffFragment());
        adapter.addFragment(new FreqCompareFragment());
        viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only when a tab is tapped.
        viewPager.setPagingDisabled(true);

        // Get the TabLayout and add the text to the tabs
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt relies on setupWithViewPager having created one tab per adapter page, so the
        // three labels assume exactly the three fragments added above.
        tabLayout.getTabAt(tabCircuit).setText(getString(R.string.circuit));
        tabLayout.getTabAt(tabCutoff).setText(getString(R.string.cutoff_frequency));
        tabLayout.getTabAt(tabValue).setText(getString(R.string.component_value));

        //change background for non-night mode default light mode
        if (!DarkModeHelper.isDarkMode(this)) {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(getResources().getColor(R.color.btn_color_dark));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        RcSettings.getInstance().setLabel("");
        // comparisonResults is reached through the class, so it is static and outlives this
        // activity. Clearing it stops one visit's comparisons from showing on the next.
        FreqCompareFragment.comparisonResults.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Settings returns at once. The other handled items fall through to the shared return
        // true, and unknown ids go to the superclass.
        if (id == R.id.menu_setting) {
            CMenu.Setting(context);
            return true;
        } else if (id == R.id.menu_filemanager) {
            CMenu.FileManager(context);
        } else if (id == R.id.menu_gopro) {
            CMenu.GoPro(context);
        } else if (id == R.id.menu_about) {
            Intent intent = new Intent(context, Activity_about.class);
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;

    }


}
