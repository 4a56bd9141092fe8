// Stand-in for MPAndroidChart's highlight, which the app's listener receives: the touched point.
package com.github.mikephil.charting.highlight;

public class Highlight {
    public final float x;
    public final float y;

    public Highlight(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
