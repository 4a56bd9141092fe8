// Stand-in for MPAndroidChart (a renderer library, not served as a jar here): a part of the chart
// (description, legend, an axis) that can be switched off and whose text can be coloured.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {
    public boolean enabled = true;
    public int color = Color.DKGRAY;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.color = color;
    }
}
