/*
 * A page state that builds no view of its own, with a static factory that returns it.
 */
package jeez.pms.view.statepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the original content.
 */
public class SuccessState extends MultiState {

    /**
     * Each call builds a new instance; none is cached or shared.
     */
    public static SuccessState newInstance() {
        return new SuccessState();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }
}
