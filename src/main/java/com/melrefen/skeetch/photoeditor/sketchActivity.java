/*
 * Lets the user preview sketch-style effects on the image held by chooseeffect.previewImage and,
 * on confirm, hands the chosen result back to chooseeffect's static previewImage and currentBitmap
 * before closing. Every effect starts from chooseeffect's current bitmap and runs
 * EffectProcessor.applyEffect with mode 0 or 1 at strength 100. Some effects pass that output
 * through a second filter, and the final result is stored in the static currentBitmap and shown in
 * previewImage. Six thumbnails do this inside their click handler. Eight others show a
 * non-cancelable ProgressDialog and start an AsyncTask whose background step only sleeps one
 * second, after which onPostExecute runs the effect on the UI thread and closes the dialog. Each
 * click puts the highlight drawable behind the tapped thumbnail and clears the background of the
 * other fourteen.
 */
package com.melrefen.skeetch.photoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import net.alhazmy13.imagefilter.ImageFilter;

public class sketchActivity extends AppCompatActivity {

    /**
     * Shown just before each deferred task starts. It is closed by that task's applyEffectResult,
     * or by onDestroy if the screen goes away first. It is built once per onCreate, so it belongs
     * to one screen instance.
     */
    public ProgressDialog progressDialog;

    /**
     * Holds the last effect result, or the untouched source after a tap on the original thumbnail.
     * It is static, so it is shared by every instance of this screen. Each effect overwrites it
     * before handing it to previewImage.setImageBitmap.
     */
    static Bitmap currentBitmap;

    /**
     * Replaced in every onCreate. The tasks below write to their own screen's view.
     */
    ImageView previewImage;

    /**
     * Views from the layout used as tap targets. The fifteen thumbnails choose an effect or the
     * original, backButton closes without applying, and confirmButton applies and closes.
     */
    ImageView originalThumb, sketch1Thumb, sketch2Thumb, sketch3Thumb, sketch4Thumb, sketch5Thumb, sketch6Thumb, sketch8Thumb, sketch9Thumb,
    sketch10Thumb, sketch11Thumb, sketch12Thumb, sketch14Thumb, sketch15Thumb, sketch16Thumb, backButton, confirmButton;


    AdView bannerAd;

    /**
     * Rebuilt from chooseeffect's bitmap for every effect, so only the processor for the latest
     * effect is kept here.
     */
    private EffectProcessor effectProcessor;

    /**
     * Passed as the second argument to every applyEffect call. Nothing shown changes it from 100.
     */
    private int strength=100;

    /**
     * Passed as the mode to applyEffect by thumbnails 1, 8 and 12 and by SharpenTask, EdgeTask,
     * BlurTask and ColorTask.
     */
    private int firstMode = 0;

    /**
     * Passed as the mode by thumbnails 2, 5 and 9 and by SoftenTask, GlowTask, DreamTask and
     * TintTask.
     */
    private int secondMode = 1;

    private int thirdMode = 2;

    int counter=0;

    @Override
    public void onBackPressed() {
        // Closes without writing anything to chooseeffect, so its image stays as it was and the
        // preview is dropped.
        finish();
    }

    /**
     * The effect task last started. The dialog keeps the user from starting another while it
     * runs; it is cancelled when the screen is destroyed, so it never touches a destroyed screen.
     */
    AsyncTask<Void, Void, Void> effectTask;

