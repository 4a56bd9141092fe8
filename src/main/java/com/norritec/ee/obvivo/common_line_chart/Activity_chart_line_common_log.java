/*
 * Displays a line chart whose entries store x as a base-10 exponent, as the export's power-of-ten
 * step shows, and lets the user export its points to a text file. onCreate reads the entry list,
 * the line properties and a screen title from the extras. onResume passes them to
 * ChartViewUpdater's log binding, so the chart is rebuilt on every return to the screen. The
 * export menu item runs startExport, which either shows the in-app purchase prompt or asks for a
 * name and hands it to exportCsv and writeCsv.
 */
package com.norritec.ee.obvivo.common_line_chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.act_inapp.Activity_inapp;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Locale;

import app.chart.ChartViewUpdater;
import app.dialogs.DialogResultListener;
import app.dialogs.FileNameDialog;
import app.dialogs.MessageDialog;
import app.tools.AppUtil;
import app.tools.EdgeToEdgeHelper;
import app.tools.SdkVersionHelper;

public class Activity_chart_line_common_log extends AppCompatActivity implements View.OnClickListener {

    final String TAG="rc_app";
    Context context=this;
    LineChart chart;
    Myapp app;
    /**
     * onCreate replaces this with the "Entry" list, and writeCsv casts each element to Entry.
     */
    ArrayList entries = new ArrayList<>();
    ArrayList entriesCopy = new ArrayList<>();
    /**
     * onCreate replaces this with the "LinePropery" extra, whose title, axis names and units head
     * the exported file.
     */
    LinePropery lineProperty = new LinePropery();
    TextView chartTitle,readingX,readingY,yUnit,xUnit;
    LinearLayout chartLayout,chartAllLayout,readingLayout,chartLayout1;
    String activityTitle="";

    /**
     * Caches the layout's views in fields, including the reading row and the second chart layout.
     * showChart uses its own local lookups instead.
     */
    public void findViews() {
        chartLayout = findViewById(R.id.ll_chart);
        chartAllLayout = findViewById(R.id.ll_chart_all);
        readingLayout = findViewById(R.id.ll_reading);
        chartLayout1 = findViewById(R.id.ll_chart1);

        chart = findViewById(R.id.linechart);
        chartTitle = findViewById(R.id.tv_chart_title);
        readingX =findViewById(R.id.tv_reading_x);
        readingY =findViewById(R.id.tv_reading_y);
        xUnit=findViewById(R.id.tv_x_unit);
        yUnit=findViewById(R.id.tv_y_unit);
    }

    /**
     * Adds the .csv suffix only when it is absent, so "log1" and "log1.csv" both give log1.csv in
     * the app's files directory. The axis headings take the form name(unit), for example
     * Frequency(Hz).
     */
    public void exportCsv(String fname) {
        String new_name;
        if (fname.endsWith(".csv")) {
            new_name = fname;
        } else {
            new_name = fname + ".csv";
        }
        String export_file = app.getFilesDirPath() + "/" + new_name;
        Log.d(TAG, "export_file: " + export_file);
        // A failed write has shown its error, so only a written file is announced.
        if (writeCsv(export_file, activityTitle, lineProperty.title, lineProperty.xAxis.name + "(" + lineProperty.xAxis.unit + ")", lineProperty.yAxis.name + "(" + lineProperty.yAxis.unit + ")") == 0)
            AppUtil.notifyFileExported(context, export_file);
    }

