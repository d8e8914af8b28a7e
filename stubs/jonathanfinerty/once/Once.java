// Stand-in for the Once library (jonathanfinerty.once, not served): one-off actions by tag.
package jonathanfinerty.once;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers which tagged actions were done, in SharedPreferences, so they stay done across
 * launches. {@link #initialise(Context)} must run first (the application does it in onCreate).
 */
public class Once {
    private static SharedPreferences prefs;

    public static void initialise(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("once", Context.MODE_PRIVATE);
    }

    public static boolean beenDone(String tag) {
        return prefs.contains(tag);
    }

    /** Stores the time the action was done. */
    public static void markDone(String tag) {
        prefs.edit().putLong(tag, System.currentTimeMillis()).apply();
    }
}
