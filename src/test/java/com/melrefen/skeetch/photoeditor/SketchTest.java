/*
 * Tests sketchActivity as started from the hub, and the colour rules of EffectProcessor. Each
 * sketch button recomputes from chooseeffect.currentBitmap, marks its own button with a background
 * and clears the others. sketch16 runs behind progressDialog, so the test awaits it. R.id.right
 * writes the result into the hub's currentBitmap and preview, and R.id.back finishes and leaves
 * them. A screen destroyed mid-task dismisses its dialog and never applies the late result.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertArrayEquals;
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

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SketchTest
{
    /**
     * Reads every pixel row by row, with the width as stride, so two bitmaps can be compared with
     * Arrays.equals.
     */
    private static int[] pixels(Bitmap bitmap)
    {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void sketchesStartFromTheHubImageAndConfirmHandsTheResultBack() throws Exception
    {
        chooseeffect hub = Hub.open();
        int[] source = pixels(chooseeffect.currentBitmap);
        sketchActivity screen = Hub.screen(hub, R.id.sketch, sketchActivity.class);

        screen.findViewById(R.id.sketch1).performClick();
        int[] first = pixels(Hub.shown(screen.previewImage));
        assertFalse(Arrays.equals(source, first));
        assertNotNull(screen.findViewById(R.id.sketch1).getBackground());
        assertNull(screen.findViewById(R.id.original).getBackground());

        // Tapping again starts from the hub's image, so the result does not stack.
        screen.findViewById(R.id.sketch1).performClick();
        assertArrayEquals(first, pixels(Hub.shown(screen.previewImage)));

        screen.findViewById(R.id.sketch16).performClick();
        Hub.await(screen.progressDialog);
        Bitmap shown = Hub.shown(screen.previewImage);
        assertFalse(Arrays.equals(first, pixels(shown)));
        assertNotNull(screen.findViewById(R.id.sketch16).getBackground());
        assertNull(screen.findViewById(R.id.sketch1).getBackground());

        screen.findViewById(R.id.right).performClick();
        // Confirming hands over the shown instance itself to both the static field and the hub's
        // preview.
        assertSame(shown, chooseeffect.currentBitmap);
        assertSame(shown, Hub.shown(chooseeffect.previewImage));

        sketchActivity again = Hub.screen(hub, R.id.sketch, sketchActivity.class);
        again.findViewById(R.id.sketch2).performClick();
        // sketch2 was applied on screen, yet back leaves the hub's bitmap as the confirmed one.
        again.findViewById(R.id.back).performClick();
        assertSame(shown, chooseeffect.currentBitmap);
        assertTrue(again.isFinishing());

        // A screen destroyed while its task waits, as on rotation, drops the task and its dialog.
        hub.findViewById(R.id.sketch).performClick();
        ActivityController<sketchActivity> gone =
                Robolectric.buildActivity(sketchActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        gone.get().findViewById(R.id.sketch16).performClick();
        Bitmap before = Hub.shown(gone.get().previewImage);
        gone.pause().stop().destroy();
        assertFalse(gone.get().progressDialog.isShowing());
        // The real-time sleep gives any background work time to finish, then idling runs what it
        // posted, so a result still applied after destruction would have replaced the preview by
        // the next check.
        Thread.sleep(1200);
        Hub.idle();
        assertSame(before, Hub.shown(gone.get().previewImage));
    }

    @Test
    public void effectProcessorRules() throws Exception
    {
        chooseeffect hub = Hub.open();
        Bitmap target = Bitmap.createBitmap(new int[]{Color.rgb(255, 127, 0)}, 1, 1, Bitmap.Config.ARGB_8888);
        Bitmap source = Bitmap.createBitmap(new int[]{Color.rgb(10, 50, 100)}, 1, 1, Bitmap.Config.ARGB_8888);
        EffectProcessor processor = new EffectProcessor.Builder(hub, source).build();

        // Colour dodge: 255 where the blend channel is 255, else (base << 8) / (255 - blend) capped.
        assertEquals(Color.rgb(255, 100, 100), processor.blendBitmaps(target, source, 100).getPixel(0, 0));
        Bitmap bright = Bitmap.createBitmap(new int[]{Color.rgb(100, 100, 100)}, 1, 1, Bitmap.Config.ARGB_8888);
        Bitmap dodge = Bitmap.createBitmap(new int[]{Color.rgb(155, 155, 155)}, 1, 1, Bitmap.Config.ARGB_8888);
        // Here (100 << 8) / (255 - 155) = 256 on every channel, which is capped to 255.
        assertEquals(Color.rgb(255, 255, 255), processor.blendBitmaps(dodge, bright, 100).getPixel(0, 0));

        // Effect numbers 7 and -1 both return the source instance untouched.
        assertSame(source, processor.applyEffect(7, 100));
        assertSame(source, processor.applyEffect(-1, 100));

        // Inversion is 255 minus each channel: 255-10, 255-50 and 255-100 give 245, 205 and 155.
        assertEquals(Color.rgb(245, 205, 155), EffectProcessor.invertBitmap(source, 100).getPixel(0, 0));
    }
}
