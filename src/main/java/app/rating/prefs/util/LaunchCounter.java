package app.rating.prefs.util;

import android.content.Context;

/**
 * Reads the launch count that SoundLibrary.showRateDialog keeps in the rate prompt's preferences.
 */
public class LaunchCounter {
    /**
     * Returns 0 when no count has been stored yet, as before the first launch.
     */
    public static int getLaunchTimes(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0);
    }
}
