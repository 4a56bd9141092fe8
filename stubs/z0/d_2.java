// Stand-in for MPAndroidChart's highlight under the letter name the app's listener receives: the
// touched point.
package z0;

public class d_2 {
    public final float x;
    public final float y;

    public d_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
