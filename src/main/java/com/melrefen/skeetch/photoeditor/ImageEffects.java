package com.melrefen.skeetch.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Colour filters used by the effect, sketch and adjust screens. Each returns a new bitmap computed
 * from every pixel of its input, keeping each pixel's alpha.
 */
public class ImageEffects
{
    /**
     * Adds value to each colour channel, clamped to 0..255.
     */
    public static Bitmap applyBrightness(Bitmap src, int value)
    {
        // Table lookup: the sum is worked out once per level, not once per pixel. For value 100,
        // level 200 maps to 255 (clamped) and 50 to 150.
        int[] table = new int[256];
        for (int i = 0; i < 256; i++)
        {
            table[i] = clamp(i + value);
        }
        return applyTables(src, table, table, table);
    }

    /**
     * value is a percentage: each channel's distance from mid-grey is scaled by (100 + value) / 100,
     * so 0 keeps the image and a positive value pushes the channels away from 128.
     */
    public static Bitmap applyContrast(Bitmap src, int value)
    {
        // For value 50 the factor is 1.5, so level 200 (72 above 128) becomes 236. For value -100
        // the factor is 0, and every level becomes 128.
        float factor = (100 + value) / 100f;
        int[] table = new int[256];
        for (int i = 0; i < 256; i++)
        {
            // Math.round on a float gives an int, so clamp can take it straight. Levels pushed
            // past either end are clipped rather than wrapped.
            table[i] = clamp(Math.round((i - 128) * factor + 128));
        }
        return applyTables(src, table, table, table);
    }

    /**
     * value is a percentage: each channel's distance from the pixel's grey is scaled by
     * (100 + value) / 100, so 0 keeps the colours, 50 makes them stronger and -100 gives grey.
     */
    public static Bitmap applySaturation(Bitmap src, int value)
    {
        // Factor 1 (value 0) leaves each channel where it was, apart from rounding.
        float factor = (100 + value) / 100f;
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++)
        {
            int color = pixels[i];
            int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
            // grey stays a float, so the rounding happens once per channel. For (200, 50, 100),
            // grey is about 100.55. With value 50, red becomes about 249.7 and rounds to 250.
            float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
            pixels[i] = Color.argb(Color.alpha(color), clamp(Math.round(grey + (red - grey) * factor)),
                    clamp(Math.round(grey + (green - grey) * factor)), clamp(Math.round(grey + (blue - grey) * factor)));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * Per-channel gamma in tenths: 18 is a gamma of 1.8, which lightens the channel, and 10 leaves
     * it as it was.
     */
    public static Bitmap applyGamma(Bitmap src, int red, int green, int blue)
    {
        return applyTables(src, gammaTable(red), gammaTable(green), gammaTable(blue));
    }

    /**
     * Raises one channel, 1 red, 2 green or 3 blue, by percent, clamped to 255. The other two
     * channels are kept.
     */
    public static Bitmap applyToneShift(Bitmap src, int channel, int percent)
    {
        // same is the identity table, so the two channels not chosen come out unchanged.
        int[] same = new int[256];
        int[] raised = new int[256];
        for (int i = 0; i < 256; i++)
        {
            same[i] = i;
            // Integer arithmetic: percent 70 takes level 100 to 170 and level 200 to 340, clamped
            // to 255. A negative percent lowers the channel and is clamped at 0.
            raised[i] = clamp(i * (100 + percent) / 100);
        }
        // A channel other than 1, 2 or 3 matches no table, so the image comes back unchanged.
        return applyTables(src, channel == 1 ? raised : same, channel == 2 ? raised : same,
                channel == 3 ? raised : same);
    }

    /**
     * The pixel's grey, toned brown: red lifted and blue lowered.
     */
    public static Bitmap applySepia(Bitmap src)
    {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++)
        {
            int color = pixels[i];
            // The cast truncates grey toward zero before the brown offsets are added.
            int grey = (int) (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color));
            pixels[i] = Color.argb(Color.alpha(color), clamp(grey + 40), clamp(grey + 20), clamp(grey - 20));
        }
        return bitmapOf(src, pixels);
    }

    /**
     * The exponent is 10 / tenths, so 18 gives about 0.556. Level 50 then maps to about 103, while
     * 0 and 255 stay fixed.
     */
    private static int[] gammaTable(int tenths)
    {
        double exponent = 10.0 / tenths;
        int[] table = new int[256];
        for (int i = 0; i < 256; i++)
        {
            table[i] = clamp((int) Math.round(255 * Math.pow(i / 255.0, exponent)));
        }
        return table;
    }

    /**
     * Each table needs 256 entries, because every channel value from 0 to 255 indexes into it.
     * Alpha is never looked up.
     */
    private static Bitmap applyTables(Bitmap src, int[] red, int[] green, int[] blue)
    {
        int[] pixels = pixelsOf(src);
        for (int i = 0; i < pixels.length; i++)
        {
            int color = pixels[i];
            pixels[i] = Color.argb(Color.alpha(color), red[Color.red(color)], green[Color.green(color)],
                    blue[Color.blue(color)]);
        }
        return bitmapOf(src, pixels);
    }

    private static int[] pixelsOf(Bitmap src)
    {
        int[] pixels = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so rows lie back to back in the array, starting at index 0.
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return pixels;
    }

    private static Bitmap bitmapOf(Bitmap src, int[] pixels)
    {
        // Always a new ARGB_8888 bitmap, whatever the source's config. The source is only read.
        return Bitmap.createBitmap(pixels, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value)
    {
        return Math.max(0, Math.min(255, value));
    }
}
