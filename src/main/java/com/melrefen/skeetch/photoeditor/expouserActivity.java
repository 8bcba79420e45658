/*
 * Builds a combined picture from the preview image held by the chooseeffect screen and a chosen
 * backdrop, then hands the result back to that screen. The preview goes into a half-transparent
 * image view that the user can drag with one finger and scale or turn with two; a seek bar sets
 * how opaque that view is. The backdrop is the background of a second image view: either one of
 * the built-in drawables picked by the 21 effect buttons, or a gallery picture that is resized and
 * faded by scaleToFit and applyAlpha when the picker returns. The done button renders the whole
 * frame into one bitmap and stores it in chooseeffect's static fields. The handlers share state
 * through fields: alphaLevel links the seek bar to the gallery fade, touchMode and the span and
 * angle fields carry a gesture across touch events, and currentBitmap holds the latest backdrop.
 */
package com.melrefen.skeetch.photoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class expouserActivity extends AppCompatActivity {
    ImageView backButton;
    ImageView doneButton;
    Matrix rotationMatrix = new Matrix();
    Matrix scaleMatrix = new Matrix();
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Static, so every instance of this activity shares the two image views; onCreate rebinds them
     * to its own layout, and all the listeners below reach them through these shared fields.
     */
    static ImageView originalImageView;
    static ImageView resultImageView;
    /**
     * Set once in onCreate from the drawable of chooseeffect.previewImage; it is the picture the
     * movable view shows.
     */
    static Bitmap previewBitmap;
    /**
     * Last scale accepted by the pinch gesture. It stays 0 until the first accepted step, and it
     * is read again when the margins are updated during a two-finger move.
     */
    float pinchScale;
    /**
     * Tag that onActivityResult compares against to recognise results from the gallery chooser.
     */
    private static int galleryRequestCode = 1;
    /**
     * Starts at 50. The seek bar sets it to twice its progress, so from then on it lies between 10
     * and 200. It is used on two scales: as an ImageView alpha (0 to 255) for the movable view,
     * and, capped at 100, as a percentage for applyAlpha when a gallery picture arrives.
     */
    int alphaLevel = 50;
    /**
     * Gesture state for the touch listener: 0 means no gesture, 1 means a one-finger drag that
     * started with ACTION_DOWN, and 2 means a two-finger pinch and turn.
     */
    int touchMode = 0;
    /**
     * Finger distance at the last accepted scale step, not at the start of the gesture, so each
     * move's ratio covers only the change since that step.
     */
    float initialSpan = 1.0F;
    /**
     * Angle of the line between the two fingers at the previous move, in degrees; the next move
     * turns the view by the difference.
     */
    private float startAngle = 0.0F;
    private float currentAngle = 0.0F;
    /**
     * One button per built-in backdrop, numbered 2 to 22. The highlight drawable set as a button's
     * background marks the selected one, and each click handler clears it from all the others.
     */
    ImageView effectButton2;
    ImageView effectButton3;
    ImageView effectButton4;
    ImageView effectButton5;
    ImageView effectButton6;
    ImageView effectButton7;
    ImageView effectButton8;
    ImageView effectButton9;
    ImageView effectButton10;
    ImageView effectButton11;
    ImageView effectButton12;
    ImageView effectButton13;
    ImageView effectButton14;
    ImageView effectButton15;
    ImageView effectButton16;
    ImageView effectButton17;
    ImageView effectButton18;
    ImageView effectButton19;
    ImageView effectButton20;
    ImageView effectButton21;
    ImageView effectButton22;
    /**
     * Container whose drawing becomes the final composite when the done button is pressed.
     */
    FrameLayout editorFrame;
    /**
     * Shown after the gallery button is pressed and hidden again by any effect button, because it
     * only acts on a gallery picture.
     */
    ImageView rotateButton;
    AdView adView;

    /**
     * Euclidean distance between pointers 0 and 1 of the event, so it may only be called while at
     * least two fingers are down. Example: fingers at (0,0) and (30,40) give 50.
     */
    private float getFingerSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Produces a bitmap of the source turned by angle degrees about its origin, with the matrix
     * moving the result into positive coordinates. At plus or minus 90 degrees the sides swap: a
     * 450x600 picture comes back as 600x450. Passing true asks for filtered sampling, which
     * smooths the edges.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns a bitmap of the same size and config in which every pixel keeps its red, green and
     * blue values but gets one uniform alpha, so any transparency in the source is replaced rather
     * than scaled. It reads and writes one pixel at a time; for a 450x600 picture that is 270,000
     * getPixel and setPixel calls each.
     */
    public static Bitmap applyAlpha(Bitmap sourceBitmap, int alphaOpacity) {
        Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                sourceBitmap.getConfig());
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        // Columns form the outer loop; the order has no effect on the result because each pixel is
        // handled on its own.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int color = sourceBitmap.getPixel(x, y);
                // The percentage becomes a 0 to 255 alpha: 50 gives 255 / 2 = 127.5, cut to 127;
                // 30 gives 255 / 3.33 = 76; 100 gives 255. The value is the same for every pixel.
                // The only caller passes alphaLevel capped at 100, which lies between 10 and 100.
                int alpha = (int) (255 / (100 / (float) alphaOpacity));
                int red = Color.red(color);
                int green = Color.green(color);
                int blue = Color.blue(color);
                finalBitmap.setPixel(x, y, Color.argb(alpha, red, green, blue));
            }
        }
        return finalBitmap;
    }

    /**
     * Resizes the bitmap to the largest size that fits inside reqWidth by reqHeight without
     * changing its shape. Example: a 1024x768 picture in a 500x600 box has ratio 1.333, which is
     * greater than 500/600 = 0.833, so the width stays 500 and the height becomes (int)(500 /
     * 1.333) = 375.
     */
    public static Bitmap scaleToFit(Bitmap original, int reqWidth, int reqHeight) {
        // shrink the requested box so the bitmap keeps its aspect ratio
        if (reqHeight > 0 && reqWidth > 0) {
            // Width-to-height ratio of the source; above 1 means landscape.
            float widthRatio = (float) original.getWidth()
                    / original.getHeight();
            // True when the box is relatively wider than the picture, so height is the limit.
            // Example: 1024x1365 has ratio 0.750, which is below 0.833, so the width becomes
            // (int)(600 * 0.750) = 450 and the result is 450x600.
            if ((float) reqWidth / reqHeight > widthRatio) {
                reqWidth = (int) (reqHeight * widthRatio);
            } else {
                reqHeight = (int) (reqWidth / widthRatio);
            }
            return Bitmap.createScaledBitmap(original, reqWidth, reqHeight,
                    true);
        } else {
            // A zero or negative box size skips scaling and returns the same bitmap object.
            return original;
        }
    }

    Button galleryButton;
    /**
     * Starts the system picker for any image type; the view argument is not read. Nothing on
     * screen changes here: the picked image arrives later in onActivityResult, tagged with
     * galleryRequestCode.
     */
    public void loadImagefromGallery(View view) {
        // Create intent to Open Image applications like Gallery, Google Photos
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);

        galleryIntent.setType("image/*");
        // Chooser of filesystem options.
        Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Picture");
        // Launching the Intent
        startActivityForResult(chooserIntent, galleryRequestCode);
    }
    /**
     * Content URI of the last picked image, stored by onActivityResult before decoding.
     */
    Uri selectedImageUri;
    /**
     * Latest backdrop bitmap: the drawable chosen by an effect button, or the faded copy of a
     * gallery picture.
     */
    Bitmap currentBitmap;
    /**
     * Angle of the line from pointer 1 to pointer 0 in degrees, from -180 to 180; it needs two
     * pointers. Because screen y grows downward, a rising angle means a clockwise turn, which
     * matches the direction of positive View rotation. Example: deltaX 100 and deltaY 100 give 45.
     */
    private float getRotationAngle(MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
    SeekBar seekBar;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The base class sees the result first; everything after this point reacts only to the
        // gallery request.
        super.onActivityResult(requestCode, resultCode, data);

        // checking request code and result code
        // if request code is galleryRequestCode and
        // resultCode is RESULT_OK
        // then set image in the image view
        try
        {
            // Other request codes, cancelled picks and results without data fall through and leave
            // the screen unchanged.
            if (requestCode == galleryRequestCode && resultCode == RESULT_OK &&
                    data != null) {
                // Get the url of the image from data
                selectedImageUri = data.getData();

                // Decodes the full-size picture through the content resolver; any exception thrown
                // while decoding or scaling goes to the catch below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        selectedImageUri);
                // Normalises the width to 1024 and keeps the shape. Example: 3000x4000 gives a
                // factor of 0.3413 and a height of (int)(4000 * 0.3413) = 1365. Narrower pictures
                // are enlarged, so a 512-pixel width gives a factor of 2.
                double scaleWidth = 1024.0 / bitmap.getWidth();

                int targetWidth = 1024;
                int targetHeight = (int) (bitmap.getHeight() * scaleWidth);

                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                // Fits the normalised picture into 500x600; the 1024x1365 example becomes 450x600.
                Bitmap resultBitmap = scaleToFit(scaled,500,600);
                // Removes the effect drawable, so the gallery picture replaces the backdrop
                // instead of sitting over it.
                resultImageView.setBackground(null);
                resultImageView.setImageBitmap(resultBitmap);
                // Resets the movable view to about half opacity (128 of 255), as the effect
                // buttons do; the seek bar position is left as it was.
                originalImageView.setAlpha(128);
                // The fade happens once, here, using the alphaLevel in force when the picture
                // arrives (the default 50 gives alpha 127). Moving the seek bar later changes only
                // the movable view, not this picture.
                currentBitmap = applyAlpha(resultBitmap, Math.min(alphaLevel, 100));
                // Replaces the unfaded image set just above, so the faded copy is what ends up
                // shown.
                resultImageView.setImageBitmap(currentBitmap);


            }
        }

        catch (Exception e) {
            // Any exception in the block ends up here; steps that ran before the failure, such as
            // clearing the background, stay in effect.
            Toast.makeText(this, "Oops! Sorry", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which search this layout.
        setContentView(R.layout.activity_expouser);
        originalImageView = (ImageView) findViewById(R.id.image1);
        resultImageView = (ImageView) findViewById(R.id.image2);
        galleryButton = (Button) findViewById(R.id.gallary);
        seekBar = (SeekBar) findViewById(R.id.seek);
        backButton = (ImageView) findViewById(R.id.back);
        doneButton = (ImageView) findViewById(R.id.right);
        effectButton2 = (ImageView) findViewById(R.id.ib2);
        effectButton3 = (ImageView) findViewById(R.id.ib3);
        effectButton4 = (ImageView) findViewById(R.id.ib4);
        effectButton5 = (ImageView) findViewById(R.id.ib5);
        effectButton6 = (ImageView) findViewById(R.id.ib6);
        effectButton7 = (ImageView) findViewById(R.id.ib7);
        effectButton8 = (ImageView) findViewById(R.id.ib8);
        effectButton9 = (ImageView) findViewById(R.id.ib9);
        effectButton10 = (ImageView) findViewById(R.id.ib10);
        effectButton11 = (ImageView) findViewById(R.id.ib11);
        effectButton12 = (ImageView) findViewById(R.id.ib12);
        effectButton13 = (ImageView) findViewById(R.id.ib13);
        effectButton14 = (ImageView) findViewById(R.id.ib14);
        effectButton15 = (ImageView) findViewById(R.id.ib15);
        effectButton16 = (ImageView) findViewById(R.id.ib16);
        effectButton17 = (ImageView) findViewById(R.id.ib17);
        effectButton18 = (ImageView) findViewById(R.id.ib18);
        effectButton19 = (ImageView) findViewById(R.id.ib19);
        effectButton20 = (ImageView) findViewById(R.id.ib20);
        effectButton21 = (ImageView) findViewById(R.id.ib21);
        effectButton22 = (ImageView) findViewById(R.id.ib22);
        rotateButton = (ImageView) findViewById(R.id.rotate);
        editorFrame = (FrameLayout) findViewById(R.id.frameLayout);
        // Initialises the ads library with an app id string and then requests a banner for the ad
        // view in the layout.
        MobileAds.initialize(this,"YOUR_ADMOB_APP_ID");
        //banner
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The start state matches a click on the first effect button: the movable view at about
        // half opacity, the first built-in drawable as backdrop, and button 2 highlighted.
        originalImageView.setAlpha(128);
        // The cast assumes the resource loads as a BitmapDrawable; the bitmap is also kept in
        // currentBitmap.
        currentBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.d1)).getBitmap();
        BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
        resultImageView.setBackground(backgroundImage);
        Drawable highlight = this.getResources()
                .getDrawable(R.drawable.highlight);
        effectButton2.setBackground(highlight);
        // rotate the image

        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // rotate the image by 90 degrees counterclockwise; before a picture is loaded
                // there is nothing to rotate
                if (resultImageView.getDrawable() == null) return;
                // Works on whatever the view shows now, so each press turns the previous result
                // again and four presses return to the start. Only the view changes; currentBitmap
                // keeps the unturned copy.
                Bitmap originalBitmap = ((BitmapDrawable) resultImageView.getDrawable()).getBitmap();
                Bitmap rotatedBitmap = rotateBitmap(originalBitmap,-90);
                // show the rotated image
                resultImageView.setImageBitmap(rotatedBitmap);
            }
        });




        //button on click listener for all effect button
        effectButton2.setOnClickListener(new View.OnClickListener(){
            // Every effect handler follows the same sequence: hide the rotate button, move the
            // highlight to its own button, clear the image and background of the result view,
            // reset the movable view's opacity, then install its built-in drawable as the backdrop
            // and keep it in currentBitmap.
            @Override
            public void onClick(View v) {
                // The rotate handler turns the result view's image, which this handler clears, so
                // the button is hidden until a gallery picture is requested again.
                rotateButton.setVisibility(View.GONE);

                // A fresh highlight drawable is loaded on every click; all the other buttons get a
                // null background, so only the clicked one is marked.
                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton2.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                // Dropping the image removes any gallery picture, so only the new backdrop shows.
                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);
                // The drawable's bitmap becomes the backdrop, wrapped in a new BitmapDrawable
                // built with this activity's resources.
                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d1)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);

            }
        });

        effectButton3.setOnClickListener(new View.OnClickListener(){
            // Selects button 3's backdrop; it differs from the button 2 handler only in which
            // button gets the highlight and which drawable is loaded.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);



                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton3.setBackground(highlight);
                effectButton2.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                // Opacity goes back to 128 of 255 even if the seek bar had set another value.
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d2)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton4.setOnClickListener(new View.OnClickListener(){
            // Selects button 4's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);




                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton4.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton2.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d5)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton5.setOnClickListener(new View.OnClickListener(){
            // Selects button 5's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);


                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton5.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton2.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d8)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton6.setOnClickListener(new View.OnClickListener(){
            // Selects button 6's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);


                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton6.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton2.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d9)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton7.setOnClickListener(new View.OnClickListener(){
            // Selects button 7's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);


                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton7.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton2.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d12)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton8.setOnClickListener(new View.OnClickListener(){
            // Selects button 8's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton8.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton2.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d26)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton9.setOnClickListener(new View.OnClickListener(){
            // Selects button 9's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {

                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton9.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton2.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d28)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton10.setOnClickListener(new View.OnClickListener(){
            // Selects button 10's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);
                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton10.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton2.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d35)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton11.setOnClickListener(new View.OnClickListener(){
            // Selects button 11's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);
                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton11.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton2.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d36)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton12.setOnClickListener(new View.OnClickListener(){
            // Selects button 12's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton12.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton2.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d37)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton13.setOnClickListener(new View.OnClickListener(){
            // Selects button 13's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton13.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton2.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                // Background and image are cleared in the opposite order here; both are empty
                // before the new backdrop is set, so the order makes no difference.
                resultImageView.setBackground(null);
                resultImageView.setImageBitmap(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d39)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);

            }
        });

        effectButton14.setOnClickListener(new View.OnClickListener(){
            // Selects button 14's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton14.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton2.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setBackground(null);
                resultImageView.setImageBitmap(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d40)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton15.setOnClickListener(new View.OnClickListener(){
            // Selects button 15's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton15.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton2.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d41)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);

            }
        });

        effectButton16.setOnClickListener(new View.OnClickListener(){
            // Selects button 16's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton16.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton2.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d43)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });

        effectButton17.setOnClickListener(new View.OnClickListener(){
            // Selects button 17's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton17.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton2.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d44)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });
        effectButton18.setOnClickListener(new View.OnClickListener(){
            // Selects button 18's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton18.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton2.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d48)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);

            }
        });
        effectButton19.setOnClickListener(new View.OnClickListener(){
            // Selects button 19's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton19.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton2.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d51)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);

            }
        });
        effectButton20.setOnClickListener(new View.OnClickListener(){
            // Selects button 20's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton20.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton2.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d52)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });
        effectButton21.setOnClickListener(new View.OnClickListener(){
            // Selects button 21's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton21.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton2.setBackground(null);
                effectButton22.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d53)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });
        effectButton22.setOnClickListener(new View.OnClickListener(){
            // Selects button 22's backdrop with the same sequence as the other effect handlers.
            @Override
            public void onClick(View v) {
                rotateButton.setVisibility(View.GONE);

                Drawable highlight = getResources()
                        .getDrawable(R.drawable.highlight);
                effectButton22.setBackground(highlight);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton10.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton2.setBackground(null);

                resultImageView.setImageBitmap(null);
                resultImageView.setBackground(null);
                originalImageView.setAlpha(128);

                currentBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.d55)).getBitmap();
                BitmapDrawable backgroundImage = new BitmapDrawable(getResources(),currentBitmap);
                resultImageView.setBackground(backgroundImage);
            }
        });


        //on click listener for back button
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same exit as the system back key, so both discard the edit.
                onBackPressed();
            }
        });

        //on click listener for done button
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bitmap takes the frame's current on-screen size, so the frame must already
                // be laid out; Bitmap.createBitmap rejects a zero width or height. ARGB_8888 keeps
                // any transparent areas.
                Bitmap compositeBitmap = Bitmap.createBitmap(editorFrame.getWidth(), editorFrame.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(compositeBitmap);
                // Drawing the frame also draws its children, so the result includes the backdrop
                // and the movable view with its current opacity, scale, rotation and position.
                editorFrame.draw(canvas);

                // The composite is stored in chooseeffect's static field and shown in its preview
                // before this screen closes, so that screen shows the result when it is visible
                // again.
                chooseeffect.currentBitmap= compositeBitmap;
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);
                finish();
            }
        });


        // Reads the picture to edit from chooseeffect's preview view; the cast assumes that view
        // holds a BitmapDrawable, so that screen must have set its preview before this one starts.
        previewBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
        originalImageView.setImageBitmap(previewBitmap);

        // Gives the movable view a 700x700 box with 10-pixel margins. It has to be a
        // FrameLayout.LayoutParams, because the touch listener casts to that type and moves the
        // view by changing these margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(700, 700);
        layoutParams.leftMargin = 10;
        layoutParams.topMargin = 10;
        layoutParams.bottomMargin = 10;
        layoutParams.rightMargin = 10;
        originalImageView.setLayoutParams(layoutParams);


        galleryButton.setOnClickListener(new View.OnClickListener(){
            // Clears every highlight, since a gallery picture is not one of the built-in
            // backdrops, then opens the picker and shows the rotate button. The button appears
            // while the picker is still open; the rotate handler's null check covers presses made
            // before a picture arrives.
            @Override
            public void onClick(View v) {
                effectButton10.setBackground(null);
                effectButton3.setBackground(null);
                effectButton4.setBackground(null);
                effectButton5.setBackground(null);
                effectButton6.setBackground(null);
                effectButton7.setBackground(null);
                effectButton8.setBackground(null);
                effectButton9.setBackground(null);
                effectButton2.setBackground(null);
                effectButton11.setBackground(null);
                effectButton12.setBackground(null);
                effectButton13.setBackground(null);
                effectButton14.setBackground(null);
                effectButton15.setBackground(null);
                effectButton16.setBackground(null);
                effectButton17.setBackground(null);
                effectButton18.setBackground(null);
                effectButton19.setBackground(null);
                effectButton20.setBackground(null);
                effectButton21.setBackground(null);
                effectButton22.setBackground(null);

                // The view passed here is ignored by loadImagefromGallery.
                loadImagefromGallery(originalImageView);

                rotateButton.setVisibility(View.VISIBLE);
            }
        });

        // Range and start value are set before the listener is attached, so setting the start
        // value does not reach onProgressChanged.
        seekBar.setMax(100);
        seekBar.setProgress(alphaLevel);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Progress below 5 is ignored and alphaLevel keeps its last value; otherwise it
            // doubles, so 37 gives 74 and 100 gives 200. Nothing on screen changes until the thumb
            // is released.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Update the alpha level

                if (progress>=5)
                {alphaLevel = progress * 2;}

                else return;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applies alphaLevel as an ImageView alpha out of 255 only when the finger lifts.
            // Example: 74 gives about 29% opacity and 200 about 78%.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Apply the alpha level to the image
                originalImageView.setAlpha(alphaLevel);
            }
        });
        // Moves the picture by changing its layout margins and scales and turns it through view
        // properties. The fields below keep gesture state between events for as long as this
        // listener exists.
        originalImageView.setOnTouchListener(new View.OnTouchListener() {
            // Captured at ACTION_DOWN; moves change this same object and apply it again with
            // setLayoutParams.
            FrameLayout.LayoutParams parms;
            // dX and dY are the offset between the raw touch point and the view's top-left margin
            // when the finger went down; keeping it fixed stops the view from jumping to the
            // finger.
            float dX = 0, dY = 0, mX = 0, mY = 0;
            int startwidth;
            int startheight;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The cast assumes the view holds a BitmapDrawable; anti-aliasing smooths the
                // edges once the view is scaled or turned.
                ImageView imageView = (ImageView) v;
                ((BitmapDrawable)imageView.getDrawable()).setAntiAlias(true);

                // Masking removes the pointer index, so POINTER_DOWN and POINTER_UP match
                // whichever finger caused them.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        parms = (FrameLayout.LayoutParams) v.getLayoutParams();
                        startwidth = parms.width;
                        startheight = parms.height;
                        // Example: a touch at raw (400,500) with margins 10 and 10 gives dX 390
                        // and dY 490.
                        dX = event.getRawX() - parms.leftMargin;
                        dY = event.getRawY() - parms.topMargin;
                        touchMode = 1;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger starts a pinch only if the fingers are more than 10
                        // pixels apart; otherwise touchMode stays 1 and later moves keep dragging.
                        initialSpan = getFingerSpacing(event);
                        if (initialSpan > 10f) {
                            touchMode = 2;
                        }

                        // The angle baseline is recorded even when the pinch did not start.
                        startAngle = getRotationAngle(event);
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger ends the gesture; the remaining finger does not
                        // drag until a new ACTION_DOWN sets mode 1.
                        touchMode = 0;
                        break;

                    case MotionEvent.ACTION_UP:
                        // Leaves touchMode unchanged; the next ACTION_DOWN resets it.
                        break;


                    case MotionEvent.ACTION_MOVE:


                        // Example: with dX 390 and dY 490, moving the finger to raw (450,520) sets
                        // the margins to 60 and 30.
                        if (touchMode == 1) {
                            mX = event.getRawX();
                            mY = event.getRawY();
                            parms.leftMargin = (int) (mX - dX);
                            parms.topMargin = (int) (mY - dY);
                        } else if (touchMode == 2) {
                            // Only exactly two fingers update the view; with a third finger down,
                            // moves are ignored.
                            if (event.getPointerCount() == 2) {
                                currentAngle = getRotationAngle(event);
                                // Example: a baseline of 30 degrees and a current angle of 35 turn
                                // the view by 5; the baseline then becomes 35.
                                float deltaAngle = currentAngle - startAngle;
                                mX = event.getRawX();
                                mY = event.getRawY();

                                // Scale example: initialSpan 200, current span 220 and scaleX 1.0
                                // give 1.1; on the next move a span of 242 gives (242 / 220) * 1.1
                                // = 1.21.
                                float currentSpan = getFingerSpacing(event);
                                if(currentSpan > 10f) {
                                    // The scale is relative to the span of the last applied step
                                    // and multiplied by the current scale, so the steps add up to
                                    // the span's ratio since pointer-down. Values of 0.6 or less
                                    // are skipped, which sets a lower bound.
                                    float scale = (currentSpan / initialSpan) * imageView.getScaleX();
                                    // A rejected step leaves initialSpan unchanged, so the next
                                    // move compares against the span of the last accepted step.
                                    if (scale > 0.6) {
                                        initialSpan = currentSpan;
                                        pinchScale = scale;
                                        imageView.setScaleX(pinchScale);
                                        imageView.setScaleY(pinchScale);

                                    }
                                }

                                //rotate item by the turn since the last move
                                startAngle = currentAngle;
                                // rotationBy adds to the view's current rotation, and a zero
                                // duration applies the turn at once instead of animating it.
                                imageView.animate()
                                        .rotationBy(deltaAngle)
                                        .setDuration(0)
                                        .setInterpolator(new LinearInterpolator())
                                        .start();


                                mX = event.getRawX();
                                mY = event.getRawY();
                                parms.leftMargin = (int) ((mX - dX) + pinchScale);
                                parms.topMargin = (int) ((mY - dY) + pinchScale);
                            } else {
                                // Exits the switch, so the layout is not changed.
                                break;
                            }
                        } else {
                            // no drag or pinch in progress: leave the layout untouched
                            break;
                        }
                        parms.rightMargin = 0;
                        parms.bottomMargin = 0;
                        parms.rightMargin = parms.leftMargin + (5 * parms.width);
                        parms.bottomMargin = parms.topMargin + (10 * parms.height);
                        // Setting the params again makes the view lay out at the new margins.
                        v.setLayoutParams(parms);
                        break;
                }

                // Returning true consumes every event, which keeps the move and up events of this
                // gesture coming to this listener.
                return true;
            }

        });
    }
}
