package com.mitevia.ipms.fragment;

import android.app.Fragment;
import android.widget.ImageView;

/**
 * Tab 1 of Sliding_Main's content; Sliding_Main hides its head image while the menu is open.
 */
public class TabFragment_1 extends Fragment {
    /**
     * Never assigned in this class; it stays null until another class sets it.
     */
    public static ImageView iv_head;
}
