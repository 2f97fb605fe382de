package jeez.pms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of the old pull-to-refresh layouts; nothing is called on it beyond layout.
 */
public class PullToRefreshView extends LinearLayout {

    public PullToRefreshView(Context context) {
        super(context);
    }

    /**
     * This constructor is the one that layout inflation uses.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
