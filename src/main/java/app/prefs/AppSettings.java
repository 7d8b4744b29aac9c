/*
 * Gives access to the app's stored preferences. init must run first: it opens the shared PrefStore
 * and creates the AppSettings singleton. After that, getInstance returns the singleton, and its
 * methods read or write the theme style and language keys through the static store.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Locale;

public class AppSettings {
    public static PrefStore store;
    public static AppSettings instance;

    public static void init( Context ctx ) {
        instance = new AppSettings();
        // Reuses an existing store, so repeated init calls keep the same preferences file handle.
        if(PrefStore.instance == null) {
            PrefStore.instance = new PrefStore(ctx, "escrow_pref", Context.MODE_PRIVATE);
        }

        store = PrefStore.instance;
    }

    public static AppSettings getInstance(){
        if(instance == null)
            throw new IllegalStateException(String
                    .format("%s is not initialized, call Init(..) method first."
                            , AppSettings.class.getSimpleName()));
        return instance;
    }

    public int  getStyle() {
        Log.d("prefval", "themse val :  " + store.prefs.getInt("pref_key_style", -12607520) );
        return store.prefs.getInt("pref_key_style", -12607520);
    }

    public String getLanguage() {

        Locale locale = Locale.getDefault();

        String langCode = locale.getLanguage();

        if(langCode.equals("zh")) {
            String chinType = locale.toString();
            // For Chinese the fallback keeps the full locale string, such as "zh_CN", so regional
            // variants stay distinct.
            return store.prefs.getString("pref_key_language", chinType);
        }
        else
            return store.prefs.getString("pref_key_language", langCode );
    }

    public void setStyle(int style) {
        SharedPreferences.Editor editor = store.prefs.edit();
        editor.putInt("pref_key_style", style);
        editor.commit();
    }
}
