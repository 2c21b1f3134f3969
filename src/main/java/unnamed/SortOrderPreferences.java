/*
 * Keeps the chosen video sort order, an index into VideoRepository's ORDERS, in its own
 * preferences file. Each getInstance call builds a new wrapper, but every wrapper reads the same
 * stored value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SortOrderPreferences {
    private final SharedPreferences prefs;

    private SortOrderPreferences(Context context) {
        prefs = context.getSharedPreferences("sort_order", Context.MODE_PRIVATE);
    }

    public static SortOrderPreferences getInstance(Context context) {
        return new SortOrderPreferences(context);
    }

    public int getSortOrder() {
        // Returns 0, newest first, when nothing has been saved.
        return prefs.getInt("sort_order", 0);
    }

    public void saveSortOrder(int order) {
        prefs.edit().putInt("sort_order", order).apply();
    }
}
