/*
 * Robolectric test that opens the adjust screen from the hub on the generated red-and-blue photo.
 * It checks brightness, the return to neutral, confirm and back. Moving brightness 40 steps up
 * must add exactly 40 to each channel of the sampled pixel, and moving it back must reproduce the
 * source on pixels sampled along one row. Confirm must hand the very bitmap shown to chooseeffect,
 * and a second screen left with back must not change it.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest
{
    @Test
    public void brightnessBarLightensAndConfirmHandsTheResultBack() throws Exception
    {
        chooseeffect hub = Hub.open();
        Bitmap source = chooseeffect.currentBitmap;
        adjustActivity screen = Hub.screen(hub, R.id.adjust, adjustActivity.class);
        ImageView image = (ImageView) screen.findViewById(R.id.image);
        SeekBar brightness = (SeekBar) screen.findViewById(R.id.brightness);

        brightness.setProgress(brightness.getProgress() + 40);
        int before = source.getPixel(10, 10), after = Hub.shown(image).getPixel(10, 10);
        // The sampled pixel lies in the red half, about (200, 40, 40), so adding 40 keeps every
        // channel below 255 and no clamping hides the shift.
        assertEquals(Color.rgb(Color.red(before) + 40, Color.green(before) + 40, Color.blue(before) + 40), after);

        // Back at the start, all three bars make no change.
        brightness.setProgress(brightness.getProgress() - 40);
        Bitmap restored = Hub.shown(image);
        // Every 37th pixel of row 200 is compared.
        for (int x = 0; x < source.getWidth(); x += 37)
        {
            assertEquals(source.getPixel(x, 200), restored.getPixel(x, 200));
        }

        ((SeekBar) screen.findViewById(R.id.contrast)).setProgress(150);
        // Contrast at 150 is +50 percent; the bitmap shown at this point is the one that confirm
        // must hand back.
        Bitmap shown = Hub.shown(image);
        screen.findViewById(R.id.right).performClick();
        assertSame(shown, chooseeffect.currentBitmap);
        assertSame(shown, Hub.shown(chooseeffect.previewImage));
        assertTrue(screen.isFinishing());

        adjustActivity again = Hub.screen(hub, R.id.adjust, adjustActivity.class);
        ((SeekBar) again.findViewById(R.id.saturation)).setProgress(0);
        // Back discards the saturation change, so currentBitmap keeps the confirmed result.
        again.findViewById(R.id.back).performClick();
        assertSame(shown, chooseeffect.currentBitmap);
        assertTrue(again.isFinishing());
    }
}
