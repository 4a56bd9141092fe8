/*
 * Creates a new, empty, untyped ArrayList for callers that need a raw list.
 */
package app.billing;

import java.util.ArrayList;

public abstract class ListUtil {
    public static ArrayList newList() {
        return new ArrayList<>();
    }
}
