/*
 * Hosts a three-page tabbed screen for RC discharge, with a circuit page, a time-constant page and
 * a component-value page, built in onCreate into a TabPagerAdapter wired to a TabLayout. The
 * activity's result starts as RESULT_CANCELED and becomes RESULT_OK only when the back key is
 * pressed. File results from other activities come back through onActivityResult. A shared
 * filename is shown as a toast, while a loaded filename is passed to the third page for CSV
 * export. onDestroy clears the RcSettings label.
 */
package com.norritec.ee.obvivo.time_discharge;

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

import app.obvivo.discharge.DischargeFragment;
import app.obvivo.discharge.DischargeWebFragment;
import com.norritec.menu.CMenu;
import adapter.TabPagerAdapter;
import app.tools.DarkModeHelper;
import app.tools.AppUtil;
import app.tools.EdgeToEdgeHelper;
import app.tools.RcSettings;
import app.obvivo.ui.TimeCompFragment;

public class Activity_rc_time_discharge_tab extends AppCompatActivity {
    Context context = this;
    Myapp app;
    /**
     * onActivityResult branches only on these two request codes, and any other code is ignored.
     */
    final int REQUEST_SHARE_FILE = 1000;
    final int REQUEST_LOAD_FILE = 1001;
    final int MODE_ONE = 1;
    final int MODE_TWO = 2;
    TabPagerAdapter pagerAdapter;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed, finishing with RESULT_OK in place of the
        // RESULT_CANCELED set in onCreate. Every other key and action falls through to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    setResult(RESULT_OK);
                    finish();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void showToast(String s) {
        AppUtil.showToast(context, s);
    }

    public void sendFilenameToFragment(String filename) {
        // Index 2 is the TimeCompFragment only because onCreate adds the pages in the order web,
        // discharge, time comp. Reordering those addFragment calls breaks this cast.
        TimeCompFragment cf = (TimeCompFragment) pagerAdapter.getFragment(2);
        // With no fragment at that index, the filename is dropped silently.
        if (cf == null) return;
        cf.exportCsv(filename);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing extra is normalised to an empty string so the length check cannot throw. An
        // empty name, null data or a non-OK result all do nothing.
        String filename = "";

        switch (requestCode) {
            case REQUEST_SHARE_FILE:
                if (data != null && resultCode == RESULT_OK) {
                    filename = data.getStringExtra("FILENAME");
                    if (filename == null) {
                        filename = "";
                    }
                    if (filename.length() != 0) {
                        showToast(filename);
                    }
                }
                break;

            case REQUEST_LOAD_FILE:
                if (data != null && resultCode == RESULT_OK) {
                    filename = data.getStringExtra("FILENAME");
                    if (filename == null) {
                        filename = "";
                    }
                    if (filename.length() != 0) {
                        sendFilenameToFragment(filename);
                    }
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rc_time_discharge_tab);
        // The screen stays locked to portrait whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // RESULT_CANCELED stays the result unless the back key replaces it.
        setResult(RESULT_CANCELED);
        app = (Myapp) getApplication();

        setTitle(getString(R.string.rc_discharging));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.rc_discharging);

        EdgeToEdgeHelper.setupEdgeToEdge(this);

        CustomViewPager viewPager = (CustomViewPager) findViewById(R.id.pager);
        // The addFragment order fixes the tab indices 0 to 2 used for the labels below and by
        // sendFilenameToFragment.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new DischargeWebFragment());
        pagerAdapter.addFragment(new DischargeFragment());
        pagerAdapter.addFragment(new TimeCompFragment());

        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingDisabled(false);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, so these three tabs exist only
        // after it runs. The labels must follow the same order as the pages.
        tabLayout.getTabAt(0).setText(getString(R.string.circuit));
        tabLayout.getTabAt(1).setText(getString(R.string.time_constant));
        tabLayout.getTabAt(2).setText(getString(R.string.component_value));

        // The tab strip colour follows the current dark-mode state when the screen is created.
        if (!DarkModeHelper.isDarkMode(this)) {
            tabLayout.setBackgroundColor(this.getResources().getColor(R.color.btn_color_light));
        } else {
            tabLayout.setBackgroundColor(this.getResources().getColor(R.color.btn_color_dark));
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
        // Clears the shared RcSettings label before the activity is torn down.
        RcSettings.getInstance().setLabel("");
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {
            case R.id.menu_setting:
                CMenu.OnMenuSetting(context);
                break;
            case R.id.menu_filemanager:
                CMenu.FileManager(context);
                break;
            case R.id.menu_gopro:
                CMenu.GoPro(context);
                break;
            case R.id.menu_about:
                Intent i = new Intent(context, Activity_about.class);
                startActivity(i);
                break;
            // Unhandled items go to super, while each handled item returns true to mark the
            // selection consumed.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
