/*
 * Holds the wrapped content at index 0 and at most one state view above it. show removes any
 * earlier state view, then either reveals the content when the state returns a null view, or hides
 * the content and adds the new page.
 */
package jeez.pms.view.statepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps a content view and shows either that content (SuccessState) or a state page in its place.
 * Made by MultiStatePage.bindMultiState.
 */
public class MultiStateContainer extends FrameLayout {
    private View contentView;
    private View stateView;

    MultiStateContainer(Context context) {
        super(context);
    }

    void setContentView(View contentView) {
        this.contentView = contentView;
        // Index 0 keeps the content beneath any state view added later.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * setContentView must run before show, since show always touches contentView.
     */
    public void show(MultiState state) {
        if (stateView != null) {
            removeView(stateView);
            stateView = null;
        }
        View view = state.onCreateView(LayoutInflater.from(getContext()), this);
        if (view == null) {
            contentView.setVisibility(VISIBLE);
        } else {
            contentView.setVisibility(GONE);
            stateView = view;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
