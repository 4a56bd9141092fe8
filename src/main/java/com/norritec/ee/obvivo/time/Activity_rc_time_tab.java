/*
 * Hosts the RC charging screen: a circuit tab, a time-constant tab and a component-value tab held
 * in a pager that only tab taps can move. onCreate sets the toolbar title, builds the pager and
 * labels the tabs by the index constants. onActivityResult forwards a non-empty FILENAME extra to
 * AppUtil.openFile or to the component-value fragment's CSV export, chosen by request code.
 * Leaving through the back key replaces the default RESULT_CANCELED with RESULT_OK, and onDestroy
 * resets the shared RcSettings label.
 */
package com.norritec.ee.obvivo.time;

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
import com.norritec.menu.CMenu;
import app.tools.DarkModeHelper;
import app.tools.AppUtil;
import app.tools.EdgeToEdgeHelper;
import app.tools.RcSettings;
import app.obvivo.ui.RcTimeCircuitFragment;
import app.obvivo.ui.TimeConstantFragment;
import app.obvivo.ui.TimeCompFragment;

public class Activity_rc_time_tab extends AppCompatActivity {


    TabPagerAdapter adapter;
    Context context = this;


    /**
     * Request code 1000 routes a returned filename to openFileResult, and 1001 routes it to
     * exportCsvResult.
     */
    final int requestCodeOpen = 1000;
    final int requestCodeImport = 1001;
    Myapp app;


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at key-down. RESULT_OK is set before finish so the caller receives it,
        // and returning true consumes the event so the superclass does not handle Back as well.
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
        // Position 2 holds the TimeCompFragment added last in onCreate, and the cast depends on
        // that order. A null fragment makes the export a no-op.
        TimeCompFragment timeCompFragment = (TimeCompFragment) adapter.getFragment(2);
        if (timeCompFragment != null) {
            timeCompFragment.exportCsv(filename);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under any other request code are ignored.
        if (requestCode == requestCodeOpen) {
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String fn = data.getStringExtra("FILENAME");
                // A missing extra is treated as an empty name, and an empty name triggers nothing.
                if (fn == null) fn = "";
                if (fn.length() != 0) openFileResult(fn);
            }
        } else if (requestCode == requestCodeImport) {
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String fn = data.getStringExtra("FILENAME");
                if (fn == null) fn = "";
                if (fn.length() != 0) exportCsvResult(fn);

            }
        }
    }

    /**
     * Indices must match the addFragment order in onCreate, and tabValue equals the literal 2 used
     * by exportCsvResult.
     */
    final int tabCircuit = 0;
    final int tabTimeConstant = 1;
    final int tabValue = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must supply the toolbar, pager (a CustomViewPager) and tabs ids, since each
        // is looked up and used without a null check.
        setContentView(R.layout.activity_res_parallel_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setResult(RESULT_CANCELED);   // default result code

        app = (Myapp) this.getApplication();

        setTitle(getString(R.string.rc_charging));

        //make action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.rc_charging);

        EdgeToEdgeHelper.setupEdgeToEdge(this);

        //setup tab
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        CustomViewPager viewPager = findViewById(R.id.pager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RcTimeCircuitFragment());
        adapter.addFragment(new TimeConstantFragment());
        adapter.addFragment(new TimeCompFragment());
        viewPager.setAdapter(adapter);
        // With swiping disabled, tab selection in the TabLayout is the only way to change pages.
        viewPager.setPagingDisabled(true);

        // Get the TabLayout and add the text to the tabs
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so these three getTabAt calls need
        // the three fragments added above.
        tabLayout.getTabAt(tabCircuit).setText(getString(R.string.circuit));
        tabLayout.getTabAt(tabTimeConstant).setText(getString(R.string.time_constant));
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
    public void onDestroy() {
        // Clears the label shared through the RcSettings singleton so it does not carry over to
        // the next screen that reads it.
        RcSettings.getInstance().setLabel("");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        // Each handled item returns true, and ids not listed here are left to the superclass.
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
