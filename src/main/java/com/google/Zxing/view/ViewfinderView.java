/*
 * Draws the scan frame on top of the preview. On every onDraw the square is worked out again from
 * the view's current size; four translucent strips then darken everything around it, and finally
 * the square's outline is stroked in green.
 */
package com.google.Zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scan frame over the camera preview: a dim mask around a clear square in the middle.
 */
public class ViewfinderView extends View {

    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black.
        maskPaint.setColor(0x60000000);
        framePaint.setColor(Color.GREEN);
        framePaint.setStyle(Paint.Style.STROKE);
        // A stroke 2 dp wide, converted to pixels for this screen.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example: a 1080×1920 view gives size 810, left 135, top 555.
        int size = Math.min(width, height) * 3 / 4;
        int left = (width - size) / 2;
        int top = (height - size) / 2;
        frame.set(left, top, left + size, top + size);
        // Top and bottom strips span the full width; the side strips cover only the frame's
        // height, so no strips overlap.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
