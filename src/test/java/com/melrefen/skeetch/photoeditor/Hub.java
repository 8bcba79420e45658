package com.melrefen.skeetch.photoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: makes photos and walks the app's own flow from the picker to the hub and its screens. */
final class Hub
{
    /** A JPEG whose left half is red and right half blue, with the given EXIF orientation. */
    static File jpeg(String name, int width, int height, int orientation) throws IOException
    {
        // Red (200, 40, 40) fills the bitmap first. The loop then paints the right half blue.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 40, 40));
        for (int x = width / 2; x < width; x++)
        {
            for (int y = 0; y < height; y++)
            {
                bitmap.setPixel(x, y, Color.rgb(40, 40, 200));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // Quality 95 keeps the two halves' colours close to their set values.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The orientation tag is written into the saved file after compressing.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /** Answers MainActivity's picker with the photo, as the host's picker would; returns the started intent. */
    static Intent pick(MainActivity main, File photo)
    {
        main.findViewById(R.id.choose).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // A Uri pointing at the file stands in for a gallery pick.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The activity MainActivity started once the copy was done, which is chooseeffect.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the hub on a 1200x800 photo through MainActivity. */
    static chooseeffect open() throws IOException
    {
        return open(jpeg("photo.jpg", 1200, 800, ExifInterface.ORIENTATION_NORMAL));
    }

    static chooseeffect open(File photo)
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return show(chooseeffect.class, pick(main, photo));
    }

    /** Taps a hub button and opens the screen it starts. */
    static <T extends Activity> T screen(chooseeffect hub, int button, Class<T> type)
    {
        hub.findViewById(button).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        // Fails if the button started a different screen than expected.
        if (!intent.getComponent().getClassName().equals(type.getName()))
        {
            throw new AssertionError("started " + intent.getComponent());
        }
        return show(type, intent);
    }

    static <T extends Activity> T show(Class<T> type, Intent intent)
    {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the main looper's pending tasks so the screen's posted work is done.
        idle();
        return activity;
    }

    static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's background task finish and its result reach the main thread. */
    static void await(ProgressDialog dialog) throws InterruptedException
    {
        // Waits up to 100 x 50 ms, that is 5 s, letting the main looper run in between.
        for (int i = 0; i < 100 && dialog.isShowing(); i++)
        {
            Thread.sleep(50);
            idle();
        }
        if (dialog.isShowing())
        {
            throw new AssertionError("the task did not finish");
        }
    }

    /**
     * Two fingers on the view, 100 px apart, turn a quarter and spread to 200 px; a second move
     * holds them there, as a held gesture keeps sending moves.
     */
    static void twist(View view)
    {
        // Each row is {x0, y0, x1, y1}. The second finger goes from 100 px left of the first to
        // 200 px above it: a quarter turn and twice the spread.
        float[][] fingers = {{200, 200, 100, 200}, {200, 200, 200, 0}, {200, 200, 200, 0}};
        // Pointer index 1 is encoded into the action, so the second finger goes down.
        int[] actions = {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE};
        long now = SystemClock.uptimeMillis();
        // The first finger goes down alone, at (200, 200).
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        for (int i = 0; i < actions.length; i++)
        {
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int p = 0; p < 2; p++)
            {
                ids[p] = new MotionEvent.PointerProperties();
                ids[p].id = p;
                at[p] = new MotionEvent.PointerCoords();
                at[p].x = fingers[i][2 * p];
                at[p].y = fingers[i][2 * p + 1];
            }
            // Two pointers, with no meta state or buttons, and precision 1 in x and y.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        idle();
    }

    static Bitmap shown(ImageView view)
    {
        // Requires the view to hold a BitmapDrawable, or the cast throws.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
