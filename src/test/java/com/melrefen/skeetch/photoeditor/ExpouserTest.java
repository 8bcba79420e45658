/*
 * Robolectric tests of the exposure screen, which layers a picture over a chosen background. The
 * first test checks the default and chosen backgrounds, a gallery picture fitted to 500x600 with
 * the opacity bar's alpha, rotation, how the bar sets the original image's alpha, a confirm that
 * flattens the layout into a bitmap, a two-finger twist and a cancelled pick. The second test
 * checks applyAlpha on one pixel. A shadow replaces the media store's bitmap loader so that the
 * picked JPEG is really decoded.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ExpouserTest.HostMedia.class)
public class ExpouserTest
{
    /** The host's media store decodes the picked picture; Robolectric's gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class HostMedia
    {
        /**
         * Replaces MediaStore.Images.Media.getBitmap for every test in this class by decoding
         * whatever the content resolver opens for the Uri; try-with-resources closes the stream
         * after decoding.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException
        {
            try (InputStream in = resolver.openInputStream(uri))
            {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static int backgroundColour(ImageView view)
    {
        // The background must be a BitmapDrawable; only its top-left pixel is compared with the
        // corner of the drawable resource.
        return ((BitmapDrawable) view.getBackground()).getBitmap().getPixel(0, 0);
    }

    private static int colourOf(Activity activity, int drawable)
    {
        // Decodes the resource directly, so its corner colour can be compared with the background
        // a button set.
        return BitmapFactory.decodeResource(activity.getResources(), drawable).getPixel(0, 0);
    }

    @Test
    public void backgroundsGalleryPictureOpacityAndDone() throws Exception
    {
        chooseeffect hub = Hub.open();
        expouserActivity screen = Hub.screen(hub, R.id.expouser, expouserActivity.class);
        ImageView result = expouserActivity.resultImageView;
        // d1 is the background at opening, and the rotate button stays hidden until the gallery
        // button is tapped.
        assertEquals(colourOf(screen, R.drawable.d1), backgroundColour(result));
        assertEquals(View.GONE, screen.findViewById(R.id.rotate).getVisibility());

        // ib3 selects d2 and ib10 selects d35; each choice moves the highlight to its own button
        // and clears it from the button chosen before.
        screen.findViewById(R.id.ib3).performClick();
        assertEquals(colourOf(screen, R.drawable.d2), backgroundColour(result));
        assertNotNull(screen.findViewById(R.id.ib3).getBackground());
        assertNull(screen.findViewById(R.id.ib2).getBackground());
        screen.findViewById(R.id.ib10).performClick();
        assertEquals(colourOf(screen, R.drawable.d35), backgroundColour(result));
        assertNull(screen.findViewById(R.id.ib3).getBackground());

        // A 1200x900 gallery picture is fitted inside 500x600 with the screen's 50% alpha.
        screen.findViewById(R.id.gallary).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rotate).getVisibility());
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Uri picture = Uri.fromFile(Hub.jpeg("gallery.jpg", 1200, 900, ExifInterface.ORIENTATION_NORMAL));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture));
        Bitmap loaded = Hub.shown(result);
        // A 1200x900 picture fitted into 500x600 is limited by width: the scale 500/1200 gives 500
        // by 375.
        assertEquals(500, loaded.getWidth());
        assertEquals(375, loaded.getHeight());
        // With the bar at its start, the picture's alpha is 50 percent of 255, which is 127.5 and
        // comes out as 127.
        assertEquals(127, Color.alpha(loaded.getPixel(10, 10)));
        // The sampled pixel lies in the red left half.
        assertTrue(Color.red(loaded.getPixel(10, 10)) > 150);

        screen.findViewById(R.id.rotate).performClick();
        // Rotate turns the picture a quarter, so 500x375 becomes 375x500.
        assertEquals(375, Hub.shown(result).getWidth());
        assertEquals(500, Hub.shown(result).getHeight());

        SeekBar seek = (SeekBar) screen.findViewById(R.id.seek);
        // Setting progress to 80 leaves the original's alpha at 128; the new alpha is applied only
        // when tracking stops, giving 160, twice the progress.
        seek.setProgress(80);
        assertEquals(128, expouserActivity.originalImageView.getImageAlpha());
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(160, expouserActivity.originalImageView.getImageAlpha());
        // Above the bar's midpoint a gallery picture is fully opaque.
        screen.findViewById(R.id.gallary).performClick();
        // With the bar at 80, the newly picked picture gets the full alpha of 255, not the 127 it
        // got at the start.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture));
        assertEquals(255, Color.alpha(Hub.shown(result).getPixel(10, 10)));

        // The layout is fetched so its size can be compared with the flattened bitmap, which must
        // match it exactly.
        FrameLayout layout = (FrameLayout) screen.findViewById(R.id.frameLayout);
        screen.findViewById(R.id.right).performClick();
        Bitmap flat = chooseeffect.currentBitmap;
        assertEquals(layout.getWidth(), flat.getWidth());
        assertEquals(layout.getHeight(), flat.getHeight());
        assertSame(flat, Hub.shown(chooseeffect.previewImage));
        assertTrue(screen.isFinishing());

        expouserActivity again = Hub.screen(hub, R.id.expouser, expouserActivity.class);
        // The twist turns the fingers a quarter and doubles their spacing from 100 to 200 px, so
        // the view rotates by 90 and scales by 2.
        Hub.twist(expouserActivity.originalImageView);
        assertEquals(90, expouserActivity.originalImageView.getRotation(), 0.5);
        assertEquals(2, expouserActivity.originalImageView.getScaleX(), 0.01);
        // A cancelled gallery pick leaves nothing to rotate.
        again.findViewById(R.id.gallary).performClick();
        // The cancelled result has no data intent; the rotate tap afterwards must leave the result
        // view without a drawable.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        again.findViewById(R.id.rotate).performClick();
        assertNull(expouserActivity.resultImageView.getDrawable());
        // Back leaves the bitmap flattened by the first screen in chooseeffect.
        again.findViewById(R.id.back).performClick();
        assertSame(flat, chooseeffect.currentBitmap);
    }

    @Test
    public void applyAlphaSetsOneAlphaAndKeepsTheColour()
    {
        Bitmap pixel = Bitmap.createBitmap(new int[]{Color.rgb(200, 100, 50)}, 1, 1, Bitmap.Config.ARGB_8888);
        // 50 percent of 255 gives alpha 127; the colour channels may come back one off after
        // premultiplied storage, hence the delta of 1.
        int half = expouserActivity.applyAlpha(pixel, 50).getPixel(0, 0);
        assertEquals(127, Color.alpha(half));
        assertEquals(200, Color.red(half), 1);
        assertEquals(100, Color.green(half), 1);
        assertEquals(50, Color.blue(half), 1);
        // At 100 percent, the pixel comes back unchanged and fully opaque.
        assertEquals(Color.rgb(200, 100, 50), expouserActivity.applyAlpha(pixel, 100).getPixel(0, 0));
    }
}
