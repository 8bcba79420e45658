/*
 * Robolectric tests of the chooseeffect screen as the Hub helpers open it. The photo is turned by
 * its EXIF orientation and fitted to the preview box. Save writes a JPEG to Pictures/Pixedit under
 * the first free Image-n name. Share inserts the image into the "media" provider and starts a
 * chooser around ACTION_SEND, and each editing button starts its own activity. The checks read
 * chooseeffect's static fields, so the hub opened last sets the state each assertion sees. The two
 * nested providers take the "media" authority in turn: one keeps each inserted image in a numbered
 * cache file, and the other fails every open.
 */
package com.melrefen.skeetch.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HubTest
{
    @Test
    public void opensThePhotoExifRotatedAndFitted() throws Exception
    {
        chooseeffect hub = Hub.open(Hub.jpeg("rotated.jpg", 1200, 800, ExifInterface.ORIENTATION_ROTATE_90));
        Bitmap shown = Hub.shown((ImageView) hub.findViewById(R.id.image));
        // 1200x800 turned a quarter is 800x1200, fitted inside 600x700 (the sampled decode may round).
        assertEquals(700 * 2 / 3, shown.getWidth(), 1);
        assertEquals(700, shown.getHeight());
        // assertSame checks identity: the hub keeps the very bitmap it shows as currentBitmap.
        assertSame(shown, chooseeffect.currentBitmap);

        // A second photo of another shape sizes the preview box from its own bounds.
        Hub.open(Hub.jpeg("wide.jpg", 1200, 400, ExifInterface.ORIENTATION_NORMAL));
        // 1200 / 400 gives 3, while a box kept from the first, portrait photo would give about
        // 0.67 and fail.
        assertEquals(3, chooseeffect.previewWidth / chooseeffect.previewHeight, 0.05);
    }

    @Test
    public void saveWritesTheShownImageToPictures() throws Exception
    {
        chooseeffect hub = Hub.open();
        Bitmap shown = Hub.shown(chooseeffect.previewImage);
        hub.findViewById(R.id.save).performClick();

        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Pixedit")
                .listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved[0].getPath());
        // The written JPEG has the preview's width and height, so save compresses the shown
        // bitmap.
        assertEquals(shown.getWidth(), written.getWidth());
        assertEquals(shown.getHeight(), written.getHeight());
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveKeepsEarlierImagesAndReportsAFailedWrite() throws Exception
    {
        chooseeffect hub = Hub.open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures, "Pixedit");
        dir.mkdirs();
        // Names Image-0 to Image-9999 are taken with empty files, so the save must step past all
        // of them to Image-10000 rather than overwrite one; the count of 10001 and the non-empty
        // new file confirm this.
        for (int n = 0; n < 10000; n++)
        {
            new File(dir, "Image-" + n + ".jpg").createNewFile();
        }
        hub.findViewById(R.id.save).performClick();
        assertEquals(10001, dir.listFiles().length);
        assertTrue(new File(dir, "Image-10000.jpg").length() > 0);

        // A file where the folder should be makes the write fail.
        assertTrue(dir.renameTo(new File(pictures, "earlier")));
        assertTrue(dir.createNewFile());
        hub.findViewById(R.id.save).performClick();
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareInsertsTheImageAndOffersIt() throws Exception
    {
        chooseeffect hub = Hub.open();
        // A media store that cannot take the image: nothing is offered.
        Robolectric.setupContentProvider(FullMediaStore.class, "media");
        hub.findViewById(R.id.share).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertEquals("Image not shared", ShadowToast.getTextOfLatestToast());

        // Registering the working provider under the same authority replaces the failing one for
        // the second click.
        MediaStoreProvider store = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        hub.findViewById(R.id.share).performClick();

        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(1, store.files.size());
        // The id 1 is files.size() after the first insert, which MediaStoreProvider.insert appends
        // to the external images URI the hub inserts into.
        assertEquals(Uri.parse("content://media/external/images/media/1"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap inserted = BitmapFactory.decodeFile(store.files.get(0).getPath());
        assertEquals(Hub.shown(chooseeffect.previewImage).getWidth(), inserted.getWidth());
    }

    @Test
    public void eachEditingButtonStartsItsScreen() throws Exception
    {
        chooseeffect hub = Hub.open();
        // The two arrays are parallel: buttons[i] must start screens[i]. getNextStartedActivity
        // removes the intent it returns, so each pass sees only the start from its own click.
        int[] buttons = {R.id.effect, R.id.sketch, R.id.adjust, R.id.frame, R.id.expouser, R.id.crop};
        Class<?>[] screens = {effectActivity.class, sketchActivity.class, adjustActivity.class, frameActivity.class,
                expouserActivity.class, cropActivity.class};
        for (int i = 0; i < buttons.length; i++)
        {
            hub.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void scaleToFitKeepsTheAspectRatio() throws Exception
    {
        Hub.open();
        Bitmap wide = Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888);
        // For 1200x800 into 600x700, the width ratio 0.5 is below the height ratio 0.875, so both
        // sides take 0.5, giving 600x400.
        Bitmap fitted = chooseeffect.scaleToFit(wide, 600, 700);
        assertEquals(600, fitted.getWidth());
        assertEquals(400, fitted.getHeight());
        // For 100x400, the width ratio is 6 and the height ratio 1.75; the smaller wins, giving
        // 175x700, so a small bitmap is scaled up as well.
        Bitmap tall = chooseeffect.scaleToFit(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 600, 700);
        assertEquals(175, tall.getWidth());
        assertEquals(700, tall.getHeight());
        // A zero or negative box dimension returns the input instance itself, unscaled.
        assertSame(wide, chooseeffect.scaleToFit(wide, 0, 700));
        assertSame(wide, chooseeffect.scaleToFit(wide, 600, -1));
    }

    /** The host's media store, reduced to what insertImage uses: it keeps each image in a file. */
    public static class MediaStoreProvider extends ContentProvider
    {
        /**
         * Insert order gives the ids: the file for content id n sits at index n - 1.
         */
        final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            // Only the name is recorded here; the file appears when openFile is called with a
            // creating mode such as "w".
            files.add(new File(getContext().getCacheDir(), "media" + (files.size() + 1) + ".jpg"));
            return Uri.withAppendedPath(uri, String.valueOf(files.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            // The last path segment is the 1-based id from insert. A non-numeric segment throws
            // NumberFormatException, and an id past the list throws IndexOutOfBoundsException.
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
        {
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs)
        {
            return 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
        {
            return null;
        }

        @Override
        public String getType(Uri uri)
        {
            return "image/jpeg";
        }
    }

    /**
     * Inserts still succeed and return ids, but every openFile throws, so the image bytes can
     * never be written.
     */
    public static class FullMediaStore extends MediaStoreProvider
    {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException
        {
            throw new FileNotFoundException("no space left");
        }
    }
}
