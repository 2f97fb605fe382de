/*
 * A checkmark view. The constructor sets a round-capped stroke paint scaled to density, onMeasure
 * defaults to a square, and onDraw rebuilds a two-segment path from fractions of the current size
 * on every draw.
 */
package jeez.pms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small checkmark drawn with a stroke.
 */
public class CheckView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        paint.setColor(0xFF1A65EE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp, so at density 3 it is 6 px wide.
        paint.setStrokeWidth(2 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 16dp square unless the layout gives a size.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Reset clears the previous draw's segments before the path is rebuilt.
        path.reset();
        // Points are fractions of width and height, so the mark scales with the view; at 32 px
        // square it runs from (4.8, 16) to (13.44, 24) to (27.2, 8.96).
        path.moveTo(w * 0.15f, h * 0.5f);
        path.lineTo(w * 0.42f, h * 0.75f);
        path.lineTo(w * 0.85f, h * 0.28f);
        canvas.drawPath(path, paint);
    }
}
