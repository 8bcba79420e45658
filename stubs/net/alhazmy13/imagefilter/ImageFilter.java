// Small working replacement for the image-filter library that no registry here serves, with the two
// filters the code calls: ImageFilter.applyFilter(Bitmap, ImageFilter.Filter.OLD) for an aged photo
// and ImageFilter.applyFilter(Bitmap, ImageFilter.Filter.LOMO) for a lomo look. Both are computed
// from the input's pixels.
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter
{
    public enum Filter
    {
        /**
         * The library's enum has many more filters than these two.
         */
        OLD, LOMO
    }

    public static Bitmap applyFilter(Bitmap source, Filter filter)
    {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float centerX = width / 2f, centerY = height / 2f;
        float maxDistance = (float) Math.sqrt(centerX * centerX + centerY * centerY);
        for (int i = 0; i < pixels.length; i++)
        {
            int color = pixels[i];
            int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
            if (filter == Filter.OLD)
            {
                // Warm and faded: the colours are pulled towards a yellowed grey and lifted.
                int grey = (red + green + blue) / 3;
                red = (red + grey) / 2 + 40;
                green = (green + grey) / 2 + 20;
                blue = (blue + grey) / 2 - 10;
            }
            else
            {
                // Stronger contrast, then darker towards the corners.
                float dx = i % width - centerX, dy = i / width - centerY;
                float shade = 1f - 0.6f * (dx * dx + dy * dy) / (maxDistance * maxDistance);
                red = (int) (((red - 128) * 1.4f + 128) * shade);
                green = (int) (((green - 128) * 1.4f + 128) * shade);
                blue = (int) (((blue - 128) * 1.4f + 128) * shade);
            }
            pixels[i] = Color.argb(Color.alpha(color), clamp(red), clamp(green), clamp(blue));
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value)
    {
        return Math.max(0, Math.min(255, value));
    }
}
