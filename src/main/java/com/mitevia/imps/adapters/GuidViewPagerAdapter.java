/*
 * Serves an already-built list of views as pager pages. instantiateItem adds the view for a
 * position to the container and returns the view itself as the page key. isViewFromObject
 * therefore compares by identity, and destroyItem takes that same view off the container.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of the guide screen, one view each.
 */
public class GuidViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    /**
     * The context is not needed by the pages, which are already built.
     */
    public GuidViewPagerAdapter(List<View> views, Context context) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        // Each view belongs to one page, so it must not already have a parent when it is added
        // here.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
