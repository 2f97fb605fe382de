package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitevia.imps.text.PointLengthFilter;

import jeez.pms.view.KeyboardTextView;
import jeez.pms.widget.splitview.SplitInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The input views that decide what the entry (J8) and charge (J9, J11) jobs send. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    private static KeyboardTextView key(View view, String label) {
        if (view instanceof KeyboardTextView && label.equals(((TextView) view).getText().toString())) {
            return (KeyboardTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                KeyboardTextView found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void plateKeyboardsBuildThePlateText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        SplitInputView plate = new SplitInputView(activity);
        activity.setContentView(plate);
        String[] typed = new String[1];
        plate.setOnItemTextListener(new SplitInputView.OnItemTextListener() {
            @Override
            public void onClickItem(TextView currentView) {
            }

            @Override
            public void onTextChange(String text) {
                typed[0] = text;
            }
        });
        plate.findViewById(R.id.tvOne).performClick();
        // The province keyboard fills the first cell, then the letter and digit keyboard the next ones.
        for (String label : new String[]{"粤", "B", "1", "2", "3", "4", "5"}) {
            key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        }
        assertEquals("粤B12345", typed[0]);
        key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D").performClick();
        assertEquals("粤B12345D", typed[0]);
    }

    @Test
    public void amountsKeepTwoDecimals() {
        EditText amount = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        amount.setFilters(new InputFilter[]{new PointLengthFilter(2)});
        for (String c : new String[]{"1", "2", ".", "3", "4", "5"}) {
            amount.getText().append(c);
        }
        assertEquals("12.34", amount.getText().toString());
        amount.getText().insert(0, "9");
        assertEquals("912.34", amount.getText().toString());
        amount.setText("");
        amount.getText().append(".");
        assertEquals("0.", amount.getText().toString());
        amount.setText("1.2345");
        assertEquals("1.23", amount.getText().toString());
        // With one decimal full, integer digits can still be typed before the dot.
        amount.setFilters(new InputFilter[]{new PointLengthFilter(1)});
        amount.setText("3.4");
        amount.getText().insert(0, "5");
        assertEquals("53.4", amount.getText().toString());
    }
}
