package jeez.pms.view.statepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page state that MultiStateContainer shows.
 */
public abstract class MultiState {

    /**
     * Builds the view of this state, or returns null to show the original content.
     */
    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
}
