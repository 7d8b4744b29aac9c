/*
 * Holds one SharedPreferences handle opened by name and mode through either constructor;
 * AppSettings.init creates the shared instance, then reads and writes through its public prefs
 * field.
 */
package app.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    public SharedPreferences prefs = null;
    public static PrefStore instance = null;  // Shared instance, created on the first AppSettings.init

    public PrefStore(Context ctx, String preferencesName, int mode) {
        prefs = ctx.getSharedPreferences(preferencesName, mode);
    }

    public PrefStore(Activity act, String preferencesName, int mode) {
        prefs = act.getSharedPreferences(preferencesName, mode);
    }
}
