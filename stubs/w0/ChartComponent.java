// Stand-in for MPAndroidChart (a renderer library, not served as a jar here): a part of the chart
// (description, legend, an axis) that can be switched off (g) and coloured (h).
package w0;

import android.graphics.Color;

public class ChartComponent {
    public boolean enabled = true;
    public int color = Color.DKGRAY;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void h(int color) {
        this.color = color;
    }
}
