// Stand-in for MPAndroidChart's axis value formatter under the letter name the app calls: b turns
// an axis value into its label.
package y0;

public interface e_2 {
    String b(float value);
}
