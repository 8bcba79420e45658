/*
 * Robolectric tests of the crop screen. One test drags the crop window's corner by touch, crops,
 * rotates left and confirms, then checks a fixed-aspect crop and back on a second screen. The
 * other test checks rotateBitmap on a two-pixel bitmap. Touch points are given in bitmap
 * coordinates and mapped to view coordinates through the image matrix, so the drag lands on pixels
 * of the image rather than of the view.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest
{
    private static void touch(CropImageView view, int action, float[] bitmapPoint)
    {
        // The point is cloned because mapPoints overwrites its argument in place.
        float[] point = bitmapPoint.clone();
        view.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    @Test
    public void dragCropRotateAndConfirm() throws Exception
    {
        chooseeffect hub = Hub.open();
        Bitmap source = chooseeffect.currentBitmap;
        cropActivity screen = Hub.screen(hub, R.id.crop, cropActivity.class);

        // Drag the window's top-left corner to (100, 50) of the 600x400 image.
        touch(screen.cropView, MotionEvent.ACTION_DOWN, new float[]{2, 2});
        // Moving the corner to (100, 50) leaves a window of 600 - 100 by 400 - 50, which is 500 by
        // 350; the next checks allow one pixel either way.
        touch(screen.cropView, MotionEvent.ACTION_MOVE, new float[]{100, 50});
        touch(screen.cropView, MotionEvent.ACTION_UP, new float[]{100, 50});
        screen.findViewById(R.id.crop).performClick();

        Bitmap cropped = screen.croppedBitmap;
        assertEquals(500, cropped.getWidth(), 1);
        assertEquals(350, cropped.getHeight(), 1);
        // left and top are worked out from the actual cropped size, so the pixel checks still hold
        // when the size is one pixel off; the exact case gives 100 and 50.
        int left = 600 - cropped.getWidth(), top = 400 - cropped.getHeight();
        assertEquals(source.getPixel(left, top), cropped.getPixel(0, 0));
        assertEquals(source.getPixel(left + 300, top + 100), cropped.getPixel(300, 100));
        // After a crop, the crop view is hidden and croppedPreview shows the very bitmap held in
        // croppedBitmap.
        assertEquals(View.GONE, screen.cropView.getVisibility());
        assertSame(cropped, Hub.shown(screen.croppedPreview));

        screen.findViewById(R.id.rotateleft).performClick();
        Bitmap rotated = screen.croppedBitmap;
        // A quarter turn swaps width and height.
        assertEquals(cropped.getHeight(), rotated.getWidth());
        assertEquals(cropped.getWidth(), rotated.getHeight());
        // Left turns counter-clockwise: the top-right corner comes to the top left.
        assertEquals(cropped.getPixel(cropped.getWidth() - 1, 0), rotated.getPixel(0, 0));

        screen.findViewById(R.id.right).performClick();
        assertSame(rotated, chooseeffect.currentBitmap);
        assertSame(rotated, Hub.shown(chooseeffect.previewImage));

        cropActivity again = Hub.screen(hub, R.id.crop, cropActivity.class);
        // Checking fixed aspect makes the next crop square; back then leaves the earlier confirmed
        // bitmap in chooseeffect.
        again.findViewById(R.id.fixedAspectRatioCheck).performClick();
        again.findViewById(R.id.crop).performClick();
        assertEquals(again.croppedBitmap.getWidth(), again.croppedBitmap.getHeight());
        again.findViewById(R.id.back).performClick();
        assertSame(rotated, chooseeffect.currentBitmap);
        assertTrue(again.isFinishing());
    }

    @Test
    public void rotateBitmapTurnsClockwiseForPositiveAngles()
    {
        // A 2x1 bitmap, red on the left and blue on the right.
        Bitmap redBlue = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE}, 2, 1, Bitmap.Config.ARGB_8888);
        // Turning 90 degrees clockwise gives 1 wide by 2 high, with the left side moved to the
        // top, so red is on top; -90 moves the right side up instead, so blue is on top.
        Bitmap turned = cropActivity.rotateBitmap(redBlue, 90);
        assertEquals(1, turned.getWidth());
        assertEquals(2, turned.getHeight());
        assertEquals(Color.RED, turned.getPixel(0, 0));
        assertEquals(Color.BLUE, turned.getPixel(0, 1));
        assertEquals(Color.BLUE, cropActivity.rotateBitmap(redBlue, -90).getPixel(0, 0));
    }
}
