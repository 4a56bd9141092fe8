package com.norritec.ee.obvivo.freq_hpf;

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
import app.obvivo.fragment.FreqCompareFragment;
import com.norritec.menu.CMenu;
import app.tools.DarkModeHelper;
import app.tools.AppUtil;
import app.tools.EdgeToEdgeHelper;
import app.tools.RcSettings;
import highpass.HighPassCircuitFragment;
import obvivo.filter.HighPassCutoffFragment;

/**
 * The high-pass filter tab activity
 * highpass filter activity, equivalent to Activity_rc_freq_tab
 */
public class Activity_rc_freq_hpf_tab extends AppCompatActivity {


    /**
     * High-pass screen. Its tab order, result codes and back behaviour match the low-pass screen.
     */
    TabPagerAdapter adapter;
    Context context = this;
    /**
     * onActivityResult routes results by these two codes. Other codes are dropped.
     */
    final int requestCodeOpen = 1000;
    final int requestCodeImport = 1001;
    Myapp app;

    /**
     * Back on key down finishes with RESULT_OK and is consumed, so super never sees it.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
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
        // Index 2 must stay the FreqCompareFragment added third in onCreate, or this cast
        // fails.
        FreqCompareFragment highPassCompareFragment = (FreqCompareFragment) adapter.getFragment(2);
        if (highPassCompareFragment != null) {
            highPassCompareFragment.exportCsv(filename);
        }
    }

    /**
     * Nothing happens unless the result is RESULT_OK and carries a non-empty FILENAME extra. A
     * null intent returns at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == requestCodeOpen) {
            if (data == null) return;
            if (resultCode == RESULT_OK) {
                String fn = data.getStringExtra("FILENAME");
                // A null extra is turned into empty so the length check rejects it.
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
     * These positions mirror the order of the addFragment calls below.
     */
    final int tabCircuit = 0;
    final int tabCutoff = 1;
    final int tabValue = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the low-pass layout, so it needs the same toolbar, pager and tabs ids.
        setContentView(R.layout.activity_obvivo_freq_tab);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Replaced by RESULT_OK only when back is pressed.
        setResult(RESULT_CANCELED);   // default result code

        app = (Myapp) this.getApplication();

        setTitle(getString(R.string.High_pass_filter));

        //make action bar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.High_pass_filter);

        EdgeToEdgeHelper.setupEdgeToEdge(this);

        //setup tab
        // Get the ViewPager and set it's PagerAdapter so that it can display items
        CustomViewPager viewPager = findViewById(R.id.pager);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HighPassCircuitFragment());
        adapter.addFragment(new HighPassCutoffFragment());
        adapter.addFragment(new FreqCompareFragment());
        viewPager.setAdapter(adapter);
        viewPager.setPagingDisabled(true);      // disable tab swapping by swiping

        // Get the TabLayout and add the text to the tabs
        TabLayout tabLayout = findViewById(R.id.tabs);
        // Tabs exist only after this call, one per fragment, so the getTabAt calls depend on it
        // coming first.
        tabLayout.setupWithViewPager(viewPager);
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
        // FreqCompareFragment.comparisonResults is static. Clearing it here keeps one visit's
        // comparisons from leaking into the next. The label is reset too.
        RcSettings.getInstance().setLabel("");
        FreqCompareFragment.comparisonResults.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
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
