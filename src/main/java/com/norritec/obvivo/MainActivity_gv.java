/*
 * Main menu screen that shows four RC-circuit calculators in a grid and opens the chosen one, with
 * toolbar buttons for preferences and about. A saved locale is applied in attachBaseContext before
 * any view exists, and the screen relaunches itself when the preferences screen returns with a
 * different locale index. onCreate builds menuItems, the adapter and the Random that
 * onMenuItemSelected relies on. On roughly one tap in three, a LicenseChecker runs first, and a
 * found value replaces navigation with a message dialog. The back key is routed to an exit dialog
 * instead of closing the screen directly.
 */
package com.norritec.obvivo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.norritec.discount.Activity_about;
import com.norritec.ee.obvivo.freq.Activity_rc_freq_tab;
import com.norritec.ee.obvivo.freq_hpf.Activity_rc_freq_hpf_tab;
import com.norritec.ee.obvivo.time.Activity_rc_time_tab;
import com.norritec.ee.obvivo.time_discharge.Activity_rc_time_discharge_tab;
import com.norritec.preferences.Activity_preferences;
import com.norritec.preferences.PreferenceData;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import app.dialogs.DialogResultListener;
import app.dialogs.MessageDialog;
import com.norritec.menu.CMenu;
import app.tools.AppUtil;
import app.tools.Checksum;
import app.tools.DialogHelper;
import app.tools.EdgeToEdgeHelper;
import app.tools.ErrorReport;
import app.tools.FileShare;
import app.tools.LocaleHelper;
import app.tools.NamedValue;
import app.tools.PermissionHelper;
import app.tools.RatePrefs;
import app.tools.RcSettings;
import app.tools.ExportUtil;
import tools.LicenseChecker;

public class MainActivity_gv extends AppCompatActivity implements View.OnClickListener {
    Context context = this;
    GridAdapter gridAdapter;
    GridView gridView;
    Myapp app;
    ArrayList menuItems;

    ImageButton prefButton;
    ImageButton infoButton;
    PreferenceData preferences;
    /**
     * Request codes tell apart the results that onRequestPermissionsResult and onActivityResult
     * receive.
     */
    final int PERMISSION_REQUEST_CODE = 2000;
    int counter = 0;
    final int REQUEST_FILE_CODE =1000;
    final int REQUEST_PREFERENCES_CODE =1001;
    Random random;


    public void OnBtnFreqAnalysis_Click(View v) {
        openFreqLowPass();
    }

    public void OnBtnFreqHPF_Click(View v) {
        Intent i = new Intent(context, Activity_rc_freq_hpf_tab.class);
        startActivity(i);
    }

    public void OnBtnTimeAnalysis_Click(View v) {
        openTimeAnalysis();
    }

