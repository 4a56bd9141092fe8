// Stand-in for MPAndroidChart's value selection listener: onValueSelected when a point is touched,
// onNothingSelected when a touch selects none.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
