// Stand-in for MPAndroidChart's x axis under the letter name app.chart.ChartViewUpdater calls:
// its position (N), label formatter (J), range (E, D) and label count (G).
package w0;

import y0.e_2;

public class g_2 extends ChartComponent {
    public enum a_2 { BOTTOM }

    public a_2 position = a_2.BOTTOM;
    public e_2 formatter;
    /** The range; NaN while it is not set, then the data's own range is used. */
    public float min = Float.NaN;
    public float max = Float.NaN;
    public int labelCount = 5;
    public boolean forceLabelCount;

    public void N(a_2 position) {
        this.position = position;
    }

    public void J(e_2 formatter) {
        this.formatter = formatter;
    }

    public void E(float min) {
        this.min = min;
    }

    public void D(float max) {
        this.max = max;
    }

    public void G(int count, boolean force) {
        labelCount = count;
        forceLabelCount = force;
    }
}
