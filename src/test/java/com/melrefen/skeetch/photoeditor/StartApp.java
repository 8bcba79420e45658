package com.melrefen.skeetch.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app with Robolectric playing the host: mvn -q test -Dtest=StartApp -Dphoto=PATH.jpg.
 * It opens the splash, lets its three seconds pass, answers MainActivity's picker with the photo,
 * opens the hub, and writes a PNG of each of those screens to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp
{
    @Test
    public void start() throws IOException
    {
        // Without -Dphoto the path is empty, which is not a file, so the run stops here.
        File photo = new File(System.getProperty("photo", ""));
        if (!photo.isFile())
        {
            throw new IllegalArgumentException("give a photo: -Dphoto=PATH.jpg");
        }
        splashActivity splash = Hub.show(splashActivity.class, new Intent());
        screenshot(splash, "1-splash");
        // Three seconds is the splash delay, so MainActivity has been started by this point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = Hub.show(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        screenshot(main, "2-picker");
        chooseeffect hub = Hub.show(chooseeffect.class, Hub.pick(main, photo));
        screenshot(hub, "3-hub");
    }

    private static void screenshot(Activity activity, String name) throws IOException
    {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project folder under mvn.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
