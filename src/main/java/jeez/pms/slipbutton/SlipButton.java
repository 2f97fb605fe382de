/*
 * A toggle switch drawn on a canvas. performClick flips the checked flag, redraws, and passes the
 * listener's name and the new state to the listener. onMeasure picks a default size, and onDraw
 * sets the track colour and knob position from the flag.
 */
package jeez.pms.slipbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a knob on the left (off) or right (on). A tap toggles it
 * and reports the new state to the OnChangedListener.
 */
public class SlipButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Label handed back unchanged with each change, so one listener can tell switches apart.
     */
    private String name;
    private OnChangedListener listener;

    public SlipButton(Context context) {
        this(context, null);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable lets a tap reach performClick, where the toggle happens.
        setClickable(true);
    }

    public void setOnChangedListener(String name, OnChangedListener listener) {
        this.name = name;
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so the listener receives the new value.
        checked = !checked;
        invalidate();
        if (listener != null) {
            listener.OnChanged(name, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 48 x 26 dp unless the layout gives a size.
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height gives fully rounded ends; for example, 26 dp at density 2 gives h 52, r
        // 26 and a knob radius of 20.8 px.
        float r = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(checked ? 0xFF1A65EE : 0xFFCCCCCC);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits r from the left edge when off and r from the right edge when on.
        canvas.drawCircle(checked ? w - r : r, r, r * 0.8f, paint);
    }
}