    /**
     * Writes UTF-16LE text: the screen title, a blank line, the chart title, a blank line, a
     * tab-separated header line, then one CRLF-terminated line per entry with a tab between its
     * fields. Returns 0 on success, or -4 after the exception message is shown in a toast.
     */
    public int writeCsv(String filename, String strTitle, String strGraphTitle, String xTitle, String yTitle) {
        FileOutputStream outputStream = null;
        try {

            File file = new File(filename);
            // Creates the file when it is missing. FileOutputStream truncates an existing one, so
            // reusing a name replaces the earlier export.
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);

            byte[] BOM = new byte[]{};
            outputStream.write(BOM);

            OutputStreamWriter my_out_writer = new OutputStreamWriter(outputStream, "UTF-16LE");
            my_out_writer.append(strTitle + "\r\n\r\n");
            my_out_writer.append(strGraphTitle + "\r\n\r\n");
            my_out_writer.append(xTitle + "\t" + yTitle + "\r\n");

            for (int i = 0; i < entries.size(); i++) {
                Entry e = (Entry) entries.get(i);
                // The stored exponent is turned back into the plotted value before formatting. A
                // stored 2 gives 100, and a stored -1 gives 0.1.
                String strx = String.format(Locale.getDefault(), "", Math.pow(10, e.getX()))+"\t";
                String stry = String.format(Locale.getDefault(), "", e.getY())+"\r\n";
                my_out_writer.append(strx+ stry);
            }

            // Closing the writer flushes its buffered text into the stream. Without this the file
            // could be left incomplete.
            my_out_writer.close();
            outputStream.close();

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            return -4;
        } finally {
            // Releases the file when a write fails; after a good write it is already closed.
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
        }
        return 0;
    }

    /**
     * While CSV export is locked, only the purchase prompt appears and nothing is written.
     */
    public void startExport() {
        if (app.isCsvExportUnlocked() == false) {
            showInAppDialog();
            return;
        }

        FileNameDialog fileDialog = new FileNameDialog();
        fileDialog.init(context, this, getString(R.string.export_filename), "");
        fileDialog.show();
        // The listener is set after show(). Only the OK result exports, using the name the dialog
        // holds at that moment.
        fileDialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String title, int button_id) {
                if (button_id == FileNameDialog.RESULT_OK) {
                    exportCsv(fileDialog.getFileName());
                }
            }
        });
    }

    /**
     * Looks up every view again and lets ChartViewUpdater fill the chart, title, unit labels and
     * readings from entries and lineProperty through its log binding.
     */
    public void showChart() {
        Log.d(TAG, "show_chart_ex: ");
        LineChart chart = findViewById(R.id.linechart);
        TextView chartTitle = findViewById(R.id.tv_chart_title);
        TextView yUnit=findViewById(R.id.tv_y_unit);
        TextView xUnit=findViewById(R.id.tv_x_unit);
        LinearLayout layoutChart = findViewById(R.id.ll_chart);
        LinearLayout chartAllLayout = findViewById(R.id.ll_chart_all);
        LinearLayout layoutReading = findViewById(R.id.ll_reading);
        TextView readingX = findViewById(R.id.tv_reading_x);
        TextView readingY = findViewById(R.id.tv_reading_y);
        ChartViewUpdater chartViewUpdater = new ChartViewUpdater(chart, chartTitle, yUnit, xUnit, layoutChart, chartAllLayout, layoutReading, readingX, readingY);
        chartViewUpdater.bindLogData(context, this, entries, lineProperty);
    }

    @Override
    public void onClick(View view) {

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_line_common_log);
        // Portrait is locked only on screens under 7 inches, so larger screens can still rotate.
        if (!(SdkVersionHelper.getScreenInches(this) >= 7.0)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        app = (Myapp) getApplication();
        // The placeholder "Chart" is replaced when setTitle(activityTitle) runs at the end,
        // because the toolbar has become the support action bar by then.
        setTitle("Chart");

        findViews();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Chart");
        EdgeToEdgeHelper.setupEdgeToEdge(this);

        Bundle extras = getIntent().getExtras();
        // The caller must supply all three keys. A missing key sets its field to null.
        if (extras != null) {
            entries = extras.getParcelableArrayList("Entry");
            lineProperty = extras.getParcelable("LinePropery");
            activityTitle = extras.getString("strActivityTitle");
        } else {
            Log.e(TAG, "Activity_chart_line_common : bundle = null");
            // With no extras there is nothing to chart, so the screen closes and activityTitle
            // stays empty.
            finish();
        }
        setTitle(activityTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_export, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_export) {
            startExport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, the chart is rebuilt whenever the screen comes back
        // into view.
        showChart();
    }

    /**
     * Explains the export limit. The second button opens the in-app purchase screen, and any other
     * result does nothing here.
     */
    public void showInAppDialog() {
        String msg = getString(R.string.export_chart_data_limit);
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.init(context, this, getString(R.string.MESSAGE), msg, getString(R.string.OK), getString(R.string.inapp), R.drawable.ic_launcher);
        messageDialog.show();
        messageDialog.setListener(new DialogResultListener() {
            @Override
            public void onResult(String title, int button_id) {
                if (button_id == MessageDialog.RESULT_SECOND_BUTTON) {
                    Intent intent = new Intent(context, Activity_inapp.class);
                    startActivity(intent);
                }
            }
        });
    }
}
