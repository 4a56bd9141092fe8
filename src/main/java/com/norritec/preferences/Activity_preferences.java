package com.norritec.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.util.Locale;

import app.tools.EdgeToEdgeHelper;
import adapter.PreferenceAdapter;
import app.dialogs.DialogResultListener;

/**
 * Settings screen listing preference rows. It reports RESULT_OK to the caller only when Done is
 * pressed.
 */
public class Activity_preferences extends AppCompatActivity {
    ListView listView;
    Context context = this;
    Myapp app;
    PreferenceData prefData;
    PreferenceAdapter adapter;

    /**
     * Handle ListView Checkbox click event.
     *
     * @param view CheckBox control.
     */
    public void OnCheckBox_Click(View view) {
        int index = (Integer) view.getTag();
        CheckBox cb = (CheckBox) view;
    }

    /**
     * Override context by new locale before activity created
     *
     * @param newBase  base context
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // These two tables run parallel and must keep the order of PreferenceData.applyLocale and
        // the radio buttons in LanguageDialog. Index 6 gives Locale("zh", "TW") and index 8 gives
        // Locale("ja", "").
        String lang[] = {"en", "de", "fr", "it", "es", "pt", "zh", "zh", "ja", "ko", "ru"};
        String country[] = {"US", "DE", "FR", "IT", "ES", "PT", "TW", "CN", "", "", ""};
        PreferenceData pref = new PreferenceData(newBase);
        int locale_idx = pref.getLocaleIndex();
        // -1 is the "follow system" value stored when no language was chosen, so the base context
        // is attached unchanged.
        if (pref.getLocaleIndex() == -1) {
            super.attachBaseContext(newBase);
            return;
        }
        Locale loc = new Locale(lang[locale_idx], country[locale_idx]);
        Locale.setDefault(loc);
        android.content.res.Configuration config = newBase.getResources().getConfiguration();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(loc);

            // From API 25 the locale is applied by wrapping the base in a configuration context.
            // On API 24 it falls through to the in-place update below.
            if (Build.VERSION.SDK_INT > 24) {
                newBase = newBase.createConfigurationContext(config);
                super.attachBaseContext(newBase);
                return;
            }
        } else {
            config.locale = loc;
        }
        super.attachBaseContext(newBase);
        // getResources() needs the base context attached, so this update must come after
        // super.attachBaseContext.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * find controls
     */
    public void findViews() {
        listView = findViewById(R.id.lv);
    }

    /**
     * Save all items and close activity after selected Done menu.
     */
    public void saveAndExit() {
        //save parameters to preference
        prefData.saveLocale(context);
        // The application object holds this same instance, so later reads through app.preferences
        // see the saved index.
        app.preferences = prefData;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Apply new language to Android
     *
     * @param new_index new locale index
     */
    public void applyLanguageAndRestart(int new_index) {
        prefData.localeIndex = new_index;
        prefData.applyLocale(context);
        // Save before restarting, because the restarted activity reads the index from preferences
        // in attachBaseContext.
        prefData.saveLocale(context);
        // Relaunching with the same intent and then finishing recreates the screen so its strings
        // load in the new language; the new screen answers this one's caller.
        startActivity(getIntent().addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        finish();
    }

    /**
     * User has clicked and item in listview.
     *
     * @param pos item position.
     */
    public void onItemClicked(int pos) {
        // Only row 0 (language) has an action. Clicks on other rows do nothing.
        switch (pos) {
            case 0:
                showLanguageDialog();
                break;
        }
    }

    public void showLanguageDialog() {
        final LanguageDialog dialog = new LanguageDialog();
        // A stored -1 has no radio button of its own and shows as English in the dialog.
        dialog.init(context, this, getString(R.string.LANGUAGE), prefData.localeIndex);
        dialog.show();
        // The listener is set after show() but before any button can be pressed, which is the only
        // time the dialog uses it.
        dialog.setOnResultListener(new DialogResultListener() {
            @Override
            public void onResult(String str, int result) {
                if (result == LanguageDialog.OK_RESULT) {
                    applyLanguageAndRestart(dialog.selectedIndex);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTitle(getString(R.string.preference));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.preference);
        EdgeToEdgeHelper.setupEdgeToEdge(this);
        // Default result, so leaving by Back reports cancel. Only saveAndExit switches it to
        // RESULT_OK.
        setResult(RESULT_CANCELED);

        app = (Myapp) context.getApplicationContext();
        //find views
        findViews();

        //load preferences from preference
        prefData = new PreferenceData(context);

        adapter = new PreferenceAdapter(context, prefData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                onItemClicked(pos);
            }
        });

        setTitle(getString(R.string.preference));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_done) {
            saveAndExit();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
