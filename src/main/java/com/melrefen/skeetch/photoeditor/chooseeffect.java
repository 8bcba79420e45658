/*
 * Central editing screen: it decodes the photo at MainActivity.imagePath down to roughly the
 * screen box given by the intent's width and height extras, turns it upright from its EXIF
 * orientation, caps it at 600 by 700 and shows it. The static currentBitmap and previewImage are
 * shared with the tool screens, which read the shown bitmap and write their result back into both,
 * as cropActivity does. Each tool button opens its screen with a shared-element transition on the
 * preview and passes width and height on as float extras. Save and share take whatever bitmap the
 * preview shows at that moment.
 */
package com.melrefen.skeetch.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class chooseeffect extends AppCompatActivity
{
  /**
   * Decoded at class load, at full resolution, from whatever path MainActivity.imagePath holds at
   * that moment. onCreate replaces it with the working image of the photo being opened.
   */
  static Bitmap currentBitmap = BitmapFactory.decodeFile(MainActivity.imagePath);
    private InterstitialAd interstitialAd;

    ImageButton frameButton, effectButton, sketchButton, expouserButton, adjustButton, cropButton;
    ImageView backButton, shareButton, saveButton;
    /**
     * Static so tool screens can read the shown bitmap and set a new one; onCreate points it at
     * the view of the latest chooseeffect created.
     */
    static ImageView previewImage;
    AdView adView;
    /**
     * previewWidth and previewHeight hold the fitted preview box computed in onCreate, and
     * imageHeight the height of the sampled decode.
     */
    static float previewWidth, previewHeight, imageHeight;
    static BitmapFactory.Options options;
    ByteArrayOutputStream buffer;
    /**
     * Scales to the largest size with the bitmap's aspect ratio that fits the box, enlarging as
     * well as shrinking. A 1200 by 800 bitmap (ratio 1.5) in a 600 by 700 box is limited by width
     * and becomes 600 by 400; an 800 by 1600 one (ratio 0.5) is limited by height and becomes 350
     * by 700. A box with a zero or negative side returns the bitmap unchanged.
     */
    public static Bitmap scaleToFit(Bitmap newBitmap, int newWidth, int newHeight)
    {
        if (newHeight > 0 && newWidth > 0)
        {
            float ratioBitmap = (float) newBitmap.getWidth() / newBitmap.getHeight();
            float ratioMax = (float) newWidth / newHeight;
            if(ratioMax>ratioBitmap)
                newWidth=(int)(newHeight*ratioBitmap);
            else
                newHeight=(int)(newWidth/ratioBitmap);
            newBitmap = Bitmap.createScaledBitmap(newBitmap, newWidth, newHeight, true);
        }
        return newBitmap;
    }
    /**
     * Writes the bitmap as a JPEG at quality 90 into a Pixedit folder under the public Pictures
     * directory and returns whether the write succeeded; it returns true before the media scan,
     * which runs in the background, has finished.
     */
    private boolean saveToGallery(Bitmap bitmap)
    {

       String root = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)).toString();
        File myDir = new File(root + "/Pixedit");
        myDir.mkdirs();
        Random generator = new Random();
        int n = generator.nextInt(10000);
        // The name comes from a random number below 10000, counted up past any name already taken
        // so that no earlier image is replaced.
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image-" + ++n + ".jpg");
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        }
        catch (Exception e)
        {
            // A failed write returns false before any scan is requested, so the caller shows its
            // not-saved message.
            e.printStackTrace();
            return false;
        }
        // The scan makes the new file appear in gallery apps.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener()
                {
                    public void onScanCompleted(String path, Uri uri)
                    {
                        Log.i("ExternalStorage", "Scanned " + path + ":");
                        Log.i("ExternalStorage", "-> uri=" + uri);
                    }
                });
        return true;
    }

    /**
     * Reads the orientation tag from the file at MainActivity.imagePath, not from the bitmap, so
     * it must be given a decode of that same file. Only the 90, 180 and 270 degree tags rotate;
     * any other value, such as normal or a mirrored tag, leaves an identity matrix. Returns null
     * when the EXIF data can't be read.
     */
    private Bitmap applyExifRotation(Bitmap bitmap)
    {
        try
        {

            ExifInterface exif = new ExifInterface(MainActivity.imagePath);

            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            Matrix matrix = new Matrix();

            if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                matrix.postRotate(270);
            }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmap;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    @Override
    public void onBackPressed()
    {
        // Runs for both the back key and the on-screen back button, so each shows the interstitial
        // before the screen closes.
        interstitialAd.show();
        finish();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooseeffect);

        previewImage = (ImageView) findViewById(R.id.image);

        frameButton = (ImageButton) findViewById(R.id.frame);
        effectButton = (ImageButton) findViewById(R.id.effect);
        sketchButton = (ImageButton) findViewById(R.id.sketch);
        expouserButton = (ImageButton) findViewById(R.id.expouser);
        adjustButton = (ImageButton) findViewById(R.id.adjust);
        cropButton = (ImageButton) findViewById(R.id.crop);
        saveButton = (ImageView) findViewById(R.id.save);
        shareButton = (ImageView) findViewById(R.id.share);
        backButton = (ImageView) findViewById(R.id.back);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        buffer = new ByteArrayOutputStream();

        // The screen box arrives as int extras and is held as floats so the ratio arithmetic below
        // isn't truncated.
        float width = getIntent().getExtras().getInt("width");
        float height = getIntent().getExtras().getInt("height");

        options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(MainActivity.imagePath, options);
        float fileWidth = options.outWidth;
        float fileHeight = options.outHeight;

        //Checking width or height should be fit if so choose it else other
        previewHeight = height * 0.89f;
        // The preview box is sized from the aspect ratio of the file's bounds. It takes 89% of the
        // given height, or the full width if that box would be too wide.
        previewWidth = previewHeight / fileHeight * fileWidth;
        if (previewWidth > width)
        {
            previewWidth = width;
            previewHeight = previewWidth / fileWidth * fileHeight;
        }

        //Calculating sample size if actual size is more than required view size
        float sampleSize = Math.min(fileWidth / previewWidth, fileHeight / previewHeight);


        options.inJustDecodeBounds = false;
        // The cast truncates 3.7 to 3 and the decoder rounds that down to a power of two, so the
        // example file decodes at 2000 by 1500; a file smaller than the box gives a ratio below 1,
        // which truncates to 0 and decodes at full size.
        options.inSampleSize = (int) sampleSize;
        options.inPurgeable = true;

        //Decoding bitmap with new sample size
        currentBitmap = applyExifRotation(BitmapFactory.decodeFile(MainActivity.imagePath, options));
        //Taking the height reported by the last decode
        options.inJustDecodeBounds = true;
        // After the real decode, outHeight is the sampled height, 1500 in the example above,
        // measured before the EXIF rotation; setting inJustDecodeBounds does not change it.
        imageHeight = options.outHeight;

        // The preview is capped at 600 by 700 whatever the box, so the 2000 by 1500 example is
        // shown, edited and saved at 600 by 450.
        currentBitmap=scaleToFit(currentBitmap,600,700);

        previewImage.setImageBitmap(currentBitmap);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preview may hold a bitmap set by a tool screen, so it is read back here and
                // becomes currentBitmap before saving; the drawable must be a BitmapDrawable.
                currentBitmap= ((BitmapDrawable)previewImage.getDrawable()).getBitmap();
                Toast.makeText(chooseeffect.this, saveToGallery(currentBitmap) ? "Image Saved" : "Image not saved",
                        Toast.LENGTH_SHORT).show();


            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap bm = ((BitmapDrawable)previewImage.getDrawable()).getBitmap();
                // insertImage adds the bitmap to the shared media store and returns its content
                // URI as a string, or null when the insert fails.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bm, "Image Discription", null);
                if (path == null)
                {
                    Toast.makeText(chooseeffect.this, "Image not shared", Toast.LENGTH_SHORT).show();
                    return;
                }
                Uri bmpUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                startActivity(Intent.createChooser(shareIntent,"Share Image"));

            }
        });

        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tool button repeats this pattern: width and height are effectively final
                // locals of onCreate captured here, and the transition pairs the preview view with
                // the shared transition name so the opened screen animates from it.
                Intent intent = new Intent(chooseeffect.this, effectActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);

                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());

            }
        });
        sketchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(chooseeffect.this, sketchActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());
            }
        });
        adjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(chooseeffect.this, adjustActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());
            }
        });
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(chooseeffect.this, frameActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());

            }
        });
        expouserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(chooseeffect.this, expouserActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);

                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());
            }
        });
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The crop screen reads the preview's bitmap and, on confirm, stores its result in
                // currentBitmap and previewImage, so the preview here shows the crop on return.
                Intent intent = new Intent(chooseeffect.this, cropActivity.class);
                intent.putExtra("height",height);
                intent.putExtra("width",width);

                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(chooseeffect.this,
                                new Pair<View, String>(findViewById(R.id.image),
                                        getString(R.string.transition_image)));

                ActivityCompat.startActivity(chooseeffect.this, intent, options.toBundle());

            }
        });
    }
}
