/*
 * Configures a LineChart and the title, label and info views around it from a LinePropery, either
 * with linear x values or with x values stored as log10. Both bind methods take the same steps:
 * set the texts and hide empty ones, give every view one theme-adjusted background, build a single
 * LineDataSet, attach it unless a limit message is shown, style the line and axes, and install an
 * EngFormat x-label formatter. Finally they either install a selection listener that writes the
 * picked point into the two info texts, or hide the info row.
 */
package app.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.norritec.line_chart.LinePropery;
import com.norritec.obvivo.R;

import java.util.ArrayList;

import app.tools.DarkModeHelper;
import app.tools.DisplayHelper;

/**
 * ChartViewUpdater encapsulates the setup of LineChart configuration
 * and data binding logic for a LineChart and its surrounding views.
 */
public class ChartViewUpdater {

    /**
     * Tag for the debug line that the selection listeners log.
     */
    final String logTag = "rc_app";
    LineChart chart;
    TextView titleView;
    TextView footerView;
    TextView subtitleView;
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    LinearLayout infoLayout;
    TextView infoTextOne;
    TextView infoTextTwo;

    /**
     * All nine references must be non-null, since both bind methods use each of them without
     * checks.
     */
    public ChartViewUpdater(LineChart chart, TextView tv_title,TextView tv_footer, TextView tv_subtitle, LinearLayout layout_top, LinearLayout layout_bottom, LinearLayout layout_info, TextView tv_info_1, TextView tv_info_2)
    {
        this.chart=chart;
        this.titleView=tv_title;
        this.footerView=tv_footer;
        this.subtitleView=tv_subtitle;
        this.topLayout=layout_top;
        this.bottomLayout=layout_bottom;
        this.infoLayout=layout_info;
        this.infoTextOne=tv_info_1;
        this.infoTextTwo=tv_info_2;
    }

    /**
     * Turns a log10 axis value back into its linear value as a float: 3.0 gives 1000f, and -1.5
     * gives about 0.0316f.
     */
    private float powerOfTen(double logValue) {
        return (float) Math.pow(10, logValue);
    }

