package jeez.pms.view.statepage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Puts a MultiStateContainer in place of a view, so the view's area can show state pages.
 */
public class MultiStatePage {

    /**
     * Wraps the view in a container that takes its place (same index and layout params) in its parent.
     */
    public static MultiStateContainer bindMultiState(View targetView) {
        MultiStateContainer container = new MultiStateContainer(targetView.getContext());
        // A target without a parent is only wrapped, and the caller must attach the returned
        // container.
        ViewParent p = targetView.getParent();
        if (p instanceof RefreshLayout) {
            // SmartRefreshLayout keeps its own reference to its content view: swap the content
            // through its API, which also removes the target.
            ((RefreshLayout) p).setRefreshContent(container);
        } else if (p instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) p;
            // Index and params are read before removal, so the container takes the same slot and
            // size.
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            parent.addView(container, index, params);
        }
        // Done after the swap, because the target must have no parent when the container adds it.
        container.setContentView(targetView);
        return container;
    }

    /**
     * Wraps the activity's content view (the child of android.R.id.content).
     */
    public static MultiStateContainer bindMultiState(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of android.R.id.content is the layout that the activity set with
        // setContentView.
        return bindMultiState(content.getChildAt(0));
    }
}
