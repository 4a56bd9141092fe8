/*
 * Checks the two shared chart screens, linear and logarithmic, and the export menu, which either
 * leads to the purchase screen or writes a CSV file. Each test adjusts the LinePropery in setUp,
 * or before calling start. start packs it, with three fixed points and an activity title, into the
 * launching intent, so changes made after start have no effect. Readings are driven by synthetic
 * down events at the chart's edges, and export goes through pressExport, which chooses the dialog
 * button. JUnit builds a new instance per test, so the property and the point list start fresh
 * each time.
 */
package com.norritec.ee.obvivo.common_line_chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.norritec.act_inapp.Activity_inapp;
import com.norritec.inapp.DemoData;
import com.norritec.inapp.IAPData;
import com.norritec.line_chart.Aaxis_Prop;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.Myapp;
import com.norritec.obvivo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartScreensTest {
    final LinePropery property = new LinePropery();
    /**
     * Points (0,10), (1,20), (2,30) give the readings checked on touch: the left edge yields the
     * first point, the right edge the last.
     */
    final ArrayList<Entry> entries = new ArrayList<>(Arrays.asList(new Entry(0f, 10f), new Entry(1f, 20f), new Entry(2f, 30f)));

    @Before
    public void setUp() {
        // Format-sensitive readings such as "10.0%" rely on the US locale.
        Locale.setDefault(Locale.US);
        property.title = "R=1k";
        property.xAxisLabel = "t / s";
        property.yAxisLabel = "Vc / %";
        property.highlightEnabled = true;
        // Axis name and unit feed the reading texts, as in "Time : 0s" and "Charge : 10.0%".
        property.xAxis = new Aaxis_Prop("Time", "s", 3);
        property.yAxis = new Aaxis_Prop("Charge", "%", 1);
    }

    <T extends Activity> T start(Class<T> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The extra keys must match the ones the chart screens read.
        intent.putParcelableArrayListExtra("Entry", entries);
        intent.putExtra("LinePropery", property);
        intent.putExtra("strActivityTitle", "Charging");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Drain the main looper so the chart's posted work is done before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void touch(LineChart chart, float x) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at half the chart height moves the highlight; x picks the point
        // nearest that horizontal position.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
    }

    static AlertDialog pressExport(Activity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.menu_export);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Only OK gets a file name, "run1", which is why the unlocked test reads run1.csv; Cancel
        // leaves the field empty.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            ((EditText) dialog.findViewById(R.id.et_filename)).setText("run1");
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void linearChartShowsItsTextsAndTheTouchedPoint() {
        Activity activity = start(Activity_chart_line_common_linear.class);
        assertEquals("Charging", activity.getTitle().toString());
        assertEquals("R=1k", text(activity, R.id.tv_chart_title));
        assertEquals("t / s", text(activity, R.id.tv_x_unit));
        assertEquals("Vc / %", text(activity, R.id.tv_y_unit));
        // Before any touch, the reading shows dashes in place of a value.
        assertEquals("Time : --- s", text(activity, R.id.tv_reading_x));

        LineChart chart = activity.findViewById(R.id.linechart);
        // A zero width would put both touches at the same spot, so layout must have given the
        // chart a size.
        assertTrue(chart.getWidth() > 0);
        touch(chart, 0);
        assertEquals("Time : 0s", text(activity, R.id.tv_reading_x));
        assertEquals("Charge : 10.0%", text(activity, R.id.tv_reading_y));
        touch(chart, chart.getWidth());
        // At the right edge the reading snaps to the last point, x = 2 and y = 30.
        assertEquals("Time : 2.000s", text(activity, R.id.tv_reading_x));
        assertEquals("Charge : 30.0%", text(activity, R.id.tv_reading_y));
    }

    @Test
    public void logChartSpansItsDecadesAndShowsLinearX() {
        property.xMinDecade = -1;
        // Decades -1 to 3 set the axis from -1 to 3, with one label per decade: 3 - (-1) + 1 = 5.
        property.xMaxDecade = 3;
        Activity activity = start(Activity_chart_line_common_log.class);
        LineChart chart = activity.findViewById(R.id.linechart);
        assertEquals(-1f, chart.getXAxis().min, 0f);
        assertEquals(3f, chart.getXAxis().max, 0f);
        assertEquals(5, chart.getXAxis().labelCount);
        // Axis values are powers of ten, so 3 is shown as 10^3, "1k".
        assertEquals("1k", chart.getXAxis().formatter.getFormattedValue(3f));
        touch(chart, chart.getWidth());
        // The last point, x = 2, is read back as 10^2 = 100 seconds.
        assertEquals("Time : 100.000s", text(activity, R.id.tv_reading_x));
    }

    @Test
    public void lockedExportOffersThePurchaseScreenWithNothingBought() {
        Activity activity = start(Activity_chart_line_common_linear.class);
        // Cancel with nothing bought is expected to start the purchase screen.
        pressExport(activity, DialogInterface.BUTTON_NEGATIVE);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Activity_inapp.class.getName(), next.getComponent().getClassName());

        Activity inapp = Robolectric.buildActivity(Activity_inapp.class, next).setup().get();
        assertEquals("Purchases", ((Toolbar) inapp.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayout products = inapp.findViewById(R.id.ll_products);
        assertEquals(3, products.getChildCount());
        String[] titles = ((Myapp) inapp.getApplication()).getProductTitles(inapp);
        for (int i = 0; i < 3; i++) {
            String row = ((TextView) products.getChildAt(i)).getText().toString();
            // Each product row must begin with its product title from the application and end with
            // "Not bought", in the same order as the title array.
            assertTrue(row, row.startsWith(titles[i]) && row.endsWith("Not bought"));
        }
    }

    @Test
    public void unlockedExportWritesTheCsvHeader() throws Exception {
        Myapp app = (Myapp) RuntimeEnvironment.getApplication();
        ArrayList items = new ArrayList();
        for (int i = 0; i < 3; i++) {
            DemoData item = new DemoData();
            // Only the third SKU is marked owned, the one TabScreens.buy lists as export.
            item.iapData = new IAPData("", app.getSkus()[i], "", i == 2);
            items.add(item);
        }
        app.applyDemoData(items);

        Activity activity = start(Activity_chart_line_common_linear.class);
        pressExport(activity, DialogInterface.BUTTON_POSITIVE);
        File file = new File(app.getFilesDir(), "run1.csv");
        // The export file is UTF-16LE text with CRLF line ends.
        String csv = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_16LE);
        // The header runs: activity title, blank line, chart title, blank line, then the axis
        // names with units in parentheses, separated by a tab.
        assertTrue(csv, csv.startsWith("Charging\r\n\r\nR=1k\r\n\r\nTime(s)\tCharge(%)\r\n"));
        // The toast must end with the path of the written file.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(file.getPath()));
    }
}