    /**
     * Bind linear data to chart
     *
     * @param context       context for resource lookup
     * @param activity      activity context for theme detection
     * @param entries       chart entries
     * @param property      Line chart property
     */
    public void bindLinearData(final Context context, Activity activity, ArrayList<Entry> entries, final LinePropery property)
    {
        // Receives the single data set; it stays empty when property.showLimit is set.
        ArrayList lines_arrayList = new ArrayList<>();
        // The chart_bg resource color is passed through DarkModeHelper.adjustColorForTheme, then
        // reused for the chart and every surrounding view so the whole panel shares one color.
        int chart_bg= DarkModeHelper.adjustColorForTheme(activity,ContextCompat.getColor(context, R.color.chart_bg));

        titleView.setText(property.title);
        subtitleView.setText(property.xAxisLabel);
        footerView.setText(property.yAxisLabel);
        // property.title, xAxisLabel and yAxisLabel must be non-null; an empty string hides its view
        // rather than leaving a blank line.
        titleView.setVisibility( property.title.length()==0?View.GONE:View.VISIBLE);
        subtitleView.setVisibility( property.xAxisLabel.length()==0?View.GONE:View.VISIBLE);
        footerView.setVisibility( property.yAxisLabel.length()==0?View.GONE:View.VISIBLE);

        topLayout.setBackgroundColor(chart_bg);
        bottomLayout.setBackgroundColor(chart_bg);
        titleView.setBackgroundColor(chart_bg);
        infoLayout.setBackgroundColor(chart_bg);
        topLayout.setBackgroundColor(chart_bg);
        subtitleView.setBackgroundColor(chart_bg);
        footerView.setBackgroundColor(chart_bg);

        // The data set wraps the caller's entries list, and its label is what the legend shows
        // when showLegend is true.
        LineDataSet Line_DataSet = new LineDataSet(entries, property.lineLabel);
        Line_DataSet.setColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));
        // When highlighting is off, it is switched off here and again further down; when it is on,
        // the red highlight style is applied later.
        if (property.highlightEnabled == false) Line_DataSet.setHighlightEnabled(false);

        // With property.showLimit set no data is attached, and the chart shows property.limitText as
        // its no-data text instead.
        if (property.showLimit==false) {
            lines_arrayList.add(Line_DataSet);
            LineData Line_data = new LineData(lines_arrayList);
            // setData replaces whatever data the chart held, so repeated binds do not stack lines.
            chart.setData(Line_data);
        }

        chart.setBackgroundColor(chart_bg);
        // With the grid background off, only chart_bg shows behind the plot area.
        chart.setDrawGridBackground(false);
        chart.invalidate();
        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));

        if (property.showLimit) {
            chart.setNoDataText(property.limitText);
            chart.setNoDataTextColor(Color.RED);
            // The info paint draws the no-data text; 16 is scaled by screen density, so a density
            // of 2.0 gives a 32 px text size.
            chart.getPaint(LineChart.PAINT_INFO).setTextSize(16f*DisplayHelper.getScreenDensity(activity));
            chart.invalidate();
        }

        // The built-in description label is hidden, because the title and axis labels live in the
        // surrounding TextViews.
        chart.getDescription().setEnabled(false);
        if (property.showLegend==false) {
            // Only a false showLegend touches the legend; when it is true, the legend stays as it
            // was.
            chart.getLegend().setEnabled(false);
        }

        // customize line display
        Line_DataSet.setLineWidth(2.0f);
        // Circles at each point follow drawCircles and are drawn with radius 3.
        Line_DataSet.setDrawCircles(property.drawCircles);
        Line_DataSet.setValueTextSize(15f);
        Line_DataSet.setColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));
        Line_DataSet.c0(false);
        Line_DataSet.s0(property.drawCircles);
        Line_DataSet.setCircleRadius(3.0f);
        if (property.drawValues == false) Line_DataSet.setDrawValues(false);

        //Y axis
        chart.getAxisRight().setEnabled(false);

        //X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // X and Y axis color
        xAxis.setTextColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));
        // Only the left axis gets the themed color, because the right axis was disabled above.
        chart.getAxisLeft().setTextColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));

        // use custom x label
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Called for each x label: 1500 with xLabelDigits 1 reads "1.5k", with the decimal
                // separator of the default locale.
                return EngFormat.formatEng(value, property.xLabelDigits);
            }
        });

        // X axis range from the first to the last entry
        if (entries.size()!=0) {
            // The bounds come from the first and last entries, so entries are expected in rising x
            // order; an empty list leaves the axis range untouched.
            xAxis.setAxisMinimum(entries.get(0).getX());
            xAxis.setAxisMaximum(entries.get(entries.size() - 1).getX());
        }
        // 5 labels
        xAxis.setLabelCount(5, false);

        // A red highlight line of width 1 marks the selected point; with highlighting off, taps
        // select nothing.
        if (property.highlightEnabled) {
            Line_DataSet.setHighLightColor(Color.RED);
            Line_DataSet.setHighlightLineWidth(1f);
        }
        else {
            Line_DataSet.setHighlightEnabled(false);
        }

        // When property.highlightEnabled is set, the info row starts with "---" placeholders; the
        // first callback fills in the selected point and the second restores the placeholders.
        if (property.highlightEnabled)
        {
            // The placeholder keeps the "name : --- unit" shape that the listener later fills with
            // a number.
            infoTextOne.setText(property.xAxis.name + " : " + "--- " + property.xAxis.unit);
            infoTextTwo.setText(property.yAxis.name + " : " + "--- " + property.yAxis.unit);
            infoTextOne.setVisibility(View.VISIBLE);
            infoTextTwo.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);

            // The chart holds a single selection listener, so this replaces any listener from an
            // earlier bind; the anonymous class reads the final property passed in.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    Log.d(logTag, "onValueSelected: " + e.getX() + "," + e.getY());
                    // show the selected value
                    infoTextOne.setText(property.xAxis.name + " : " + EngFormat.formatEng(e.getX(), property.xAxis.digits) + property.xAxis.unit);
                    infoTextTwo.setText(property.yAxis.name + " : " + EngFormat.formatFixed(e.getY(), property.yAxis.digits) + property.yAxis.unit);
                }
                @Override
                public void onNothingSelected() {
                    // Deselecting brings back the placeholders that were set when the listener was
                    // installed.
                    infoTextOne.setText(property.xAxis.name + " : " + "--- " + property.xAxis.unit);
                    infoTextTwo.setText(property.yAxis.name + " : " + "--- " + property.yAxis.unit);
                }
            });
        }
        else {
            // GONE removes the info row from the layout, so no empty band remains.
            infoLayout.setVisibility(View.GONE);
            infoTextOne.setVisibility(View.GONE);
            infoTextTwo.setVisibility(View.GONE);
        }
    }


    /**
     * Bind log x data to chart
     *
     * @param context       context for resource lookup
     * @param activity      activity context for theme detection
     * @param entries       chart entries with log10 x values
     * @param property     Line chart property
     */
    public void bindLogData(final Context context, Activity activity,ArrayList<Entry> entries, final LinePropery property) {

        // Unlike bindLinearData, the entries carry log10 x values, labels and readouts are
        // converted back with powerOfTen, and the axis spans whole decades taken from the property
        // rather than from the entries.
        ArrayList lines_arrayList = new ArrayList<>();

        int chart_bg= DarkModeHelper.adjustColorForTheme(activity,ContextCompat.getColor(context, R.color.chart_bg));
        titleView.setText(property.title);
        subtitleView.setText(property.xAxisLabel);
        footerView.setText(property.yAxisLabel);
        titleView.setVisibility( property.title.length()==0?View.GONE:View.VISIBLE);
        subtitleView.setVisibility( property.xAxisLabel.length()==0?View.GONE:View.VISIBLE);
        footerView.setVisibility( property.yAxisLabel.length()==0?View.GONE:View.VISIBLE);

        topLayout.setBackgroundColor(chart_bg);
        bottomLayout.setBackgroundColor(chart_bg);

        infoLayout.setBackgroundColor(chart_bg);
        topLayout.setBackgroundColor(chart_bg);
        titleView.setBackgroundColor(chart_bg);
        subtitleView.setBackgroundColor(chart_bg);
        footerView.setBackgroundColor(chart_bg);

        LineDataSet Line_DataSet = new LineDataSet(entries, property.lineLabel);
        Line_DataSet.setColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));

        // As in the linear variant, a set showLimit leaves the data unattached so the no-data text
        // appears.
        if (property.showLimit == false) {
            lines_arrayList.add(Line_DataSet);
            LineData Line_data = new LineData(lines_arrayList);
            chart.setData(Line_data);
        }

        chart.setBackgroundColor(chart_bg);
        chart.setDrawGridBackground(false);
        chart.invalidate();

        chart.setDrawBorders(true);
        chart.setBorderWidth(1f);
        chart.setBorderColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));

        // The limit message is drawn in red with a text size scaled by screen density, as in
        // bindLinearData.
        if (property.showLimit) {
            chart.setNoDataText(property.limitText);
            chart.setNoDataTextColor(Color.RED);
            chart.getPaint(LineChart.PAINT_INFO).setTextSize(16f * DisplayHelper.getScreenDensity(activity));
            chart.invalidate();
        }

        chart.getDescription().setEnabled(false);
        if (property.showLegend==false) {
            chart.getLegend().setEnabled(false);
        }

        // customize line display
        Line_DataSet.setLineWidth(2.0f);
        Line_DataSet.setDrawCircles(property.drawCircles);
        Line_DataSet.setValueTextSize(15f);
        Line_DataSet.setColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));
        Line_DataSet.c0(false);
        Line_DataSet.s0(property.drawCircles);
        Line_DataSet.setCircleRadius(3.0f);
        // Per-point value labels appear only while drawValues is true.
        if (property.drawValues == false) Line_DataSet.setDrawValues(false);

        //Y axis
        chart.getAxisRight().setEnabled(false);

        //X axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // use custom x label for log10 chart (convert Log value to linear value)
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The axis value 3 becomes 1000 before formatting, so with xLabelDigits 0 the
                // label reads "1k".
                return EngFormat.formatEng(powerOfTen(value),property.xLabelDigits);
            }
        });

        // The axis runs from property.xMinDecade to property.xMaxDecade in log10 units.
        xAxis.setAxisMinimum( property.xMinDecade);
        xAxis.setAxisMaximum( property.xMaxDecade);
        // ndiv counts the whole decades from xMinDecade to xMaxDecade inclusive: 1 to 5 gives 5.
        int ndiv=property.xMaxDecade-property.xMinDecade+1;
        // force=true places exactly ndiv evenly spaced labels, so decades 1 to 5 put them at 1, 2,
        // 3, 4 and 5, which read 10, 100, 1k, 10k and 100k.
        xAxis.setLabelCount(ndiv, true);

        // X and Y axis color
        xAxis.setTextColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));
        chart.getAxisLeft().setTextColor(DarkModeHelper.adjustColorForTheme(activity,Color.DKGRAY));

        // Highlight styling is the same as on the linear chart: a red line of width 1, or no
        // highlighting at all.
        if (property.highlightEnabled) {
            Line_DataSet.setHighLightColor(Color.RED);
            Line_DataSet.setHighlightLineWidth(1f);
        }
        else {
            Line_DataSet.setHighlightEnabled(false);
        }

        if (property.highlightEnabled)
        {
            // Placeholders show until a point is picked.
            infoTextOne.setText(property.xAxis.name + " : " + "--- " + property.xAxis.unit);
            infoTextTwo.setText(property.yAxis.name + " : " + "--- " + property.yAxis.unit);
            infoTextOne.setVisibility(View.VISIBLE);
            infoTextTwo.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.VISIBLE);

            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {

                    Log.d(logTag, "onValueSelected: " + e.getX() + "," + e.getY());
                    // show the selected value
                    infoTextOne.setText(property.xAxis.name + " : " + EngFormat.formatEng(powerOfTen(e.getX()),property.xAxis.digits) + property.xAxis.unit);
                    infoTextTwo.setText(property.yAxis.name + " : " + EngFormat.formatFixed(e.getY(),property.yAxis.digits) + property.yAxis.unit);
                }

                @Override
                public void onNothingSelected() {
                    infoTextOne.setText(property.xAxis.name + " : " + "--- " + property.xAxis.unit);
                    infoTextTwo.setText(property.yAxis.name + " : " + "--- " + property.yAxis.unit);
                }
            });
        }
        else {
            // Without highlighting, the info row and both texts are removed from the layout.
            infoLayout.setVisibility(View.GONE);
            infoTextOne.setVisibility(View.GONE);
            infoTextTwo.setVisibility(View.GONE);
        }
    }

}
