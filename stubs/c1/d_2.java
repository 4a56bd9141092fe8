// Stand-in for MPAndroidChart's value selection listener under the letter names the app calls:
// a(entry, highlight) when a point is touched, b() when a touch selects none.
package c1;

import com.github.mikephil.charting.data.Entry;

public interface d_2 {
    void a(Entry e, z0.d_2 h);

    void b();
}
