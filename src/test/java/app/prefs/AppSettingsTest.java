/*
 * Checks the settings singleton under Robolectric. getInstance fails before init, a repeated init
 * keeps one store and the saved style, and getLanguage follows the default locale.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    private final Locale locale = Locale.getDefault();

    @Before
    public void freshSettings() {
        // Both singletons are static, so they are cleared before each test to keep one test's
        // instances from reaching the next.
        PrefStore.instance = null;
        AppSettings.instance = null;
    }

    @After
    public void restoreLocale() {
        // Locale.setDefault changes the whole JVM, so the locale captured when the test object was
        // built is put back.
        Locale.setDefault(locale);
    }

    @Test
    public void initSharesOneFileAndKeepsTheRules() {
        assertThrows(IllegalStateException.class, AppSettings::getInstance);

        AppSettings.init(Robolectric.buildActivity(Activity.class).get());
        PrefStore store = AppSettings.store;
        assertEquals(-12607520, AppSettings.getInstance().getStyle());
        AppSettings.getInstance().setStyle(-11751600);

        AppSettings.init(Robolectric.buildActivity(Activity.class).get());
        // A second init from another activity must reuse the store already set, not build a new
        // one.
        assertSame(store, AppSettings.store);
        assertEquals(-11751600, AppSettings.getInstance().getStyle());

        Locale.setDefault(new Locale("tr", "TR"));
        // Turkish yields only its language code, while Traditional Chinese keeps its region as
        // zh_TW.
        assertEquals("tr", AppSettings.getInstance().getLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("zh_TW", AppSettings.getInstance().getLanguage());
    }
}
