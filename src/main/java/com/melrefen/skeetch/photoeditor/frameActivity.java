/*
 * Lets the user place the photo taken from chooseeffect under a chosen overlay frame, arrange it
 * by touch, and hand the composed picture back to chooseeffect. onCreate binds the views, starts
 * the ads, pins the photo view to a fixed 700 by 700 pixel box and shows the preview bitmap in it.
 * Thumbnail clicks swap the overlay drawable and move a highlight background, so the chosen
 * thumbnail is marked and the others are cleared. A touch listener on the photo view moves it
 * through its layout margins with one finger, and scales and rotates it with two. It keeps its
 * gesture state in the activity's fields between events. Confirm draws the whole FrameLayout into
 * a new bitmap, stores it in chooseeffect.currentBitmap, shows it in the preview and closes the
 * screen, while back shows the interstitial and closes without writing anything.
 */
package com.melrefen.skeetch.photoeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Screen that lays a chosen frame image over the photo, lets the user drag, pinch-scale and rotate
 * the photo beneath it, and on confirm flattens both into one bitmap. The static sourceBitmap is
 * shared by every instance, so the most recently created screen's value wins.
 */
public class frameActivity extends AppCompatActivity {


    /**
     * Holds the bitmap read from chooseeffect.previewImage at startup. Confirm never reads it; it
     * renders the views instead, so edits made here reach chooseeffect only through the flattened
     * layout.
     */
    static Bitmap sourceBitmap;
    /**
     * The movable photo layer. Its layout margins carry its position, and its scaleX, scaleY and
     * rotation carry the pinch and twist. View.draw applies all of these when confirm flattens the
     * layout.
     */
    ImageView photoView;
    /**
     * Shows the selected frame drawable. It lives in the same FrameLayout as the photo, so confirm
     * captures it together with the photo.
     */
    ImageView frameView;
    /**
     * These ImageViews act as frame thumbnails. A thumbnail's background holds the highlight
     * drawable when it is selected and is null otherwise; no other selection state is kept.
     */
    ImageView cubeeButton;
    ImageView  banner2Button;
    ImageView bottelButton;
    ImageView bottel2Button;
    ImageView circlewallButton;
    ImageView frame6Button;
    ImageView divaButton;
    ImageView  frameButton;
    ImageView orangeButton;
    ImageView buildingButton;
    ImageView  circleButton;
    ImageView  seacubeButton;
    ImageView seaframeButton;
    ImageView  seahartButton;
    ImageView windowButton;
    ImageView newframeButton;
    ImageView popButton;
    ImageView tv1Button;
    ImageView blacktransperentButton;
    ImageView searockButton;

    /**
     * Its click flattens the layout into chooseeffect and closes the screen.
     */
    ImageView confirmButton;

    /**
     * Its click goes through onBackPressed, so the on-screen back button and the system back key
     * take the same ad-and-finish path.
     */
    ImageView backButton;
    /**
     * The container whose drawing becomes the result. Its current width and height set the size of
     * the flattened bitmap.
     */
    FrameLayout frameLayout;

    Matrix imageMatrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Gesture state for the touch listener: 0 is idle, 1 is one-finger drag, 2 is two-finger scale
     * and rotate. ACTION_DOWN and ACTION_POINTER_DOWN set it, ACTION_POINTER_UP resets it, and
     * ACTION_MOVE reads it to pick a branch.
     */
    int touchMode = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    /**
     * Spacing of the two fingers when the second one went down, then after each applied pinch
     * step. The pinch ratio in ACTION_MOVE divides by it.
     */
    float oldDistance = 1f;
    int activePointers = 0;

    /**
     * Angle in degrees of the line between the two fingers when the second one went down, then
     * after each move. ACTION_MOVE rotates by the difference from this value.
     */
    private float oldRotation=0;
    /**
     * Angle of the current move event. After each step it is copied into oldRotation, so each move
     * applies only the turn made since the previous event.
     */
    private float newRotation=0;
    /**
     * Last scale accepted by a pinch step. It stays 0 until the first accepted step, because a
     * float field starts at 0.
     */
    float pinchScale;
    private float[] matrixValues = null;

