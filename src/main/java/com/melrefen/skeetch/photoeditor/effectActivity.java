/*
 * Shows a photo-effects screen: it takes the bitmap from the static preview on `chooseeffect`,
 * lets the user pick one of thirteen effects or the unedited original, and can write the chosen
 * result back to that preview. Each effect reads `currentBitmap`, which only `onCreate` and the
 * original button set, so effects never stack; each one starts again from the unedited preview
 * image. Quick effects run inside the click handler. The others show a non-cancelable progress
 * dialog and start an `AsyncTask` whose `onPostExecute` does the pixel work and dismisses the
 * dialog. Every handler highlights its own button and clears the highlight on the rest.
 */
package com.melrefen.skeetch.photoeditor;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import net.alhazmy13.imagefilter.ImageFilter;

public class effectActivity extends AppCompatActivity {

    public ProgressDialog progressDialog;
    AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every instance of this screen and keeps its last view until
     * reassigned; the tasks' `onPostExecute` methods and the click handlers all draw into it.
     */
    static ImageView mainImageView;
    ImageView backButton;
    ImageView rightButton;
    ImageView brightButton;
    ImageView vbrightButton;
    ImageView contrastButton;
    ImageView saturateButton;
    ImageView clarendonButton;
    ImageView redButton;
    ImageView sepiaButton;
    ImageView gammaButton;
    ImageView coolButton;
    /**
     * Rebuilt on each black-and-white click from the current `currentBitmap`; it is never reused
     * across clicks.
     */
    private EffectProcessor filterEngine;
    /**
     * This and `filterMode` are only read, in the black-and-white handler, and are never
     * reassigned in this class, so that effect always uses mode 2 at strength 100.
     */
    private int filterStrength = 100;
    private int filterMode = 2;
    ImageView bwButton;
    ImageView violateButton;
    ImageView vignetteButton;
    ImageView oldButton;
    ImageView originalButton;

    /**
     * Returns a new ARGB_8888 copy of `src` with a radial gradient drawn over it: clear at the
     * centre, darkening to opaque black toward the edges; `src` itself is left unchanged. The
     * vignette handler passes 25 and larger values pull the dark ring inward. With a 1000x800
     * image, matrixSize = 1000*2/100 = 20 and radius = 1000 - 20*25/3 = 1000 - 166 = 834. The
     * corner sits about 640 pixels from the centre, so even the corners stay short of full black.
     */
    public Bitmap applyVignette(Bitmap src, int amount) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The source is copied first so the gradient is composited over it with the default paint
        // mode; drawing the gradient alone would leave an empty image with only the dark ring.
        canvas.drawBitmap(src, 0, 0, new Paint());