    public void OnBtnTimeDischarge_Click(View v) {
        Intent i = new Intent(context, Activity_rc_time_discharge_tab.class);
        startActivity(i);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        PreferenceData preferenceData = new PreferenceData(newBase);
        // A locale index of -1 keeps the system locale, so the base context is attached unchanged.
        if (preferenceData.getLocaleIndex() == -1)      // default locale
        {
            super.attachBaseContext(newBase);
            return;
        }

        Locale l = LocaleHelper.loadLocale(newBase);
        Configuration configuration = newBase.getResources().getConfiguration();
        // On API levels above N a new configuration context replaces the base. On exactly N the
        // locale is set and the code falls through to updateConfiguration. Below N the older
        // locale field is written instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(l);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                Context context = newBase.createConfigurationContext(configuration);
                super.attachBaseContext(context);
                return;
            }
        } else {
            configuration.locale = l;
        }
        super.attachBaseContext(newBase);
        // This runs after super.attachBaseContext because getResources needs the base context to
        // be attached.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the press of the back key is consumed and turned into the exit dialog; its release
        // and every other key go to the default dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public void showExitDialog() {
        // Because the dialog is not cancelable, it closes only through one of its three buttons.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setIcon(R.drawable.ic_launcher)
                .setMessage(getString(R.string.EXIT_PROGRAM))
                .setPositiveButton(getString(R.string.OK),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // MainActivity closes too when this screen ends with RESULT_OK.
                                setResult(RESULT_OK);
                                finish();
                            }
                        })
                .setNegativeButton(getString(R.string.CANCEL),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })

                .setNeutralButton(getString(R.string.MORE_APP),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                CMenu.MoreApp(context);
                            }
                        })
                .setCancelable(false)
                .show();

    }

    /**
     * The rated flag is stored before the launch, so it stays set even when no store app can
     * handle the market link and the catch shows a message instead.
     */
    public void openPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        try {
            RatePrefs.setRated(context, true);
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            DialogHelper.showMessageDialog(context, getString(R.string.app_name), getString(R.string.CANNOT_LAUNCH_GOOGLE_PLAY));
        }
    }

    public void handleSelectedFile(String fn) {
        AppUtil.openFile(context, fn);
    }


    /**
     * The order of these entries is the grid order, and onMenuItemSelected uses the tapped
     * position as the index into this list.
     */
    public void buildMenuItems() {
        menuItems = new ArrayList();
        menuItems.add(new MenuItem2(0, getString(R.string.rc_charging), R.drawable.icon_charging_selector, Activity_rc_time_tab.class));
        menuItems.add(new MenuItem2(0, getString(R.string.rc_discharging), R.drawable.selector_btn_discharge, Activity_rc_time_discharge_tab.class));
        menuItems.add(new MenuItem2(0, getString(R.string.Low_pass_filter), R.drawable.icon_filter_selector, Activity_rc_freq_tab.class));
        menuItems.add(new MenuItem2(0, getString(R.string.High_pass_filter), R.drawable.selector_btn_hpf, Activity_rc_freq_hpf_tab.class));
    }

    /**
     * The scan callback only logs each scanned path and its resulting URI.
     */
    public void scanMediaFiles(String[] filePaths) {
        MediaScannerConnection.scanFile(this, filePaths, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i("scanner", "scanned" + path + ":");
                        Log.i("scanner", "->uri=" + uri);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // A file is handled only when an intent came back, the result is RESULT_OK, and
            // FILENAME is present and non-empty; a missing extra becomes "" and is ignored.
            case REQUEST_FILE_CODE:
                if (intent != null) {
                    if (resultCode == Activity.RESULT_OK) //if there is result
                    {
                        String fn = intent.getStringExtra("FILENAME");
                        if (fn == null) fn = "";
                        if (fn.length() != 0) {
                            handleSelectedFile(fn);
                        }
                    }
                }
                break;
            case REQUEST_PREFERENCES_CODE:
                // This compares the locale index from the PreferenceData made in onCreate with a
                // fresh one. On a change, the screen finishes and restarts with its own intent so
                // that attachBaseContext applies the new locale.
                PreferenceData data = new PreferenceData(context);
                if (preferences.getLocaleIndex() != data.getLocaleIndex()) {
                    finish();
                    startActivity(getIntent());
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this activity as their listener, so the source view is matched by
        // identity.
        if (view == prefButton) {
            openPreferences();
        }
        if (view == infoButton) {
            openAbout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because initViews looks up views in it.
        setContentView(R.layout.activity_main_gv);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        app = (Myapp) getApplication();
        initViews();
        setTitle(getString(R.string.app_name));

        // Setup Toolbar
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        EdgeToEdgeHelper.setupEdgeToEdge(this);
        
        // Fixes the E-series defaults in both RcSettings and CGlobal each time the menu is
        // created.
        RcSettings.getInstance().setFrequencySeries(RcSettings.SeriesType.e96);
        RcSettings.getInstance().setResistorSeries(RcSettings.SeriesType.e24);
        RcSettings.getInstance().setCapacitorSeries(RcSettings.SeriesType.e24);
        CGlobal.getInstance().Set_Res_E_serie(CGlobal.eSERIES.e24);
        CGlobal.getInstance().Set_Cap_E_serie(CGlobal.eSERIES.e24);

        if (AppUtil.shouldAskRating(context)) {
            new AlertDialog.Builder(context)
                    .setTitle(getString(R.string.app_name))
                    .setIcon(R.drawable.ic_launcher)
                    .setMessage(getString(R.string.RATE_DESC))
                    .setPositiveButton(context.getResources().getString(R.string.OK),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openPlayStore();
                                }
                            })
                    .setNegativeButton(getString(R.string.later),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppUtil.postponeRating(context);
                                }
                            })
                    .setCancelable(true)
                    .show();
        }

        String[] fps = new String[2];
        // Both array slots hold the same config.txt path under the external storage root, so only
        // that one file is passed to the scan.
        fps[0] = fps[1] = Environment.getExternalStorageDirectory().toString() + "/RC Circuit/config.txt";
        scanMediaFiles(fps);

        // This PreferenceData is the one later compared when the preferences screen returns.
        preferences = new PreferenceData(context);
        buildMenuItems();
        gridAdapter = new GridAdapter(context, 0, menuItems);
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onMenuItemSelected(i);
            }
        });

        // Seeded with the current time; onMenuItemSelected draws from this Random on every tap.
        random = new Random(System.currentTimeMillis());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array also falls into the denied branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveLogFile();
                } else {
                    // Below API M no explanation is shown after a denial.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //check if user previously checked "never ask again"
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            DialogHelper.showMessageDialog(context, "", getString(R.string.PERMISSION_STORAGE_FIRST));
                        } else {
                            PermissionHelper.showSettingsDialog(context, this, R.string.PERMISSION_STORAGE_POST_SETTING);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is refreshed on every resume so the edition suffix from Myapp reflects the
        // current state.
        updateTitle();
    }


    public void sendInfoEmail(NamedValue nv) {
        // The found value goes into both the report body and the subject line, which is the
        // English app name followed by a decoded prefix and the value in parentheses.
        String body = ErrorReport.buildErrorReport(context, nv.getValue());
        String s = Checksum.decode(":rrE");

        String tail = Checksum.decode(":ofniWH");
        String title = context.getString(R.string.app_name_en) + " (" + s + nv.getValue() + ")";
        String msg = tail + body;
        String emails[] = new String[1];
        emails[0] = "support@mail.example";
        FileShare.sendEmail(context, emails, title, msg);
    }

    /**
     * Must run after setContentView; a missing id would make the listener calls throw.
     */
    public void initViews() {
        prefButton = findViewById(R.id.ibtn_pref);
        infoButton = findViewById(R.id.ibtn_info);
        prefButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        gridView = findViewById(R.id.gv);
    }

    public void onMenuItemSelected(int position) {
        /*
          1 out of 3 times the check is run; a found value is shown in a message dialog
         */
        int i = random.nextInt(3);
        Log.d("rc_app", "" + i);
        if (i == 1) {
            final LicenseChecker checker = new LicenseChecker();
            final NamedValue nv = checker.check(context, false);
            // When a value is found, the dialog replaces navigation and the method returns. The
            // second button emails the value, and any other result calls finishAffinity, which
            // closes this task's activities.
            if (nv.hasValue()) {
                String s = Checksum.decode("RRE");
                MessageDialog dialog = new MessageDialog();
                dialog.init(context, this, getString(R.string.MESSAGE), s+":" + nv.getValue(), getString(R.string.OK), getString(R.string.Email), R.drawable.ic_launcher);
                dialog.show();
                dialog.setListener(new DialogResultListener() {
                    @Override
                    public void onResult(String tag, int result) {
                        if (result == MessageDialog.RESULT_SECOND_BUTTON) {
                            sendInfoEmail(nv);
                        } else {
                            finishAffinity();
                        }
                    }
                });
                return;
            }

        }
        // Reached when no check ran or the check found nothing; it opens the activity class stored
        // in the tapped item.
        MenuItem2 m = (MenuItem2) menuItems.get(position);
        Intent i2 = new Intent(context, m.activity_class);
        startActivity(i2);
    }

    public void openAbout() {
        Intent intent = new Intent(context, Activity_about.class);
        startActivity(intent);
    }


    public void openPreferences() {
        Intent intent = new Intent(context, Activity_preferences.class);
        // Started for a result so that onActivityResult can detect a locale change.
        startActivityForResult(intent,REQUEST_PREFERENCES_CODE);
    }

    public void updateTitle() {
        String edition = app.getEditionName();
        // Edition 1 gives the app name plus " Pro"; any other edition gives the app name plus a
        // trailing space.
        setTitle(context.getString(R.string.app_name)+ " " + edition);
    }

    public void openFreqLowPass() {
        Intent intent = new Intent(context, Activity_rc_freq_tab.class);
        startActivity(intent);
    }

    public void saveLogFile() {
        // Only makes sure the RC Circuit directory exists when external storage is mounted;
        // nothing is written here.
        if ( ExportUtil.isExternalStorageMounted() ) {
            String folder_name="RC Circuit";
            ExportUtil.ensureAppDirectory(folder_name);
        }
    }

    public void openTimeAnalysis() {
        Intent intent = new Intent(context, Activity_rc_time_tab.class);
        startActivity(intent);
    }
}
