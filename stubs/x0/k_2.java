// Stand-in for MPAndroidChart's line data under the letter name the app calls: the data sets of
// one chart.
package x0;

import java.util.List;

public class k_2 {
    public final List<l_2> dataSets;

    public k_2(List<l_2> dataSets) {
        this.dataSets = dataSets;
    }
}