        // Two percent of the longer side, in integer pixels; a side shorter than 50 gives 0, so
        // the radius is the whole longer side and `amount` has no effect.
        int matrixSize = src.getWidth() < src.getHeight() ? src.getHeight() * 2 / 100 : src.getWidth() * 2 / 100;
        // Integer arithmetic, multiplied before dividing. `RadialGradient` rejects a radius of
        // zero or less. Since matrixSize is at most 2% of the longer side, any `amount` below 150
        // keeps the radius positive.
        int radius = ((src.getWidth() < src.getHeight() ? src.getHeight() : src.getWidth()) - matrixSize * amount / 3);

        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        // Stops 0, 0.1 and 1 of the radius: fully transparent out to a tenth of the radius, then
        // blending to opaque black at the radius. `CLAMP` keeps pixels beyond the radius at the
        // last colour.
        int radialColors[] = new int[]{0, 0, 0xff000000};
        RadialGradient radialGradient = new RadialGradient(
                rect.centerX(), rect.centerY(), radius, radialColors,
                new float[]{0.f, .1f, 1}, Shader.TileMode.CLAMP);
        Paint tintPaint = new Paint();
        tintPaint.setShader(radialGradient);
        tintPaint.setAntiAlias(true);
        tintPaint.setDither(true);
        // Full paint alpha leaves the gradient's own per-stop alpha as the only transparency.
        tintPaint.setAlpha(255);
        canvas.drawRect(rectF, tintPaint);
        return output;
    }

    /**
     * Same geometry as `applyVignette`, but the outer colour is a partly transparent tint (alpha
     * 100 of 255), so even the edges keep some of the photo. `ContrastTask` passes 50: for a
     * 1000-pixel longer side the radius is 1000 - 20*50/3 = 1000 - 333 = 667, a tighter ring than
     * the plain vignette.
     */
    public Bitmap applyTintVignette(Bitmap src, int amount) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, 0, 0, new Paint());

        int matrixSize = src.getWidth() < src.getHeight() ? src.getHeight() * 2 / 100 : src.getWidth() * 2 / 100;
        int radius = ((src.getWidth() < src.getHeight() ? src.getHeight() : src.getWidth()) - matrixSize * amount / 3);

        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        // The first two stops are transparent (0), so the centre is untouched; only the third
        // colour differs between the three vignette methods.
        int radialColors[] = new int[]{0, 0, Color.argb(100, 30, 252, 204)};
        RadialGradient radialGradient = new RadialGradient(
                rect.centerX(), rect.centerY(), radius, radialColors,
                new float[]{0.f, .1f, 1}, Shader.TileMode.CLAMP);
        Paint linePaint = new Paint();
        linePaint.setShader(radialGradient);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setAlpha(255);
        canvas.drawRect(rectF, linePaint);
        return output;
    }

    /**
     * Same geometry as the other vignettes, but the edges fade to opaque white, which lightens the
     * border. `VeryBrightTask` passes 20: a 1000-pixel longer side gives radius 1000 - 20*20/3 =
     * 1000 - 133 = 867.
     */
    public Bitmap applyWhiteVignette(Bitmap src, int amount) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(src, 0, 0, new Paint());

        int matrixSize = src.getWidth() < src.getHeight() ? src.getHeight() * 2 / 100 : src.getWidth() * 2 / 100;
        int radius = ((src.getWidth() < src.getHeight() ? src.getHeight() : src.getWidth()) - matrixSize * amount / 3);

        Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
        RectF rectF = new RectF(rect);
        int radialColors[] = new int[]{0, 0, 0xffffffff};
        RadialGradient radialGradient = new RadialGradient(
                rect.centerX(), rect.centerY(), radius, radialColors,
                new float[]{0.f, .1f, 1}, Shader.TileMode.CLAMP);
        Paint tintPaint = new Paint();
        tintPaint.setShader(radialGradient);
        tintPaint.setAntiAlias(true);
        tintPaint.setDither(true);
        tintPaint.setAlpha(255);
        canvas.drawRect(rectF, tintPaint);
        return output;
    }

    /**
     * The unedited input for every effect. It is set only from the preview in `onCreate` and by
     * the original button; applied effects go to `mainImageView` and never write back here.
     */
    static Bitmap currentBitmap;
    @Override
    public void onBackPressed() {
        // The toolbar back arrow calls this too, so both exits show the interstitial and then
        // close this screen without passing any result back to the preview.
        interstitialAd.show();
        finish();
    }

    /**
     * The effect task last started. The dialog keeps the user from starting another while it
     * runs; it is cancelled when the screen is destroyed, so it never touches a destroyed screen.
     */
    AsyncTask<Void, Void, Void> effectTask;

    @Override
    protected void onDestroy() {
        // Cancelling keeps a pending task's `onPostExecute` from running, since `AsyncTask` calls
        // `onCancelled` instead after a cancel. Otherwise it would still redraw into the static
        // image view and cancel the dialog after this screen is gone.
        if (effectTask != null) effectTask.cancel(true);
        // Dismissed here so a dialog still showing for a running effect is not left attached to a
        // window that is being destroyed. It relies on `onCreate` having created the dialog.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any `findViewById` call below, or each lookup returns
        // null.
        setContentView(R.layout.activity_effect);

        mainImageView = (ImageView) findViewById(R.id.image);
        brightButton = (ImageView) findViewById(R.id.bright);
        contrastButton = (ImageView) findViewById(R.id.contrast);
        saturateButton = (ImageView) findViewById(R.id.saturate);
        bwButton = (ImageView) findViewById(R.id.bw);
        vignetteButton = (ImageView) findViewById(R.id.vignette);
        oldButton = (ImageView) findViewById(R.id.old);
        violateButton = (ImageView) findViewById(R.id.violate);
        clarendonButton = (ImageView) findViewById(R.id.claredon);
        sepiaButton = (ImageView) findViewById(R.id.sepia);
        gammaButton = (ImageView) findViewById(R.id.gamma);
        coolButton = (ImageView) findViewById(R.id.cool);
        redButton = (ImageView) findViewById(R.id.red);
        originalButton = (ImageView) findViewById(R.id.original);
        backButton = (ImageView) findViewById(R.id.back);
        rightButton = (ImageView) findViewById(R.id.right);
        vbrightButton = (ImageView) findViewById(R.id.vbright);

        // The SDK is initialised before the interstitial is built and requested. The interstitial
        // is loaded now so it may be ready by the time back is pressed.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequestI = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestI);

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait ...");
        // Neither back nor an outside touch closes the dialog. While an effect task runs, the user
        // therefore cannot tap another effect; only the task's `onPostExecute` or `onDestroy`
        // removes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Requires the preview's drawable to be a `BitmapDrawable`; anything else throws
        // `ClassCastException` here. The bitmap is shared, not copied, and the effects below
        // produce new bitmaps rather than drawing into it.
        currentBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
        mainImageView.setImageBitmap(currentBitmap);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Takes whatever is currently shown, whether an effect result or the original, and
                // pushes it into `chooseeffect`'s static fields before closing. The preview then
                // starts from that image next time.
                chooseeffect.currentBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);
                finish();
            }
        });

        Drawable highlight = getResources().getDrawable(R.drawable.highlight);
        // The original button starts highlighted because the unedited image is shown first.
        originalButton.setBackground(highlight);

        originalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the preview rather than reusing a saved copy. Since effects never
                // change the preview, this restores the image this screen started from.
                currentBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
                mainImageView.setImageBitmap(currentBitmap);

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                originalButton.setBackground(highlight);

                // Every handler clears the highlight on all other buttons by name. A new effect
                // button needs its own line in each handler here, plus a handler of the same
                // shape.
                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        brightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the task starts and is cancelled in the task's
                // `onPostExecute`. The button highlight below changes at once, before the effect
                // appears about a second later.
                progressDialog.show();
                effectTask = new BrightTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                brightButton.setBackground(highlight);

                originalButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        vbrightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new VeryBrightTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                vbrightButton.setBackground(highlight);

                originalButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                brightButton.setBackground(null);
            }
        });

        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new ContrastTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                contrastButton.setBackground(highlight);

                brightButton.setBackground(null);
                originalButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        saturateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Runs on the main thread inside the click with no dialog, as do the
                // black-and-white, vignette, old and Clarendon handlers below. 50 is the
                // saturation amount passed to `ImageEffects`.
                Bitmap newEffect = ImageEffects.applySaturation(currentBitmap, 50);
                mainImageView.setImageBitmap(newEffect);

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                saturateButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                originalButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        bwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The processor is bound to `currentBitmap` at build time, so it is rebuilt on
                // each click; mode and strength come from the two fields, which stay at 2 and 100.
                filterEngine = new EffectProcessor.Builder(effectActivity.this, currentBitmap).build();
                mainImageView.setImageBitmap(filterEngine.applyEffect(filterMode, filterStrength));

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                bwButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                originalButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        vignetteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 25 sets how far the dark ring reaches; see `applyVignette` for the radius this
                // gives.
                mainImageView.setImageBitmap(applyVignette(currentBitmap, 25));
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                vignetteButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                originalButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        oldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The `ImageFilter` library's `OLD` filter applied to the unedited bitmap.
                mainImageView.setImageBitmap(ImageFilter.applyFilter(currentBitmap, ImageFilter.Filter.OLD));

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                oldButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                originalButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        violateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new ViolateTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                violateButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                originalButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        clarendonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button applies the library's `LOMO` filter, not a filter of its own.
                mainImageView.setImageBitmap(ImageFilter.applyFilter(currentBitmap, ImageFilter.Filter.LOMO));
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                clarendonButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                originalButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        sepiaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new SepiaTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                sepiaButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                originalButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        gammaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new GammaTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                gammaButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                originalButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        coolButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new CoolTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                coolButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                redButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                originalButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });

        redButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog.show();
                effectTask = new RedTask().execute();

                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                redButton.setBackground(highlight);

                brightButton.setBackground(null);
                contrastButton.setBackground(null);
                saturateButton.setBackground(null);
                oldButton.setBackground(null);
                bwButton.setBackground(null);
                sepiaButton.setBackground(null);
                originalButton.setBackground(null);
                violateButton.setBackground(null);
                vignetteButton.setBackground(null);
                clarendonButton.setBackground(null);
                coolButton.setBackground(null);
                gammaButton.setBackground(null);
                vbrightButton.setBackground(null);
            }
        });
    }


    /**
     * All eight task classes share one shape: the background step only waits, and `onPostExecute`
     * then builds the effect on the main thread from `currentBitmap`, shows it and cancels the
     * dialog.
     */
    private class BrightTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // The one-second wait is the only background work; while it runs, the spinner
                // stays visible and the user can tap nothing else.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt, which `cancel(true)` can cause, only ends the wait early; with the
                // task cancelled, `onPostExecute` is then skipped.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Brightness amount 50, applied to the unedited image, not to whatever effect was
            // shown before.
            Bitmap newBitmap = ImageEffects.applyBrightness(currentBitmap, 50);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }

    private class VeryBrightTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // White edges first, then brightness 60 over the whole result, so the border comes out
            // lighter than the centre.
            Bitmap filteredBitmap = applyWhiteVignette(currentBitmap, 20);

            Bitmap newBitmap = ImageEffects.applyBrightness(filteredBitmap, 60);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }

    private class ContrastTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Steps run in a fixed order, each on the previous step's output. Gamma 18 on each
            // channel, then the tint vignette at 50, then contrast 25. Because contrast comes
            // last, it also stretches the tinted edges.
            Bitmap gammaBitmap = ImageEffects.applyGamma(currentBitmap, 18, 18, 18);
            Bitmap tintedBitmap = applyTintVignette(gammaBitmap, 50);
            Bitmap newBitmap = ImageEffects.applyContrast(tintedBitmap, 25);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }

    private class ViolateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Same gamma 18 per channel as the other tasks, then a tone shift with arguments 3 and
            // 70, then a lighter contrast of 10.
            Bitmap gammaBitmap = ImageEffects.applyGamma(currentBitmap, 18, 18, 18);
            Bitmap shiftedBitmap = ImageEffects.applyToneShift(gammaBitmap, 3, 70);
            Bitmap newBitmap = ImageEffects.applyContrast(shiftedBitmap, 10);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }

    private class SepiaTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // Takes no amount; the sepia result comes straight from the unedited image.
            Bitmap filteredBitmap = ImageEffects.applySepia(currentBitmap);
            mainImageView.setImageBitmap(filteredBitmap);
            progressDialog.cancel();

        }
    }

    private class GammaTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The shared first step of most other tasks, shown here on its own: gamma 18 on each
            // of the three channels.
            Bitmap gammaBitmap = ImageEffects.applyGamma(currentBitmap, 18, 18, 18);
            mainImageView.setImageBitmap(gammaBitmap);
            progressDialog.cancel();

        }
    }

    private class CoolTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Two gamma passes in sequence. The second uses unequal per-channel values (10, 15,
            // 24) to shift the colour balance, and contrast 25 is applied last.
            Bitmap gamma = ImageEffects.applyGamma(currentBitmap, 18, 18, 18);
            Bitmap tinted = ImageEffects.applyGamma(gamma, 10, 15, 24);
            Bitmap newBitmap = ImageEffects.applyContrast(tinted, 25);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }

    private class RedTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Gamma 18 per channel, then contrast 25; the same as `CoolTask` without its second,
            // unequal gamma pass.
            Bitmap gammaBitmap = ImageEffects.applyGamma(currentBitmap, 18, 18, 18);
            Bitmap newBitmap = ImageEffects.applyContrast(gammaBitmap, 25);
            mainImageView.setImageBitmap(newBitmap);
            progressDialog.cancel();

        }
    }
}
