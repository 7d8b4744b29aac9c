/*
 * Drives the calculator's main screen through Robolectric: the launch, the ad container, the
 * first-launch theme screen, calculation from typed or quick rates, input warnings, sharing, menus
 * and the exit dialog. Each test clears the settings singletons first, builds the activity, and
 * reads results back from its views and from the intents and toasts the shadows recorded. The
 * start helper consumes the theme screen intent that the first launch opens, so later
 * getNextStartedActivity calls see only the test's own launches.
 */
package com.valsadex.kdvhesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import app.prefs.AppSettings;
import app.prefs.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshSettings() {
        // Static singletons outlive a single test in one JVM, so they are reset here to let each
        // test read the settings afresh.
        PrefStore.instance = null;
        AppSettings.instance = null;
    }

    // The README's start: the launcher's activity, drawn into target/screen.png.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startsFromLauncherWithToolbarAndAds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the views are laid out and
        // the ad request has begun before the checks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("KDV Hesapla", toolbar.getTitle());
        // BaseActivity.setSupportActionBar paints the toolbar with the saved style, and -12607520
        // is the style AppSettingsTest reads after a fresh init.
        assertEquals(-12607520, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(View.VISIBLE, main.adContainer.getVisibility());
        assertEquals(main.getString(R.string.reklam_interstitial), main.interstitialAd.getAdUnitId());
        // isLoading shows the interstitial request was sent during setup, not that an ad arrived.
        assertTrue(main.interstitialAd.isLoading());

        View screen = main.getWindow().getDecorView();
        // The decor view has a size only after setup has laid it out, and NATIVE graphics mode
        // makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist, so this test needs that
        // directory to be present.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void hidesAdContainerWithoutNetwork() {
        // The activity is built but not yet set up, so the network can be removed before onCreate
        // looks at it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        ConnectivityManager connectivity =
                (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(View.GONE, controller.setup().get().adContainer.getVisibility());
    }

    @Test
    public void opensThemeScreenOnFirstLaunchOnly() {
        // Both starts share the test's preferences, so whatever the first start records keeps the
        // theme screen from opening on the second.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(TemaAyar.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void calculatesTypedAmountAndRate() {
        MainActivity main = start();
        main.amountInput.setText("118");
        main.rateInput.setText("18");
        main.findViewById(R.id.buttonhesapla).performClick();

        // Worked case at 18 percent: adding tax to 118 gives 21.24 and 139.24, while taking it out
        // of 118 gives 118 / 1.18 = 100.00 net and 18.00 tax.
        assertResults(main, "118.00", "21.24", "139.24", "100.00", "18.00", "118.00");
        assertEquals("% 18 KDV oranına göre hesaplanmıştır.", text(main, R.id.textView1sonucbilgisi));
        // Valid input raises no warning toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void quickRatesSetTheRateAndCalculate() {
        MainActivity main = start();
        main.amountInput.setText("100");
        int[] buttons = {R.id.buttonyuzdedegistir1, R.id.buttonyuzdedegistir8, R.id.buttonyuzdedegistir18};
        String[] rates = {"1", "8", "18"};
        // Each quick rate button writes its rate into the field and recalculates at once, so with
        // an amount of 100 the added tax equals the rate itself.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(rates[i], main.rateInput.getText().toString());
            assertEquals(rates[i] + ".00", text(main, R.id.textViewkdvharickdvtutari));
        }
        // The last button leaves 18 percent, so 100 / 1.18 = 84.745... is shown as 84.75, leaving
        // 15.25 as tax.
        assertResults(main, "100.00", "18.00", "118.00", "84.75", "15.25", "100.00");
    }

    @Test
    public void emptyFieldsBecomeZeroWithWarning() {
        MainActivity main = start();
        main.findViewById(R.id.buttonhesapla).performClick();

        // Empty fields are written back as 0 and still calculated, so every result reads 0.00
        // alongside the warning.
        assertEquals("0", main.amountInput.getText().toString());
        assertEquals("0", main.rateInput.getText().toString());
        assertResults(main, "0.00", "0.00", "0.00", "0.00", "0.00", "0.00");
        assertEquals("HATALI DEĞER GİRİLDİ. LÜTFEN KONTROL EDİNİZ.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commaAmountOrFractionalRateShowsWarning() {
        MainActivity main = start();
        // Both a comma decimal amount and a fractional rate must be rejected.
        String[][] inputs = {{"12,5", "18"}, {"100", "8.5"}};
        for (String[] input : inputs) {
            // Without this reset, the first input's toast would satisfy the second check even if
            // no new warning appeared.
            ShadowToast.reset();
            main.amountInput.setText(input[0]);
            main.rateInput.setText(input[1]);
            main.findViewById(R.id.buttonhesapla).performClick();
            assertEquals("HATALI DEĞER GİRİLDİ. LÜTFEN KONTROL EDİNİZ.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void sharesBothResultSections() {
        MainActivity main = start();
        main.amountInput.setText("100");
        main.findViewById(R.id.buttonyuzdedegistir18).performClick();
        main.findViewById(R.id.button_paylas).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String shared = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text doubles as the assertion message so that a failure prints it. The
        // tax-included section must come first, with the tax-excluded one after it.
        assertTrue(shared, shared.startsWith("----------- KDV DAHİL ---------- \n\nİŞLEM TUTARI : 84.75"
                + "\nKDV TUTARI : 15.25\nTOPLAM TUTAR : 100.00"));
        assertTrue(shared, shared.contains("----------- KDV HARİÇ ---------- \n\nİŞLEM TUTARI : 100.00"
                + "\nKDV TUTARI : 18.00\nTOPLAM TUTAR : 118.00\n \n% 18 KDV oranına göre hesaplanmıştır."));
    }

    @Test
    public void themeMenuOpensThemeScreenAndFinishes() {
        MainActivity main = start();
        // The theme item starts TemaAyar and finishes the main screen, so coming back needs a new
        // MainActivity.
        shadowOf(main).clickMenuItem(R.id.temaAyar);

        assertEquals(TemaAyar.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareAndMoreAppsMenusOnBothScreens() {
        MainActivity main = start();
        TemaAyar tema = Robolectric.buildActivity(TemaAyar.class).setup().get();
        // Both screens must offer the same share and more-apps items with the same targets.
        for (android.app.Activity screen : new android.app.Activity[] {main, tema}) {
            shadowOf(screen).clickMenuItem(R.id.paylas);
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals("Uygulamayı paylaş", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://play.google.com/store/apps/details?id=com.valsadex.kdvhesapla",
                    send.getStringExtra(Intent.EXTRA_TEXT));

            shadowOf(screen).clickMenuItem(R.id.moreapp);
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                    view.getDataString());
            // The store page must open as a separate document, which is checked through its flag
            // bit.
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_DOCUMENT) != 0);
        }
    }

    @Test
    public void backAsksBeforeExitAndNoCloses() {
        MainActivity main = start();
        main.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Hayır", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog button dismisses through a message on the main looper, so the looper is idled
        // before checking that the dialog is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Answering no must leave the activity running.
        assertFalse(main.isFinishing());
    }

    // Starts the main screen past its first launch, which opens the theme screen.
    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards the TemaAyar intent, so the test's later reads of the next started activity see
        // only what the test itself triggered.
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    /**
     * Reads a result TextView as a plain string.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The first three ids hold the results of adding tax to the amount, and the last three hold
     * those of taking tax out of it.
     */
    private static void assertResults(MainActivity main, String exclusiveAmount, String exclusiveTax,
            String exclusiveTotal, String net, String inclusiveTax, String inclusiveTotal) {
        assertEquals(exclusiveAmount, text(main, R.id.textViewkdvharictoplamtutari));
        assertEquals(exclusiveTax, text(main, R.id.textViewkdvharickdvtutari));
        assertEquals(exclusiveTotal, text(main, R.id.textViewkdvharictoplamtutariy));
        assertEquals(net, text(main, R.id.textViewkdvdahiltoplamtutari));
        assertEquals(inclusiveTax, text(main, R.id.textViewkdvdahilkdvtutari));
        assertEquals(inclusiveTotal, text(main, R.id.textViewkdvdahiltoplamtutarix));
    }
}
