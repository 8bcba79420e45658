/*
 * Robolectric tests of the effect screen and of ImageEffects. The first test walks the hub's
 * effect screen through a filter that runs at once, one that runs behind a progress dialog and
 * starts again from the hub's image, the highlight on the chosen button, confirm, back, and a
 * screen destroyed while its task waits. The second test checks the table-based filters on a
 * single (200, 50, 100) pixel. The third checks that the vignette leaves the centre of a white
 * image white, darkens its corner and leaves its input unchanged.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EffectTest
{
    @Test
    public void filtersApplyToTheHubImageAndConfirmHandsTheResultBack() throws Exception
    {
        chooseeffect hub = Hub.open();
        Bitmap source = chooseeffect.currentBitmap;
        effectActivity screen = Hub.screen(hub, R.id.effect, effectActivity.class);
        // At opening, the original button carries the highlight background.
        assertNotNull(screen.findViewById(R.id.original).getBackground());

        // Saturate runs directly: the red half gets redder and less green.
        screen.findViewById(R.id.saturate).performClick();
        // The sampled pixel is in the photo's red half, so saturation moves red up and green down,
        // away from the pixel's grey.
        int before = source.getPixel(10, 10), after = Hub.shown(effectActivity.mainImageView).getPixel(10, 10);
        assertTrue(Color.red(after) > Color.red(before));
        assertTrue(Color.green(after) < Color.green(before));
        assertNotNull(screen.findViewById(R.id.saturate).getBackground());
        assertNull(screen.findViewById(R.id.original).getBackground());

        // Bright runs behind the progress dialog and starts again from the hub's image.
        screen.findViewById(R.id.bright).performClick();
        // await polls the dialog, idling the main looper between tries, for up to 100 times 50 ms,
        // about five seconds.
        Hub.await(screen.progressDialog);
        after = Hub.shown(effectActivity.mainImageView).getPixel(10, 10);
        // Bright adds 50 to each channel of the untouched source, not of the saturated result:
        // red, near 200 in the source, is clamped at 255, while green stays well below.
        assertEquals(Math.min(255, Color.red(before) + 50), Color.red(after));
        assertEquals(Color.green(before) + 50, Color.green(after));
        assertNotNull(screen.findViewById(R.id.bright).getBackground());
        assertNull(screen.findViewById(R.id.saturate).getBackground());

        Bitmap shown = Hub.shown(effectActivity.mainImageView);
        screen.findViewById(R.id.right).performClick();
        assertSame(shown, chooseeffect.currentBitmap);
        assertSame(shown, Hub.shown(chooseeffect.previewImage));
        assertTrue(screen.isFinishing());

        effectActivity again = Hub.screen(hub, R.id.effect, effectActivity.class);
        // Vignette on a second screen is discarded by back, so currentBitmap keeps the bitmap
        // confirmed earlier.
        again.findViewById(R.id.vignette).performClick();
        again.findViewById(R.id.back).performClick();
        assertSame(shown, chooseeffect.currentBitmap);
        assertTrue(again.isFinishing());

        // A screen destroyed while its task waits, as on rotation, drops the task and its dialog.
        hub.findViewById(R.id.effect).performClick();
        // The screen is built by hand from the intent the hub started, so the test holds its
        // controller and can destroy the screen while the bright task runs.
        ActivityController<effectActivity> gone =
                Robolectric.buildActivity(effectActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        gone.get().findViewById(R.id.bright).performClick();
        gone.pause().stop().destroy();
        // Only the dialog's state is checked; the task's result is never awaited here.
        assertFalse(gone.get().progressDialog.isShowing());
    }

    @Test
    public void imageEffectsRules()
    {
        // A single opaque pixel (200, 50, 100) gives exact numbers for each rule.
        Bitmap pixel = Bitmap.createBitmap(new int[]{Color.rgb(200, 50, 100)}, 1, 1, Bitmap.Config.ARGB_8888);

        // Brightness +100 gives 300, 150 and 200, and red clamps to 255; -100 gives 100, -50 and
        // 0, and green clamps to 0.
        int brighter = ImageEffects.applyBrightness(pixel, 100).getPixel(0, 0);
        assertEquals(Color.rgb(255, 150, 200), brighter);
        assertEquals(Color.rgb(100, 0, 0), ImageEffects.applyBrightness(pixel, -100).getPixel(0, 0));

        // A gamma of 10 tenths is exponent 1 and keeps the pixel. A gamma of 18 on green only
        // gives exponent 10/18, below 1, so green rises above 50 while red stays 200.
        assertEquals(pixel.getPixel(0, 0), ImageEffects.applyGamma(pixel, 10, 10, 10).getPixel(0, 0));
        int gamma = ImageEffects.applyGamma(pixel, 10, 18, 10).getPixel(0, 0);
        assertEquals(200, Color.red(gamma));
        assertTrue(Color.green(gamma) > 50);

        // A tone shift of 70 percent on blue gives 100 * 170 / 100 = 170; on red it gives 200 *
        // 170 / 100 = 340, which clamps to 255.
        assertEquals(Color.rgb(200, 50, 170), ImageEffects.applyToneShift(pixel, 3, 70).getPixel(0, 0));
        assertEquals(Color.rgb(255, 50, 100), ImageEffects.applyToneShift(pixel, 1, 70).getPixel(0, 0));
    }

    @Test
    public void vignetteDarkensTheCornersOnly() throws Exception
    {
        effectActivity screen = Hub.screen(Hub.open(), R.id.effect, effectActivity.class);
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Bitmap vignette = screen.applyVignette(white, 25);
        assertEquals(Color.WHITE, vignette.getPixel(50, 50));
        assertTrue(Color.red(vignette.getPixel(0, 0)) < 200);
        // The input's corner must still be white, so the vignette must not draw on its argument.
        assertEquals(Color.WHITE, white.getPixel(0, 0));
    }
}
