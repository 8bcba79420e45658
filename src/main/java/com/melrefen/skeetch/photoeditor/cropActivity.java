/*
 * Crop and rotate screen working on the bitmap that chooseeffect's preview shows when it opens.
 * croppedBitmap holds the working image: the rotate buttons turn it a quarter turn and refresh
 * both the crop view and the plain preview view. The crop button replaces it with the crop view's
 * selection, then hides the crop view and its own button so only the preview remains. Confirm
 * writes croppedBitmap into chooseeffect's static currentBitmap and preview and finishes; back
 * finishes without writing anything.
 */
package com.melrefen.skeetch.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.theartofdev.edmodo.cropper.CropImageView;

public class cropActivity extends AppCompatActivity
{
      ImageView rotateLeftView, rotateRightView,backView,confirmView;
    int cropState = 0;
    ImageView croppedPreview;
    Bitmap croppedBitmap;
    CropImageView cropView;
    AdView adView;
    static float imageWidth, imageHeight;
    private static int counter;
    public final int borderSize = 20;
    /**
     * Returns a new bitmap turned by angle degrees; for 90 or -90 the sides swap, so 600 by 450
     * becomes 450 by 600.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }
    float decorWidth;
    float decorHeight;
    @Override
    public void onBackPressed()
    {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        croppedPreview = (ImageView) findViewById(R.id.im);


        rotateLeftView = (ImageView) findViewById(R.id.rotateleft);
        rotateRightView = (ImageView) findViewById(R.id.rotateright);
        backView = (ImageView) findViewById(R.id.back);
        confirmView = (ImageView) findViewById(R.id.right);
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The preview's drawable must be a BitmapDrawable, which holds when the preview was filled
        // with setImageBitmap, as chooseeffect does.
        croppedBitmap = ((BitmapDrawable) chooseeffect.previewImage.getDrawable()).getBitmap();
        cropView.setImageBitmap(croppedBitmap);
        croppedPreview.setImageBitmap(croppedBitmap);

        // The selection starts free-form; the checkbox below locks and unlocks its aspect ratio.
        cropView.setFixedAspectRatio(false);
        cropView.setGuidelines(CropImageView.Guidelines.ON);

        //Getting the size of where our canvas view located
        decorHeight = getWindow().getDecorView().getHeight();
        decorWidth = getWindow().getDecorView().getWidth();

        final ImageView cropApplyView = (ImageView) findViewById(R.id.crop);

        backView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
               onBackPressed();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Confirming without cropping or rotating writes back the same bitmap that was
                // read from the preview.
                chooseeffect.currentBitmap=croppedBitmap;
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);
                finish();
            }
        });




        cropApplyView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // After this the crop view and the crop button stay hidden, so a second crop can't
                // be made on this screen; rotations still apply to the cropped bitmap and show in
                // the visible preview.
                croppedBitmap = cropView.getCroppedImage();
                cropView.setVisibility(View.GONE);
                croppedPreview.setVisibility(View.VISIBLE);
                croppedPreview.setImageBitmap(croppedBitmap);
                cropApplyView.setVisibility(View.INVISIBLE);

            }
        });



        CheckBox fixedAspectRatioCheckBox = (CheckBox) findViewById(R.id.fixedAspectRatioCheck);
        fixedAspectRatioCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    cropView.setFixedAspectRatio(true);
                } else {
                    cropView.setFixedAspectRatio(false);
                }
            }
        });

        rotateLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left button passes -90, which Matrix applies as a counter-clockwise turn.
                croppedBitmap = rotateBitmap(croppedBitmap, -90);
                cropView.setImageBitmap(croppedBitmap);
                croppedPreview.setImageBitmap(croppedBitmap);
            }
        });
        rotateRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each rotation turns the current working bitmap, cropped or not, so turns add up:
                // two right turns give 180 degrees.
                croppedBitmap = rotateBitmap(croppedBitmap, 90);
                cropView.setImageBitmap(croppedBitmap);
                croppedPreview.setImageBitmap(croppedBitmap);
            }
        });


    }
}
