/*
 * Mutable name and integer pair, filled through set and read through getValue and hasValue.
 */
package app.tools;

/**
 * Simple name/value pair.
 */
public class NamedValue {
    String name = "";
    int value = 0;

    //---------------------public functions
    public int getValue() {
        return this.value;
    }

    /**
     * Any nonzero value, negatives included, counts as present, so a pair set with 0 reads as
     * empty.
     */
    public boolean hasValue() {
        if (value != 0) {
            return true;
        } else {
            return false;
        }
    }

    //----------------- set name and value
    public void set(String name, int val) {
        this.name = name;
        this.value = val;
    }
}