    /**
     * Loaded in onCreate and shown in onBackPressed.
     */
    private InterstitialAd interstitialAd;
    /**
     * Banner view from the layout, loaded once in onCreate.
     */
    AdView adView;





    // helper function to get distance
    private float pointerSpacing(MotionEvent event) {
        // Takes pointer indices 0 and 1, so the event must carry at least two pointers.
        // ACTION_POINTER_DOWN always does, and the ACTION_MOVE branch checks getPointerCount() ==
        // 2 first. Example: pointers at (0,0) and (30,40) give sqrt(900 + 1600) = 50.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    /**
     * Returns the direction of the vector from pointer 1 to pointer 0 in degrees, between -180 and
     * 180. Example: pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100, 100) = 45.
     * Screen y grows downward, so a rising angle is a clockwise turn, which matches the sign of
     * View rotation.
     */
    private float pointerAngle(MotionEvent e){
        double deltaX = (e.getX(0) - e.getX(1));
        double deltaY = (e.getY(0) - e.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        return (float) Math.toDegrees(radians);
    }
    /**
     * super.onBackPressed() is not called; finish() closes the screen instead. Nothing is written
     * to chooseeffect on this path, so the preview keeps the image it had before this screen
     * opened.
     */
    @Override
    public void onBackPressed() {
        // Show the interstitial ad when leaving the screen
        interstitialAd.show();
        frameActivity.this.finish();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which find nothing until the layout is
        // inflated.
        setContentView(R.layout.activity_frame);



        // Each field is bound to its id once here. The click and touch listeners below read these
        // fields, so this block has to run before any listener is attached.
        photoView = (ImageView)findViewById(R.id.image1);
        frameView = (ImageView)findViewById(R.id.image2);
        cubeeButton = (ImageView)findViewById(R.id.ib2);
        banner2Button = (ImageView)findViewById(R.id.ib3);
        bottelButton = (ImageView)findViewById(R.id.ib4);
        bottel2Button = (ImageView)findViewById(R.id.ib5);
        circlewallButton = (ImageView)findViewById(R.id.ib8);
        frame6Button = (ImageView)findViewById(R.id.ib10);
        divaButton = (ImageView)findViewById(R.id.ib12);
        frameButton = (ImageView)findViewById(R.id.ib13);
        orangeButton = (ImageView)findViewById(R.id.ib15);
        buildingButton = (ImageView)findViewById(R.id.ib16);
        circleButton = (ImageView)findViewById(R.id.ib17);
        seacubeButton = (ImageView)findViewById(R.id.ib20);
        seaframeButton = (ImageView)findViewById(R.id.ib21);
        seahartButton = (ImageView)findViewById(R.id.ib22);
        windowButton = (ImageView)findViewById(R.id.ib24);
        newframeButton = (ImageView)findViewById(R.id.ib25);
        popButton = (ImageView)findViewById(R.id.ib26);
        tv1Button = (ImageView)findViewById(R.id.ib27);
        blacktransperentButton = (ImageView)findViewById(R.id.ib28);
        searockButton = (ImageView)findViewById(R.id.ib29);

        confirmButton = (ImageView)findViewById(R.id.right);
        backButton = (ImageView)findViewById(R.id.back);
        frameLayout = (FrameLayout)findViewById(R.id.frameLayout);
        // Ad loading happens in the background. The interstitial shown on back is the one
        // requested here, so its load runs for as long as the user stays on the screen.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
       interstitialAd.loadAd(new AdRequest.Builder().build());

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
          // Starts loading the banner in the layout's adView; it is independent of the
          // interstitial.
          adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);



        // FrameLayout.LayoutParams sizes are in pixels, so the photo box is 700 by 700 pixels
        // whatever the screen density. These same params are the object the touch listener later
        // reads back and edits in place.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(700, 700);
        layoutParams.leftMargin=10;
        layoutParams.topMargin=10;
        layoutParams.bottomMargin =10;
        layoutParams.rightMargin=10;
        photoView.setLayoutParams(layoutParams);




        // Precondition: chooseeffect.previewImage must currently hold a BitmapDrawable, or this
        // cast throws ClassCastException before the screen finishes setting up.
        sourceBitmap = ((BitmapDrawable)chooseeffect.previewImage.getDrawable()).getBitmap();
        photoView.setImageBitmap(sourceBitmap);

        // Routes the button through onBackPressed, so the ad and finish behaviour is defined in
        // one place.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sized from the container's laid-out size, which is positive by the time a click
                // can arrive. ARGB_8888 uses 4 bytes per pixel and keeps alpha. Example: a 720 by
                // 720 layout needs 720 × 720 × 4 = 2,073,600 bytes.
                Bitmap flattenedBitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(flattenedBitmap);
                // View.draw renders the container and its children with their current margins,
                // scale and rotation, so the result matches the screen. Any part of the photo
                // dragged beyond the container's bounds falls outside the bitmap and is lost.
                frameLayout.draw(c);

                // Both the stored bitmap and the preview are updated, so the previous screen shows
                // the framed result once this one closes.
                chooseeffect.currentBitmap = flattenedBitmap;
                chooseeffect.previewImage.setImageBitmap(chooseeffect.currentBitmap);


                // Returns straight to the previous screen; unlike back, this path shows no
                // interstitial.
                frameActivity.this.finish();




            }
        });

        // Starting state, matching what the blacktransperent handler below sets on click: its
        // frame is shown and its thumbnail is the only one highlighted.
        frameView.setImageResource(R.drawable.blacktransperentframe);
        Drawable highlight = getResources().getDrawable(R.drawable.highlight);
        blacktransperentButton.setBackground(highlight);
        // Each thumbnail handler follows the same pattern. It sets the overlay drawable,
        // highlights its own thumbnail, then nulls the background of the others. Adding a
        // thumbnail therefore needs a handler of its own plus a clear line in each existing
        // handler, or two thumbnails would stay highlighted.
        cubeeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.cubee);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                cubeeButton.setBackground(highlight);
                // Nulling the background removes any highlight. Clearing a thumbnail that was not
                // selected has no visible effect, so the handler does not need to know which one
                // was selected before.
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Same selection pattern for the banner2 overlay; only the drawable and the highlighted
        // thumbnail differ.
        banner2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.banner2);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                banner2Button.setBackground(highlight);
                cubeeButton.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the bottel overlay. The order of the clears does not matter, because each one
        // only removes a background.
        bottelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.bottel);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                bottelButton.setBackground(highlight);
                banner2Button.setBackground(null);
                cubeeButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });

        // Selects the bottel2 overlay. Its clear list includes bottelButton, so the two
        // neighbouring thumbnails never stay highlighted together.
        bottel2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.bottel2);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                bottel2Button.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                cubeeButton.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });

        // Selects the circlewall overlay. Choosing a new frame leaves the photo's position, scale
        // and rotation untouched, because only frameView changes.
        circlewallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.circlewall);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                circlewallButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                cubeeButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });

        // Selects the frame6 overlay, following the same highlight-one, clear-the-rest steps.
        frame6Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.frame6);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                frame6Button.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                cubeeButton.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the diva overlay. setImageResource replaces frameView's drawable, so only one
        // frame is ever shown at a time.
        divaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.diva);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                divaButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                cubeeButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });

        // Selects the frame overlay, following the same pattern.
        frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.frame);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                frameButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                cubeeButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the orange overlay, following the same pattern.
        orangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.orange);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                orangeButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                cubeeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the building overlay, following the same pattern.
        buildingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.building);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                buildingButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                cubeeButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the circle overlay. Its clear list includes circlewallButton, a separate
        // thumbnail with a similar name.
        circleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.circle);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                circleButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                cubeeButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the seacube overlay, following the same pattern.
        seacubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.seacube);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                seacubeButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                cubeeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the seaframe overlay, following the same pattern.
        seaframeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.seaframe);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                seaframeButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                cubeeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the seahart overlay, following the same pattern.
        seahartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.seahart);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                seahartButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                cubeeButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the window overlay, following the same pattern.
        windowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.window);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                windowButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                cubeeButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the newframe overlay, following the same pattern.
        newframeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.newframe);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                newframeButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                cubeeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the pop overlay, following the same pattern.
        popButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.pop);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                popButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                cubeeButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the tv1 overlay, following the same pattern.
        tv1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.tv1);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                tv1Button.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                cubeeButton.setBackground(null);
                blacktransperentButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });
        // Selects the blacktransperentframe drawable, the frame the screen starts with. Clicking
        // it again re-applies the same state.
        blacktransperentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.blacktransperentframe);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                blacktransperentButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                cubeeButton.setBackground(null);
                searockButton.setBackground(null);


            }
        });

        // Selects the searock overlay, the last handler; its clear list ends with cubeeButton.
        searockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                frameView.setImageResource(R.drawable.searock);
                Drawable highlight = getResources().getDrawable(R.drawable.highlight);
                searockButton.setBackground(highlight);
                banner2Button.setBackground(null);
                bottelButton.setBackground(null);
                bottel2Button.setBackground(null);
                circlewallButton.setBackground(null);
                frame6Button.setBackground(null);
                divaButton.setBackground(null);
                frameButton.setBackground(null);
                orangeButton.setBackground(null);
                buildingButton.setBackground(null);
                circleButton.setBackground(null);
                seacubeButton.setBackground(null);
                seaframeButton.setBackground(null);
                seahartButton.setBackground(null);
                windowButton.setBackground(null);
                newframeButton.setBackground(null);
                popButton.setBackground(null);
                tv1Button.setBackground(null);
                blacktransperentButton.setBackground(null);
                cubeeButton.setBackground(null);


            }
        });




        // Turns touches on the photo into margin moves, scaling and rotation. It keeps the gesture
        // offsets in its own fields and the mode, distance and angle baselines in the activity's
        // fields.
        photoView.setOnTouchListener(new View.OnTouchListener() {
            // Assigned at ACTION_DOWN, which starts every gesture, so ACTION_MOVE always finds it
            // set. It is the photo view's own LayoutParams object, edited in place and passed back
            // through setLayoutParams.
            FrameLayout.LayoutParams lParams;
            int startwidth, startheight;

            // dx and dy hold the finger's offset from the view's margins at ACTION_DOWN. angle
            // holds the rotation change of the current move.
            float dx = 0, dy = 0, x = 0, y = 0,angle=0;


            // Returns true on every path, so the view keeps receiving the later events of the
            // gesture.
            @Override
            public boolean onTouch(View view, final MotionEvent event) {

                final ImageView imageView = (ImageView) view;
                // Relies on photoView holding a BitmapDrawable, which setImageBitmap in onCreate
                // provides.
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                // Smooths the drawn edges, which matters once the photo is rotated or scaled.
                drawable.setAntiAlias(true);
                // Masking strips the pointer-index bits. Example: a second finger going down
                // reports 0x105, and masking yields ACTION_POINTER_DOWN (5), so the case matches
                // whichever finger it was.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    // first pressed gesture
                    case MotionEvent.ACTION_DOWN:
                        lParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                        startwidth = lParams.width;
                        startheight = lParams.height;
                        // Raw screen coordinates are used because the view itself moves, and
                        // view-local coordinates would shift with it. Example: leftMargin 10 and
                        // rawX 110 give dx = 100.
                        dx = event.getRawX() - lParams.leftMargin;
                        dy = event.getRawY() - lParams.topMargin;
                        touchMode = 1;


                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:



                        // A spacing of 10 pixels or less leaves touchMode at 1 from ACTION_DOWN,
                        // so two fingers that close together keep dragging instead of pinching.
                        oldDistance = pointerSpacing(event);
                        if (oldDistance > 10f) {
                              touchMode = 2;
                        }
                        // The angle baseline is taken even when pinch mode is not entered.
                        oldRotation = pointerAngle(event);



                        return true;


                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting either finger stops all changes. The remaining finger does not
                        // resume dragging, because ACTION_DOWN arrives only for the first finger
                        // of a new gesture.
                        touchMode = 0;
                        return true;

                    case MotionEvent.ACTION_MOVE:





                    if (touchMode == 1) {



                        // a pointer was moved
                        x = event.getRawX();
                        // Keeps the finger on the same spot of the photo. Continuing the example,
                        // rawX 160 minus dx 100 puts leftMargin at 60.
                        lParams.leftMargin = (int) (x - dx);

                        y = event.getRawY();
                        lParams.topMargin = (int) (y - dy);

                        lParams.rightMargin = 0;
                        lParams.bottomMargin = 0;
                        lParams.rightMargin = lParams.leftMargin + (5 * lParams.width);
                        lParams.bottomMargin = lParams.topMargin + (10 * lParams.height);
                        imageView.setLayoutParams(lParams);


                    } else if (touchMode == 2 && event.getPointerCount() == 2) {


                        // Rotation is incremental. Example: oldRotation 45 and a new angle of 50
                        // give rotationBy(5), and the next move measures from 50.
                        newRotation = pointerAngle(event);
                        angle = (newRotation - oldRotation);
                        oldRotation = newRotation;

                        x = event.getRawX();
                        y = event.getRawY();


                        // At a spacing of 10 pixels or less, this step does no scaling, but
                        // rotation and repositioning below still run.
                        float newDistance = pointerSpacing(event);
                        if (newDistance > 10f) {
                            // The ratio is against the spacing of the last applied step,
                            // multiplied by the view's current scale. Example: spacing 200 then
                            // 300 at scale 1.0 gives 1.5.
                            float tempScale = newDistance / oldDistance * imageView.getScaleX() ;

                            // keep a minimum scale
                            if (tempScale > 0.6) {
                                // The baseline advances only when a step is accepted. Example: at
                                // scale 0.7, spacing going from 200 to 150 gives 0.75 × 0.7 =
                                // 0.525, which is rejected, so the next ratio still divides by
                                // 200.
                                oldDistance = newDistance;
                                pinchScale = tempScale ;
                                // Scale applies around the view's pivot, which defaults to its
                                // centre. The layout box stays 700 by 700 while the drawn photo
                                // grows or shrinks.
                                imageView.setScaleX(tempScale);
                                imageView.setScaleY(tempScale);
                            }

                        }


                        // A zero duration applies the turn at once. rotationBy adds to the view's
                        // current rotation, so small per-move deltas build up to the total twist.
                        imageView.animate()
                                .rotationBy(angle)
                                .setDuration(0)
                                .setInterpolator(new LinearInterpolator())
                                .start();


                        // getRawX and getRawY report the first pointer, so during a two-finger
                        // gesture the photo keeps following that finger with the offset taken at
                        // ACTION_DOWN.
                        x = event.getRawX();
                        lParams.leftMargin = (int) (x - dx + (pinchScale));

                        y = event.getRawY();
                        lParams.topMargin = (int) (y - dy + (pinchScale));

                        lParams.rightMargin = 0;
                        lParams.bottomMargin = 0;
                        lParams.rightMargin = lParams.leftMargin + (5 * lParams.width);
                        lParams.bottomMargin = lParams.topMargin + (10 * lParams.height);
                        // setLayoutParams requests a new layout pass, which is what makes the
                        // changed margins take effect on screen.
                        imageView.setLayoutParams(lParams);


                    }
                    // ACTION_MOVE has no break and ends here. ACTION_UP and ACTION_CANCEL also
                    // land here, leaving touchMode, scale and rotation as they are until the next
                    // ACTION_DOWN.
                    default:
                        return true;


                }
                // Reached only from ACTION_DOWN's break; every other case returns earlier.
                return true;


            }

        });




    }
}
