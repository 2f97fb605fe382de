/*
 * A ProgressBar made indeterminate on every construction, because the one-argument constructor
 * chains to the two-argument one.
 */
package jeez.pms.widget.sprite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner of the loading state page.
 */
public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
