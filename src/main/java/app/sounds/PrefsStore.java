/*
 * Saves string values in the app's default SharedPreferences, throwing NullPointerException for a
 * null key or value before anything is written.
 */
package app.sounds;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsStore
{
    public SharedPreferences preferences;
    public void putPreference(String key, String value)
    {
        checkKey(key);
        if (value == null)
            throw new NullPointerException();
        // apply returns before the value reaches disk, though later reads in this process already
        // see it.
        this.preferences.edit().putString(key, value).apply();
    }

    public PrefsStore(Context context)
    {
        preferences= PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void checkKey(String key)
    {
        if (key == null)
            throw new NullPointerException();
    }
}
