/*
 * Robolectric test of the frame screen under a fixed 360x640 dp, xhdpi configuration, which pins
 * the layout sizes that the sampled pixel positions rely on. It picks a frame drawable, drags the
 * photo to move its margins, and confirms so that the layout is flattened into
 * chooseeffect.currentBitmap. It then checks that the frame's colour reaches the corners while the
 * photo shows inside. A second screen checks a two-finger twist and that back keeps the confirmed
 * bitmap.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FrameTest
{
    private static void touch(View view, int action, float x, float y)
    {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void frameOverThePhotoIsFlattenedOnConfirm() throws Exception
    {
        chooseeffect hub = Hub.open();
        frameActivity screen = Hub.screen(hub, R.id.frame, frameActivity.class);
        ImageView frame = (ImageView) screen.findViewById(R.id.image2);
        // ib28's highlight marks the frame chosen at opening; choosing ib2 moves the highlight to
        // it and shows cubee in image2.
        assertNotNull(screen.findViewById(R.id.ib28).getBackground());

        screen.findViewById(R.id.ib2).performClick();
        assertEquals(R.drawable.cubee, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertNotNull(screen.findViewById(R.id.ib2).getBackground());
        assertNull(screen.findViewById(R.id.ib28).getBackground());

        // Dragging the photo by (30, 20) moves its margins from 10 to 40 and 30.
        ImageView photo = screen.photoView;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 130, 120);
        touch(photo, MotionEvent.ACTION_UP, 130, 120);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) photo.getLayoutParams();
        assertEquals(40, params.leftMargin);
        assertEquals(30, params.topMargin);
        // Idling the main looper lets the new margins take effect in layout before the frame
        // layout is flattened.
        Hub.idle();

        FrameLayout layout = (FrameLayout) screen.findViewById(R.id.frameLayout);
        // Confirm draws the whole frame layout into one bitmap of the layout's own size.
        screen.findViewById(R.id.right).performClick();
        Bitmap flat = chooseeffect.currentBitmap;
        assertEquals(layout.getWidth(), flat.getWidth());
        assertEquals(layout.getHeight(), flat.getHeight());
        int frameColour = BitmapFactory.decodeResource(screen.getResources(), R.drawable.cubee).getPixel(0, 0);
        // Pixels two in from the top-left and bottom-right corners must carry the frame's colour,
        // so the frame reaches both corners of the flattened image.
        assertEquals(frameColour, flat.getPixel(2, 2));
        assertEquals(frameColour, flat.getPixel(flat.getWidth() - 3, flat.getHeight() - 3));
        // A point a quarter across and half down the 700x700 photo box lies in the photo's red half.
        int inside = flat.getPixel(photo.getLeft() + 175, photo.getTop() + 350);
        // Red above 150 and blue below 100 matches the photo's red half, about (200, 40, 40).
        assertTrue(Color.red(inside) > 150 && Color.blue(inside) < 100);
        assertSame(flat, Hub.shown(chooseeffect.previewImage));

        frameActivity again = Hub.screen(hub, R.id.frame, frameActivity.class);
        // The twist rotates the photo by 90 and scales it by 2; back then discards that change.
        Hub.twist(again.photoView);
        assertEquals(90, again.photoView.getRotation(), 0.5);
        assertEquals(2, again.photoView.getScaleX(), 0.01);
        again.findViewById(R.id.back).performClick();
        assertSame(flat, chooseeffect.currentBitmap);
        assertTrue(again.isFinishing());
    }
}
