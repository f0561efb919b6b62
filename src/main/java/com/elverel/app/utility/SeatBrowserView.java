/*
 * Draws the seat-table picture stretched to fill the view and, while isMagnifying is set, the oval
 * lens drawable on top of it. setBitmap swaps the picture and the lens shader together, and the
 * public fields hold the sizes and scale that lens placement works from.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

/**
 * The whole seat map at a glance (a picture of the seat table, fitted to the view), with a
 * magnifier over the point the member touches: the seat screen's updateMagnifier places the lens
 * (magnifierDrawable, whose shader shows the picture shifted by shaderMatrix) at touchX/touchY.
 */
public class SeatBrowserView extends View {
    public int touchX;
    public int touchY;
    /** The size of the frame the member touches in. */
    public int frameWidth;
    public int frameHeight;
    /** The picture's pixels per pixel of this view, across. */
    public float scaleX;
    public float bitmapWidth;
    public float bitmapHeight;
    public final Matrix shaderMatrix = new Matrix();
    public ShapeDrawable magnifierDrawable = new ShapeDrawable(new OvalShape());
    /** Whether the lens shows (while a finger is down). */
    public boolean isMagnifying;
    private Bitmap bitmap;
    private final Rect destination = new Rect();

    public SeatBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 1x1 placeholder shader lets the lens draw before any picture is set.
        magnifierDrawable.getPaint().setShader(new BitmapShader(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    /** Shows this picture of the seat table; the lens shows it at full size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // A null picture sets both sizes to zero but keeps the lens's earlier shader.
        bitmapWidth = bitmap == null ? 0 : bitmap.getWidth();
        bitmapHeight = bitmap == null ? 0 : bitmap.getHeight();
        if (bitmap != null) {
            // CLAMP repeats the edge pixels, so a lens near the border does not show the picture
            // tiled.
            magnifierDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        // A null source rectangle draws the whole picture into the view's full bounds, so its
        // aspect ratio follows the view's.
        destination.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, destination, null);
        // Drawn after the picture so that the lens covers it.
        if (isMagnifying) magnifierDrawable.draw(canvas);
    }
}
