/*
 * Shows the bitmap held by chooseeffect.previewImage under three seek bars, each running from 0 to
 * 200. One listener serves all the bars and recomputes the preview from sourceBitmap: brightness
 * first, then contrast, then saturation, each using its bar's offset from the middle. previewImage
 * must already hold a BitmapDrawable when this screen opens. Back finishes without touching
 * chooseeffect. Confirm stores the shown bitmap in chooseeffect.currentBitmap, shows it in
 * previewImage, then finishes.
 */
package com.melrefen.skeetch.photoeditor;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Brightness, contrast and saturation bars over the bitmap shown in chooseeffect.previewImage. The
 * result is written back to chooseeffect only when the confirm button is pressed.
 */
public class adjustActivity extends AppCompatActivity
{
    /**
     * Each bar runs from -100 to 100 around this middle, where it makes no change.
     */
    private static final int NO_CHANGE = 100;
    ImageView mainImageView, backButton, rightButton;
    SeekBar brightnessBar, contrastBar, saturationBar;
    /**
     * The bitmap the screen opened with. Every change starts again from it, so moves do not stack.
     */
    Bitmap sourceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adjust);
        mainImageView = (ImageView) findViewById(R.id.image);
        backButton = (ImageView) findViewById(R.id.back);
        rightButton = (ImageView) findViewById(R.id.right);
        brightnessBar = (SeekBar) findViewById(R.id.brightness);
        contrastBar = (SeekBar) findViewById(R.id.contrast);
        saturationBar = (SeekBar) findViewById(R.id.saturation);

        // The cast fails if the preview holds any other kind of drawable.
        sourceBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
        mainImageView.setImageBitmap(sourceBitmap);

        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Any bar's change reads all three bars, so the preview always reflects every
                // current setting; for example, brightness at 140 gives +40 and contrast at 150
                // gives +50 percent. The order of the steps matters because each one clamps to
                // 0..255, so brightening before contrast differs from the reverse near black and
                // white.
                Bitmap bitmap = ImageEffects.applyBrightness(sourceBitmap, brightnessBar.getProgress() - NO_CHANGE);
                bitmap = ImageEffects.applyContrast(bitmap, contrastBar.getProgress() - NO_CHANGE);
                bitmap = ImageEffects.applySaturation(bitmap, saturationBar.getProgress() - NO_CHANGE);
                mainImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        };
        // Each listener is attached only after its own bar is set to the middle, so opening the
        // screen runs no filter until a bar moves.
        for (SeekBar bar : new SeekBar[]{brightnessBar, contrastBar, saturationBar})
        {
            bar.setMax(2 * NO_CHANGE);
            bar.setProgress(NO_CHANGE);
            bar.setOnSeekBarChangeListener(listener);
        }

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This is sourceBitmap itself if no bar has moved, otherwise the last filtered
                // result.
                chooseeffect.currentBitmap = ((BitmapDrawable) mainImageView.getDrawable()).getBitmap();
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);
                finish();
            }
        });
    }
}
