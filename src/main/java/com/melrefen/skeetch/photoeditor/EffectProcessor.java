/*
 * Turns one source bitmap into a pencil-sketch style image: the picture is desaturated, a
 * colour-inverted copy of it is blurred with RenderScript, and the blurred copy is colour-dodged
 * back over the desaturated one. The Builder captures the Context that the blur needs and the
 * source bitmap. applyEffect picks one chain of these steps by option index and keeps each stage
 * in a field. blendBitmaps walks both bitmaps' pixels in step and calls blendChannel for each
 * colour channel.
 */
package com.melrefen.skeetch.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.nio.IntBuffer;

public class EffectProcessor
{
    private Context context;
    private Bitmap sourceBitmap;
    /**
     * Stages of the most recent applyEffect call; options other than 0, 1 and 2 set only result,
     * so the other three keep values from an earlier call.
     */
    private Bitmap saturated, inverted, blurred, result;
    private EffectProcessor(Builder builder)
    {
        context = builder.context;
        sourceBitmap = builder.bitmap;
    }

    // Colour-dodge blend of a single channel
    private int blendChannel(int base, int blend, float alpha)
    {
        float p1 = base, p2 = blend;
        // Division binds tighter than the shift, so the base is shifted by (int)(8 * alpha) / 100
        // bits, which is 8 for alpha 100, multiplying it by 256 before dividing by the inverted
        // blend. Base 100 over blend 0 gives 25600 / 255, about 100; base 128 over blend 200 gives
        // 32768 / 55, about 596, clamped to 255. A blend of exactly 255 returns 255 without
        // dividing, so the divisor is never zero.
        return (int) (p2 != 255.0f ? Math.min(255.0f, ((long) p1 << ((int) (8.0f * alpha)) / 100) / (255.0f - p2)) : p2);

    }
    /**
     * Draws src through a saturation colour matrix onto a new ARGB_8888 bitmap of the same size;
     * value is a percentage, so 100 keeps the colours and 0 gives greyscale.
     */
    private Bitmap adjustSaturation(Bitmap src, float value)
    {
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(value / 100.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }
    static Bitmap invertBitmap(Bitmap src, float value)
    {
        // Each colour channel becomes 255 minus itself, and alpha is multiplied by value / 100, so
        // 100 keeps the source alpha and 1 leaves 1% of it.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, value / 100.0f, 0
                });

        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);

        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColorFilter(f);
        canvas.drawBitmap(src, 0, 0, paint);
        return bitmap;
    }
    private Bitmap blurBitmap(Bitmap srcBitmap, float value)
    {
        // The radius is 25 * value / 100, so 100 gives 25 and 1 gives 0.25. Any exception,
        // including one for a radius the intrinsic rejects, lands in the catch, which destroys the
        // context and returns srcBitmap itself, unblurred.
        RenderScript rs = null;
        try
        {
            rs = RenderScript.create(context);

            //Create allocation from Bitmap
            Allocation allocation = Allocation.createFromBitmap(rs, srcBitmap);

            Element element = Element.U8_4(rs);

            //Create blur script
            ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, element);

            //Set blur radius (maximum 25.0)
            scriptIntrinsicBlur.setRadius(25.0f * (value) / 100.0f);

            //Set input for script
            scriptIntrinsicBlur.setInput(allocation);

            //Call script for output allocation
            Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Allocation allocationOut = Allocation.createFromBitmap(rs, bitmap);
            scriptIntrinsicBlur.forEach(allocationOut);

            //Copy script result ito bitmap
            allocationOut.copyTo(bitmap);

            //Destroy everything to free memory
            rs.destroy();

            return bitmap;
        }
        catch (Exception ex)
        {
            if (rs != null) rs.destroy();
            return srcBitmap;
        }
    }

    public Bitmap applyEffect(int option, int settingValue)
    {

        // Option 0 lowers saturation as settingValue rises (101 - 100 leaves 1%) and uses
        // settingValue as the inverted copy's alpha percentage. Option 1 keeps full colour and
        // scales both that alpha and the blur radius by it. Option 2 lowers saturation the same
        // way but blends a barely visible, barely blurred inverted copy.
        switch (option)
        {
            case 0:
                saturated = adjustSaturation(sourceBitmap, 101 - settingValue);
                inverted = invertBitmap(saturated, settingValue);
                blurred = blurBitmap(inverted, 100);
                result = blendBitmaps(blurred, saturated, 100);
                break;
            case 1:
                saturated = adjustSaturation(sourceBitmap, 100);
                inverted = invertBitmap(saturated, settingValue);
                blurred = blurBitmap(inverted, settingValue);
                result = blendBitmaps(blurred, saturated, 100);
                break;
            case 2:
                saturated = adjustSaturation(sourceBitmap, 101 - settingValue);
                inverted = invertBitmap(saturated, 1);
                blurred = blurBitmap(inverted, 1);
                result = blendBitmaps(blurred, saturated, 100);
                break;
            case 3:
                // Options 3 to 10 and any other value return the source bitmap object itself.
                result=sourceBitmap;
                break;
            case 4:
                result=sourceBitmap;
                break;
            case 5:
                result = sourceBitmap;
                break;
            case 6:
                result = sourceBitmap;
                break;
            case 7:
               result=sourceBitmap;
                break;
            case 8:
                result=sourceBitmap;
                break;
            case 9:
               result=sourceBitmap;
                break;
            case 10:
               result=sourceBitmap;
                break;
                default:
                    result=sourceBitmap;
        }

        return result;

    }


    /**
     * Works on copies: the mutable target copy receives the result and is returned, and the source
     * copy is recycled at the end, so neither argument is changed.
     */
    public Bitmap blendBitmaps(Bitmap targetBitmap, Bitmap pixelSource, float alpha)
    {
        targetBitmap = targetBitmap.copy(Bitmap.Config.ARGB_8888, true);
        pixelSource = pixelSource.copy(Bitmap.Config.ARGB_8888, false);

        IntBuffer targetBuffer = IntBuffer.allocate(targetBitmap.getWidth() * targetBitmap.getHeight());
        targetBitmap.copyPixelsToBuffer(targetBuffer);
        // copyPixelsToBuffer leaves the position at the end, so rewinding makes get start at the
        // first pixel.
        targetBuffer.rewind();

        IntBuffer pixelSourceBuffer = IntBuffer.allocate(pixelSource.getWidth() * pixelSource.getHeight());
        pixelSource.copyPixelsToBuffer(pixelSourceBuffer);
        pixelSourceBuffer.rewind();

        IntBuffer resultPixels = IntBuffer.allocate(targetBitmap.getWidth() * targetBitmap.getHeight());
        resultPixels.rewind();

        // The loop runs once per target pixel and reads one source pixel each time, so pixelSource
        // must hold at least as many pixels; in applyEffect both come from bitmaps of the source's
        // size.
        while (resultPixels.position() < resultPixels.limit())
        {
            int sourcePixel = pixelSourceBuffer.get();
            int targetPixel = targetBuffer.get();

            // The pixelSource channels are the base of the dodge, and the target channels blend
            // over them.
            int sourceRed = Color.red(sourcePixel);
            int sourceGreen = Color.green(sourcePixel);
            int sourceBlue = Color.blue(sourcePixel);

            int targetRed = Color.red(targetPixel);
            int targetGreen = Color.green(targetPixel);
            int targetBlue = Color.blue(targetPixel);

            targetRed = blendChannel(sourceRed, targetRed, alpha);
            targetGreen = blendChannel(sourceGreen, targetGreen, alpha);
            targetBlue = blendChannel(sourceBlue, targetBlue, alpha);

            // Output alpha is (int)(alpha * 255) / 100, so the alpha of 100 that applyEffect
            // passes gives 255, fully opaque.
            targetPixel = Color.argb((int) (alpha * 255) / 100, targetRed, targetGreen, targetBlue);

            resultPixels.put(targetPixel);
        }
        // put has moved the position to the limit; rewinding lets copyPixelsFromBuffer read from
        // the first pixel.
        resultPixels.rewind();
        targetBitmap.copyPixelsFromBuffer(resultPixels);
        pixelSource.recycle();

        return targetBitmap;

    }
    public static class Builder
    {
        private Bitmap bitmap;
        private Context context;
        public Builder(Context ctx, Bitmap source)
        {
            this.context = ctx;
            this.bitmap = source;
        }
        public EffectProcessor build()
        {
            return new EffectProcessor(this);
        }
    }
}
