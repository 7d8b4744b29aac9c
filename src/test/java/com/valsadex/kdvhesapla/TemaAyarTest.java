/*
 * Checks the theme picker screen. The saved style marks exactly one of six swatches, and a tap
 * saves a new style and moves the mark. The back control returns to the main screen in that
 * colour, and both back and leaving finish the screen.
 */
package com.valsadex.kdvhesapla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.prefs.AppSettings;
import app.prefs.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class TemaAyarTest {

    @Before
    public void freshSettings() {
        PrefStore.instance = null;
        AppSettings.instance = null;
    }

    @Test
    public void marksTheSavedStyleAlone() {
        // With nothing saved, the orange swatch carries the mark.
        TemaAyar tema = start();
        assertMarked(tema, tema.orangeImage);

        tema.appSettings.setStyle(-14575885);
        // The mark is chosen when the screen is created, so a new instance is needed to see the
        // stored blue.
        TemaAyar saved = start();
        assertMarked(saved, saved.blueImage);
    }

    @Test
    public void tapStoresTheColourAndMovesTheMark() {
        TemaAyar tema = start();
        ((View) tema.redImage.getParent()).performClick();

        // The tap lands on the image's parent. The style is saved at once and survives into a new
        // instance.
        assertEquals(-1799638, tema.appSettings.getStyle());
        assertMarked(tema, tema.redImage);
        TemaAyar again = start();
        assertMarked(again, again.redImage);
    }

    @Test
    public void backToMainShowsThePickedColour() {
        TemaAyar tema = start();
        ((View) tema.purpleImage.getParent()).performClick();
        ViewGroup screen = (ViewGroup) ((ViewGroup) tema.findViewById(android.R.id.content)).getChildAt(0);
        // The back control is found as the last child of the layout's root view, so reordering the
        // layout breaks this lookup.
        screen.getChildAt(screen.getChildCount() - 1).performClick();

        assertTrue(tema.isFinishing());
        Intent showMain = shadowOf(tema).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), showMain.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, showMain).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The new main screen paints its toolbar with the style the purple tap saved.
        assertEquals(-6543440, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    @Test
    public void backAndLeavingFinish() {
        TemaAyar tema = start();
        tema.onBackPressed();
        assertTrue(tema.isFinishing());

        ActivityController<TemaAyar> controller = Robolectric.buildActivity(TemaAyar.class).setup();
        assertFalse(controller.get().isFinishing());
        // userLeaving delivers the user-leave hint, which must also finish the screen.
        controller.userLeaving();
        assertTrue(controller.get().isFinishing());
    }

    private static TemaAyar start() {
        return Robolectric.buildActivity(TemaAyar.class).setup().get();
    }

    private static void assertMarked(TemaAyar tema, ImageView marked) {
        ImageView[] images = {tema.blackImage, tema.greenImage, tema.redImage, tema.orangeImage,
                tema.blueImage, tema.purpleImage};
        for (ImageView image : images) {
            // Unmarked swatches are INVISIBLE rather than GONE, so they keep their space in the
            // layout.
            assertEquals(image == marked ? View.VISIBLE : View.INVISIBLE, image.getVisibility());
        }
    }
}
