package com.google.Zxing.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Second scan frame of the capture layout; draws the same mask and frame as ViewfinderView.
 */
public class ViewfinderView2 extends ViewfinderView {

    /**
     * All drawing is inherited from ViewfinderView.
     */
    public ViewfinderView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
