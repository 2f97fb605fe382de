/*
 * Image view that clips its drawing to a rounded rectangle. The corner radius comes from the
 * clipRoundRadius attribute and defaults to 15 dp. onLayout caches the view size, and onDraw
 * builds the outline path from it before the normal image drawing. Below API 18 the view draws in
 * a software layer, because Canvas.clipPath is not supported with hardware acceleration on those
 * versions.
 */
package jeez.pms.widget.roundimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.mitevia.ipms.R;

import jeez.pms.utils.ScreenUtils;

public class ClipPathRoundImageView extends AppCompatImageView {
    Path path = new Path();
    float width, height;
    private int mRoundRadius;

    public ClipPathRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipPathRoundImageView);
        // getDimension returns pixels, and the default is converted from dp, so mRoundRadius is in
        // pixels. The cast drops any fraction.
        mRoundRadius = (int) a.getDimension(R.styleable.ClipPathRoundImageView_clipRoundRadius, ScreenUtils.dp2px(15));
        a.recycle();
    }

    public ClipPathRoundImageView(Context context) {
        this(context, null);
    }

    public ClipPathRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Views no larger than the radius in either direction are drawn unclipped. Corners are
        // quadratic curves controlled by the rectangle corners, not circular arcs. For example,
        // width 100 and radius 15 give a top edge from x 15 to 85, then a curve controlled by
        // (100, 0) ending at (100, 15).
        if (width > mRoundRadius && height > mRoundRadius) {
            path.reset();
            path.moveTo(mRoundRadius, 0);
            path.lineTo(width - mRoundRadius, 0);
            path.quadTo(width, 0, width, mRoundRadius);
            path.lineTo(width, height - mRoundRadius);
            path.quadTo(width, height, width - mRoundRadius, height);
            path.lineTo(mRoundRadius, height);
            path.quadTo(0, height, 0, height - mRoundRadius);
            path.lineTo(0, mRoundRadius);
            path.quadTo(0, 0, mRoundRadius, 0);
            // Clipping before super.onDraw keeps the image drawing inside the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
