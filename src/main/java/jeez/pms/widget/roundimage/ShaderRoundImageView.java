package jeez.pms.widget.roundimage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners; uses the clip-path rounding of ClipPathRoundImageView (radius
 * from the same attribute, 15 dp by default).
 */
public class ShaderRoundImageView extends ClipPathRoundImageView {

    public ShaderRoundImageView(Context context) {
        // Adds no drawing of its own. All rounding comes from the superclass.
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public ShaderRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
