// Stand-in for MPAndroidChart's line data set under the letter names app.chart.ChartViewUpdater
// calls: the entries, their label and how the line is drawn. c0 and s0 are kept as given; the
// plain drawing does not use them.
package x0;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class l_2 {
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

    public l_2(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void d0(int color) {
        this.color = color;
    }

    public void q0(float width) {
        lineWidth = width;
    }

    public void b0(boolean draw) {
        drawCircles = draw;
    }

    public void t0(float radius) {
        circleRadius = radius;
    }

    public void u0(boolean draw) {
        drawValues = draw;
    }

    public void e0(float size) {
        valueTextSize = size;
    }

    public void m0(boolean enabled) {
        highlightEnabled = enabled;
    }

    public void l0(int color) {
        highlightColor = color;
    }

    public void p0(float width) {
        highlightLineWidth = width;
    }

    public void c0(boolean on) {
        c0 = on;
    }

    public void s0(boolean on) {
        s0 = on;
    }
}
