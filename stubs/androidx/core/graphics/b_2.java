// Stand-in for the AndroidX insets class that app.tools.EdgeToEdgeHelper calls under the letter
// name b_2: left a, top b, right c, bottom d, in pixels.
package androidx.core.graphics;

public final class b_2 {
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public b_2(android.graphics.Insets insets) {
        a = insets.left;
        b = insets.top;
        c = insets.right;
        d = insets.bottom;
    }
}
