// Stand-in for MPAndroidChart's line data: the data sets of one chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    public final List<LineDataSet> dataSets;

    public LineData(List<LineDataSet> dataSets) {
        this.dataSets = dataSets;
    }
}
