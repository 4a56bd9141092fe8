// Stand-in for MPAndroidChart's x axis: its position, label formatter, range and label count.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends ComponentBase {
    public enum XAxisPosition { BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    public ValueFormatter formatter;
    /** The range; NaN while it is not set, then the data's own range is used. */
    public float min = Float.NaN;
    public float max = Float.NaN;
    public int labelCount = 5;
    public boolean forceLabelCount;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public void setAxisMinimum(float min) {
        this.min = min;
    }

    public void setAxisMaximum(float max) {
        this.max = max;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }
}
