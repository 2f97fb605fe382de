/*
 * Spinner adapter over ContentValue entries that shows each entry's text on a reused TextView and
 * attaches the entry's tag to that view. The constructor ignores textViewResourceId and gives
 * ArrayAdapter the platform simple_spinner_dropdown_item layout. Only the closed-spinner view is
 * overridden; drop-down rows come from ArrayAdapter using that layout and getItem, which here
 * returns the text.
 */
package com.mitevia.imps.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitevia.imps.beans.ContentValue;
import com.mitevia.ipms.R;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter {

    public List<ContentValue> list = null;

    Context cxt = null;

    /**
     * list holds the same reference passed to super, so ArrayAdapter and this class read one list.
     */
    public SpinnerAdapter(Context context, int textViewResourceId, List<ContentValue> objects) {
        super(context, android.R.layout.simple_spinner_dropdown_item, objects);
        cxt = context;
        list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(cxt).inflate(R.layout.spinner_item, null);
        }

        // Casts the whole inflated view, so spinner_item must have a TextView as its root or this
        // throws ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setTextSize(15);
        textView.setTextColor(Color.parseColor("#282828"));

        if (list != null && list.size() > 0 && position < list.size()) {
            ContentValue item = list.get(position);
            if (item != null) {
                textView.setText(item.getText());
                // Keeps the entry's tag on the displayed view, so the value travels with the text
                // shown.
                textView.setTag(item.getTag());
            }
        }
        return convertView;
    }

    @Override
    public String getItem(int position) {
        // Returns the display text, not the ContentValue, and throws if the entry at position is
        // null.
        return list.get(position).getText();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
