// Stand-in for MPAndroidChart's line data set: the entries, their label and how the line is drawn.
// c0 and s0 are kept under the letter names app.chart.ChartViewUpdater calls, as their use does
// not show which settings they are; the plain drawing does not use them.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public final String label;
    public int color = Color.DKGRAY;
    public float lineWidth = 1f;
    public boolean drawCircles = true;
    public float circleRadius = 3f;
    public boolean drawValues = true;
    public float valueTextSize = 10f;
    public boolean highlightEnabled = true;
    public int highlightColor = Color.RED;
    public float highlightLineWidth = 1f;
    public boolean c0;
    public boolean s0;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void setHighLightColor(int color) {
        highlightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public void c0(boolean on) {
        c0 = on;
    }

    public void s0(boolean on) {
        s0 = on;
    }
}
