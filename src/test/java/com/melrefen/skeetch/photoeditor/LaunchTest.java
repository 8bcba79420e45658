package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
    @Test
    public void splashOpensMainActivityAfterThreeSeconds()
    {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        // 2900 ms of looper time leaves the delayed start pending; the next 100 ms reaches exactly
        // 3000 and it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void pickedPhotoIsCopiedAndOpensTheHub() throws Exception
    {
        File photo = Hub.jpeg("picked.jpg", 300, 200, ExifInterface.ORIENTATION_ROTATE_90);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.choose).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick starts nothing.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        Intent hub = Hub.pick(main, photo);
        assertEquals(chooseeffect.class.getName(), hub.getComponent().getClassName());
        // The width and height extras carry the display's pixel size; -1 as the default makes a
        // missing extra fail.
        assertEquals(main.getResources().getDisplayMetrics().widthPixels, hub.getIntExtra("width", -1));
        assertEquals(main.getResources().getDisplayMetrics().heightPixels, hub.getIntExtra("height", -1));
        BitmapFactory.Options copied = new BitmapFactory.Options();
        copied.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size. The copy stays 300x200 with its ROTATE_90 tag,
        // so copying keeps the pixels unturned and leaves the rotation to the hub.
        BitmapFactory.decodeFile(MainActivity.imagePath, copied);
        assertEquals(300, copied.outWidth);
        assertEquals(200, copied.outHeight);
        assertEquals(ExifInterface.ORIENTATION_ROTATE_90,
                new ExifInterface(MainActivity.imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
    }
}