    @Override
    protected void onDestroy() {
        // cancel(true) interrupts the one-second sleep. AsyncTask then calls onCancelled instead
        // of onPostExecute, so applyEffectResult does not run for a screen that is going away.
        // Only the last started task is cancelled, because effectTask holds just that one.
        if (effectTask != null) effectTask.cancel(true);
        // Closes the dialog if a task was still pending, since that task will no longer reach its
        // own progressDialog.cancel.
        progressDialog.dismiss();
        super.onDestroy();
    }

    Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);

        // The large preview; it starts with the source image and then shows whichever effect was
        // tapped last.
        previewImage= (ImageView) findViewById(R.id.image);

        originalThumb = (ImageView) findViewById(R.id.original);
        sketch1Thumb = (ImageView) findViewById(R.id.sketch1);
        sketch2Thumb = (ImageView) findViewById(R.id.sketch2);
        sketch3Thumb = (ImageView) findViewById(R.id.sketch3);

        sketch4Thumb = (ImageView) findViewById(R.id.sketch4);
        sketch5Thumb = (ImageView) findViewById(R.id.sketch5);
        sketch6Thumb = (ImageView) findViewById(R.id.sketch6);
        sketch8Thumb = (ImageView) findViewById(R.id.sketch8);
        sketch9Thumb = (ImageView) findViewById(R.id.sketch9);
        sketch10Thumb = (ImageView) findViewById(R.id.sketch10);
        sketch11Thumb = (ImageView) findViewById(R.id.sketch11);
        sketch12Thumb = (ImageView) findViewById(R.id.sketch12);
        sketch14Thumb = (ImageView) findViewById(R.id.sketch14);
        sketch15Thumb = (ImageView) findViewById(R.id.sketch15);
        sketch16Thumb = (ImageView) findViewById(R.id.sketch16);

        backButton = (ImageView) findViewById(R.id.back);
        confirmButton = (ImageView) findViewById(R.id.right);

        // Ads are set up before the banner below loads its request. The ad code does not touch the
        // image flow.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        bannerAd = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);


        // Precondition: chooseeffect.previewImage must already show a BitmapDrawable, or the cast
        // throws ClassCastException. This bitmap is the source every effect starts from, and it is
        // shown unchanged at first.
        currentBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
        previewImage.setImageBitmap(currentBitmap);

        // Made non-cancelable both by the back key and by outside touches. While it is up, the
        // user can tap neither another thumbnail nor confirm until the pending task cancels it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        // Routes through onBackPressed, so the back button and the system back key discard the
        // preview the same way.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the bitmap back out of previewImage. Every path sets it with
                // setImageBitmap, which wraps it in a BitmapDrawable, so the cast holds. The value
                // written is the same bitmap the last effect stored in currentBitmap.
                chooseeffect.currentBitmap = ((BitmapDrawable) previewImage.getDrawable()).getBitmap();
                // Both chooseeffect fields are updated together so its view and its stored bitmap
                // agree after this screen closes.
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);

                finish();
            }
        });

        // The preview starts as the original, so the original thumbnail starts highlighted to
        // match.
        Drawable drawable = getResources().getDrawable(R.drawable.highlight);
        originalThumb.setBackground(drawable);

        originalThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Restores the untouched source. Effects never write to chooseeffect, so this is
                // the image as it was when the screen opened.
                currentBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
                previewImage.setImageBitmap(currentBitmap);

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                originalThumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);
            }
        });

        // Synchronous effect: mode 0 only, computed on the UI thread inside the click, with no
        // dialog.
        sketch1Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch1Thumb.setBackground(drawable);

                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);
                originalThumb.setBackground(null);

                // A fresh processor is built from chooseeffect's bitmap, not from currentBitmap,
                // so effects never stack. For example, tapping 1 then 2 shows mode 1 of the
                // source, not mode 1 of the mode 0 result.
                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                currentBitmap = effectProcessor.applyEffect(firstMode, strength);

                previewImage.setImageBitmap(currentBitmap);
            }
        });

        // Same as thumbnail 1 but with mode 1.
        sketch2Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch2Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                currentBitmap = effectProcessor.applyEffect(secondMode, strength);

                previewImage.setImageBitmap(currentBitmap);
            }
        });

        // Deferred effect. The dialog is shown, SharpenTask starts, and the highlight changes at
        // once, while the preview updates about one second later.
        sketch3Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog goes up before the task starts. onPostExecute is posted to this same
                // UI thread, so it cannot run until this handler returns, and its cancel always
                // finds the dialog shown.
                progressDialog.show();

                // Only the newest task is kept for onDestroy to cancel. The non-cancelable dialog
                // keeps a second one from being started while this one is pending.
                effectTask = new SharpenTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch3Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Deferred like thumbnail 3, but runs SoftenTask.
        sketch4Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new SoftenTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch4Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);
            }
        });

        // Two steps run back to back: mode 1 at full strength, then EffectProcessor.invertBitmap
        // with 50.
        sketch5Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch5Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);
                originalThumb.setBackground(null);

                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                // Uses mode 1, so the inversion works on the same intermediate image that
                // thumbnail 2 shows on its own.
                Bitmap inputImage = effectProcessor.applyEffect(secondMode, strength);

                currentBitmap = EffectProcessor.invertBitmap(inputImage,50);

                previewImage.setImageBitmap(currentBitmap);
            }
        });

        // Deferred like thumbnail 3, but runs EdgeTask.
        sketch6Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                progressDialog.show();
                effectTask = new EdgeTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch6Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Mode 0 output goes through ImageFilter.applyFilter with Filter.LOMO. Thumbnail 9 does the same
        // with mode 1.
        sketch8Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch8Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                // This mode 0 result is only an intermediate; what the user sees is the filtered
                // image on the next step.
                Bitmap inputImage = effectProcessor.applyEffect(firstMode, strength);

                // Only the value applyFilter returns is stored and shown.
                currentBitmap = ImageFilter.applyFilter(inputImage, ImageFilter.Filter.LOMO);

                previewImage.setImageBitmap(currentBitmap);

            }
        });

        sketch9Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch9Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                // Mode 1 here is the only difference from thumbnail 8.
                Bitmap inputImage = effectProcessor.applyEffect(secondMode, strength);

                currentBitmap = ImageFilter.applyFilter(inputImage, ImageFilter.Filter.LOMO);

                previewImage.setImageBitmap(currentBitmap);

            }
        });

        // Deferred like thumbnail 3, but runs BlurTask.
        sketch10Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new BlurTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch10Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Deferred like thumbnail 3, but runs GlowTask.
        sketch11Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new GlowTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch11Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Mode 0 output goes through ImageFilter.applyFilter with Filter.OLD.
        sketch12Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch12Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

                effectProcessor = new EffectProcessor.Builder(sketchActivity.this,((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

                // Mode 0 intermediate for the OLD filter on the next step.
                Bitmap inputImage = effectProcessor.applyEffect(firstMode, strength);

                currentBitmap = ImageFilter.applyFilter(inputImage, ImageFilter.Filter.OLD);

                previewImage.setImageBitmap(currentBitmap);
            }
        });

        // Deferred like thumbnail 3, but runs DreamTask.
        sketch14Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new DreamTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch14Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Deferred like thumbnail 3, but runs ColorTask.
        sketch15Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new ColorTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch15Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                originalThumb.setBackground(null);
                sketch16Thumb.setBackground(null);

            }
        });

        // Deferred like thumbnail 3, but runs TintTask.
        sketch16Thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog.show();
                effectTask = new TintTask().execute();

                Drawable drawable = getResources().getDrawable(R.drawable.highlight);
                sketch16Thumb.setBackground(drawable);

                sketch1Thumb.setBackground(null);
                sketch2Thumb.setBackground(null);
                sketch3Thumb.setBackground(null);
                sketch4Thumb.setBackground(null);
                sketch5Thumb.setBackground(null);
                sketch6Thumb.setBackground(null);
                sketch8Thumb.setBackground(null);
                sketch9Thumb.setBackground(null);
                sketch10Thumb.setBackground(null);
                sketch11Thumb.setBackground(null);
                sketch12Thumb.setBackground(null);
                sketch14Thumb.setBackground(null);
                sketch15Thumb.setBackground(null);
                originalThumb.setBackground(null);

            }
        });

    }

    /**
     * Deferred effect for thumbnail 3. doInBackground only sleeps one second through pauseBriefly.
     * onPostExecute then calls applyEffectResult, which builds the effect on the UI thread, shows
     * it and closes the progress dialog. The other seven task classes repeat this shape and differ
     * only in the mode and the second step.
     */
    private class SharpenTask extends AsyncTask<Void, Void, Void> {

        /**
         * Sleeps 1000 ms on the background thread and always returns null. If the sleep is
         * interrupted, as cancel(true) does, the exception is printed and the method still returns
         * normally.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the UI thread because onPostExecute calls it. It reads chooseeffect's bitmap
         * when the pause ends, not when the thumbnail was tapped.
         */
        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

             Bitmap inputImage = effectProcessor.applyEffect(firstMode,strength);

             // Mode 0 followed by ImageEffects.applyToneShift(3, 70). SoftenTask uses the same
             // levels on mode 1.
             currentBitmap = ImageEffects.applyToneShift(inputImage, 3, 70);

             previewImage.setImageBitmap(currentBitmap);

            // Closing the dialog here is what lets the user tap another thumbnail or confirm
            // again.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

    /**
     * Same flow as SharpenTask: one-second pause, then mode 1 and ImageEffects.applyToneShift(3, 70)
     * on the UI thread.
     */
    private class SoftenTask extends AsyncTask<Void, Void, Void> {

        /**
         * Same one-second pause as SharpenTask.pauseBriefly; an interrupt is printed and null is
         * still returned.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

            // Mode 1 is the only difference from SharpenTask; the tone shift levels match.
            Bitmap inputImage = effectProcessor.applyEffect(secondMode,strength);

            currentBitmap = ImageEffects.applyToneShift(inputImage, 3, 70);

            previewImage.setImageBitmap(currentBitmap);

            // Closes the dialog shown by thumbnail 4's click.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

    /**
     * Same flow as SharpenTask. Mode 0 is followed by ImageEffects.applyGamma(2, 50, 50).
     */
    private class EdgeTask extends AsyncTask<Void, Void, Void> {

        /**
         * One-second pause on the background thread, with an interrupt printed and swallowed.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

            // The processor is rebuilt from chooseeffect's bitmap, so the gamma step below works
            // on mode 0 of the source, never on an earlier result.
            Bitmap inputImage = effectProcessor.applyEffect(firstMode,strength);

            currentBitmap = ImageEffects.applyGamma(inputImage,2,50,50);

            previewImage.setImageBitmap(currentBitmap);

            // Closes the dialog shown by thumbnail 6's click.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

    /**
     * Mode 0 is followed by ImageEffects.applyGamma(10, 15, 24). GlowTask applies the same values
     * to mode 1.
     */
    private class BlurTask extends AsyncTask<Void, Void, Void> {

        /**
         * One-second pause before the effect; the returned null is passed through to onPostExecute
         * unused.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

            // Mode 0 at strength 100 is the input to the applyGamma call below.
            Bitmap inputImage = effectProcessor.applyEffect(firstMode,strength);

            currentBitmap = ImageEffects.applyGamma(inputImage,10,15,24);

            previewImage.setImageBitmap(currentBitmap);

            // Closes the dialog shown by thumbnail 10's click.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

    /**
     * Mode 1 is followed by ImageEffects.applyGamma(10, 15, 24), on the UI thread after a
     * one-second pause.
     */
    private class GlowTask extends AsyncTask<Void, Void, Void> {

        /**
         * One-second pause, identical to the other tasks.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

            // Mode 1 is the only difference from BlurTask, whose three applyGamma values this task
            // reuses.
            Bitmap inputImage = effectProcessor.applyEffect(secondMode,strength);

            currentBitmap = ImageEffects.applyGamma(inputImage,10,15,24);

            previewImage.setImageBitmap(currentBitmap);

            // Closes the dialog shown by thumbnail 11's click.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

    /**
     * Mode 1 is followed by ImageEffects.applyGamma(50, 9, 26).
     */
    private class DreamTask extends AsyncTask<Void, Void, Void> {

        /**
         * One-second pause, identical to the other tasks.
         */
        protected Void pauseBriefly(Void... args) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyEffectResult(Void aVoid) {
            effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

            // Mode 1 feeds the applyGamma call below, which uses this task's own three values.
            Bitmap inputImage = effectProcessor.applyEffect(secondMode,strength);

            currentBitmap = ImageEffects.applyGamma(inputImage,50,9,26);

            previewImage.setImageBitmap(currentBitmap);

            // Closes the dialog shown by thumbnail 14's click.
            progressDialog.cancel();
        }

        @Override
        protected Void doInBackground(Void[] voids) {

            return pauseBriefly(voids);
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            applyEffectResult(aVoid);
        }
    }

     /**
      * Mode 0 is followed by ImageEffects.applyGamma(2, 2, 2). TintTask uses the same values on
      * mode 1.
      */
     private class ColorTask extends AsyncTask<Void, Void, Void> {

         /**
          * One-second pause, identical to the other tasks.
          */
         protected Void pauseBriefly(Void... args) {
             try {
                 Thread.sleep(1000);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
             return null;
         }

         protected void applyEffectResult(Void aVoid) {
             effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

             // Mode 0 of the source feeds applyGamma with equal values in all three places.
             Bitmap inputImage = effectProcessor.applyEffect(firstMode,strength);

             currentBitmap = ImageEffects.applyGamma(inputImage,2,2,2);

             previewImage.setImageBitmap(currentBitmap);

             // Closes the dialog shown by thumbnail 15's click.
             progressDialog.cancel();
         }

         @Override
         protected Void doInBackground(Void[] voids) {

             return pauseBriefly(voids);
         }

         @Override
         protected void onPostExecute(Void aVoid) {

             applyEffectResult(aVoid);
         }
     }

     /**
      * Mode 1 is followed by ImageEffects.applyGamma(2, 2, 2), run after the shared one-second
      * pause.
      */
     private class TintTask extends AsyncTask<Void, Void, Void> {

         /**
          * One-second pause, identical to the other tasks.
          */
         protected Void pauseBriefly(Void... args) {
             try {
                 Thread.sleep(1000);
             } catch (InterruptedException e) {
                 e.printStackTrace();
             }
             return null;
         }

         protected void applyEffectResult(Void aVoid) {
             effectProcessor = new EffectProcessor.Builder(sketchActivity.this, ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap()).build();

             // Mode 1 is the only difference from ColorTask.
             Bitmap inputImage = effectProcessor.applyEffect(secondMode,strength);

             currentBitmap = ImageEffects.applyGamma(inputImage,2,2,2);

             previewImage.setImageBitmap(currentBitmap);

             // Closes the dialog shown by thumbnail 16's click, letting taps through again.
             progressDialog.cancel();
         }

         @Override
         protected Void doInBackground(Void[] voids) {

             return pauseBriefly(voids);
         }

         @Override
         protected void onPostExecute(Void aVoid) {

             applyEffectResult(aVoid);
         }
     }

}
