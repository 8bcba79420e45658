// Small working replacement for the crop control library that no registry here serves. It shows a
// bitmap with a crop window over it; a drag moves the window's nearest edge or corner, the window
// stays square while the aspect ratio is fixed, and getCroppedImage() returns the pixels inside it.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView
{
    public enum Guidelines
    {
        /**
         * Only OFF and ON exist here. The library also has ON_TOUCH, which shows the lines only
         * while the window is touched.
         */
        OFF, ON
    }

    private Bitmap bitmap;
    /** The crop window in bitmap pixels. */
    private final RectF window = new RectF();
    private boolean fixedAspectRatio;
    private Guidelines guidelines = Guidelines.OFF;
    /** The dragged handle: column 0 left, 1 middle, 2 right; row 0 top, 1 middle, 2 bottom. */
    private int dragColumn, dragRow;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    /** Shows the bitmap with the crop window reset to the whole image. */
    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);
        bitmap = bm;
        window.set(0, 0, bm.getWidth(), bm.getHeight());
        setFixedAspectRatio(fixedAspectRatio);
    }

    /** Turning it on shrinks the longer side of the window around its centre. */
    public void setFixedAspectRatio(boolean fixed)
    {
        fixedAspectRatio = fixed;
        if (fixed && bitmap != null)
        {
            float half = Math.min(window.width(), window.height()) / 2;
            window.set(window.centerX() - half, window.centerY() - half, window.centerX() + half, window.centerY() + half);
        }
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines)
    {
        this.guidelines = guidelines;
        invalidate();
    }

    public Bitmap getCroppedImage()
    {
        int left = Math.round(window.left), top = Math.round(window.top);
        return Bitmap.createBitmap(bitmap, left, top, Math.round(window.right) - left, Math.round(window.bottom) - top);
    }

    /** Maps bitmap pixels to view coordinates. */
    private Matrix bitmapToView()
    {
        Matrix matrix = new Matrix();
        matrix.setScale((float) getDrawable().getIntrinsicWidth() / bitmap.getWidth(),
                (float) getDrawable().getIntrinsicHeight() / bitmap.getHeight());
        matrix.postConcat(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (bitmap == null)
        {
            return;
        }
        RectF shown = new RectF();
        bitmapToView().mapRect(shown, window);
        canvas.drawRect(shown, paint);
        if (guidelines == Guidelines.ON)
        {
            for (int i = 1; i < 3; i++)
            {
                float x = shown.left + shown.width() * i / 3, y = shown.top + shown.height() * i / 3;
                canvas.drawLine(x, shown.top, x, shown.bottom, paint);
                canvas.drawLine(shown.left, y, shown.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (bitmap == null)
        {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        Matrix viewToBitmap = new Matrix();
        bitmapToView().invert(viewToBitmap);
        viewToBitmap.mapPoints(point);
        float x = Math.max(0, Math.min(bitmap.getWidth(), point[0]));
        float y = Math.max(0, Math.min(bitmap.getHeight(), point[1]));
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            pickHandle(x, y);
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE)
        {
            drag(x, y);
            invalidate();
        }
        return true;
    }

    /** Picks the corner or edge middle of the window nearest to the touch. */
    private void pickHandle(float x, float y)
    {
        float nearest = Float.MAX_VALUE;
        for (int row = 0; row < 3; row++)
        {
            for (int column = 0; column < 3; column++)
            {
                float dx = window.left + window.width() * column / 2 - x;
                float dy = window.top + window.height() * row / 2 - y;
                // The middle handle is never picked, so the window is never moved as a whole,
                // unlike the library, where a drag inside it moves the window.
                if ((row != 1 || column != 1) && dx * dx + dy * dy < nearest)
                {
                    nearest = dx * dx + dy * dy;
                    dragColumn = column;
                    dragRow = row;
                }
            }
        }
    }

    /** Moves the dragged edges to the touch, keeping the window at least one pixel wide. */
    private void drag(float x, float y)
    {
        if (dragColumn == 0) window.left = Math.min(x, window.right - 1);
        if (dragColumn == 2) window.right = Math.max(x, window.left + 1);
        if (dragRow == 0) window.top = Math.min(y, window.bottom - 1);
        if (dragRow == 2) window.bottom = Math.max(y, window.top + 1);
        if (!fixedAspectRatio)
        {
            return;
        }
        // A dragged edge sets the side, as far as the image allows the other way; a corner takes
        // the shorter side. The edges opposite the handle stay where they are.
        float side = Math.min(window.width(), window.height());
        if (dragRow == 1) side = Math.min(window.width(), bitmap.getHeight() - window.top);
        if (dragColumn == 1) side = Math.min(window.height(), bitmap.getWidth() - window.left);
        if (dragColumn == 0) window.left = window.right - side;
        else window.right = window.left + side;
        if (dragRow == 0) window.top = window.bottom - side;
        else window.bottom = window.top + side;
    }
}
