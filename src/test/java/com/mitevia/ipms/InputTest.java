/*
 * Exercises the app's custom input widgets on plain Robolectric activities, with no server
 * involved. It covers the plate keyboards behind SplitInputView, the decimal limit of
 * PointLengthFilter, the key geometry of the keyboards, the EditDownList drop-down, a custom view
 * inside CommonDialog, and ExpandableLayout collapsing and expanding. Keyboards opened from the
 * plate are reached through ShadowDialog.getLatestDialog, so each lookup relies on a click having
 * just shown that dialog. The recursive key helper finds a key by its label anywhere under a view.
 */
package com.mitevia.ipms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.imps.beans.DownEntity;
import com.mitevia.imps.text.PointLengthFilter;

import jeez.pms.view.ChineseKeyboard;
import jeez.pms.view.CommonDialog;
import jeez.pms.view.EditDownList;
import jeez.pms.view.KeyboardTextView;
import jeez.pms.view.NumberKeyboard;
import jeez.pms.widget.expandable.ExpandableLayout;
import jeez.pms.widget.splitview.SplitInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The input views that decide what the entry (J8) and charge (J9, J11) jobs send, and the views no job shows. */
@RunWith(RobolectricTestRunner.class)
public class InputTest {

    /**
     * Depth-first search for the first KeyboardTextView whose text equals label. It returns null
     * when nothing matches, so a missing label surfaces as a NullPointerException at the caller's
     * performClick.
     */
    private static KeyboardTextView key(View view, String label) {
        if (view instanceof KeyboardTextView && label.equals(((TextView) view).getText().toString())) {
            return (KeyboardTextView) view;
        }
        // Only ViewGroups are descended into; a leaf that did not match above falls through to
        // null.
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
        // The app theme is set before the views are constructed, so they are built under it.
        activity.setTheme(R.style.AppTheme);
        SplitInputView plate = new SplitInputView(activity);
        activity.setContentView(plate);
        // A one-element array lets the anonymous listener store the latest text, since a captured
        // local must be effectively final.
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
        // Clicking the first cell opens the keyboard in a dialog, which the loop below reaches
        // through the latest shown dialog.
        plate.findViewById(R.id.tvOne).performClick();
        // The province keyboard fills the first cell, then the letter and digit keyboard the next ones.
        for (String label : new String[]{"粤", "B", "1", "2", "3", "4", "5"}) {
            // The latest dialog is looked up again for every key, so the loop follows whichever
            // keyboard dialog is newest after each press.
            key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        }
        assertEquals("粤B12345", typed[0]);
        // An eighth character is still accepted after the seven-character plate, giving
        // "粤B12345D".
        key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "D").performClick();
        assertEquals("粤B12345D", typed[0]);
    }

    @Test
    public void amountsKeepTwoDecimals() {
        EditText amount = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
        // Two decimal places: in the loop below, the "5" typed after "12.34" is dropped.
        amount.setFilters(new InputFilter[]{new PointLengthFilter(2)});
        for (String c : new String[]{"1", "2", ".", "3", "4", "5"}) {
            amount.getText().append(c);
        }
        assertEquals("12.34", amount.getText().toString());
        // Inserting before the dot is not limited by the decimal count, so "9" becomes a new
        // leading integer digit.
        amount.getText().insert(0, "9");
        assertEquals("912.34", amount.getText().toString());
        amount.setText("");
        // A dot typed into an empty field is turned into "0.".
        amount.getText().append(".");
        assertEquals("0.", amount.getText().toString());
        // setText passes through the filters too, so "1.2345" is cut to "1.23".
        amount.setText("1.2345");
        assertEquals("1.23", amount.getText().toString());
        // With one decimal full, integer digits can still be typed before the dot.
        amount.setFilters(new InputFilter[]{new PointLengthFilter(1)});
        amount.setText("3.4");
        amount.getText().insert(0, "5");
        assertEquals("53.4", amount.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void keyboardsShowNoWidthToastAndLineUpTheSwitchKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        // Both keyboards are built directly with null attributes; the toast assertion checks that
        // neither construction shows a toast.
        new NumberKeyboard(activity, null);
        ChineseKeyboard keyboard = new ChineseKeyboard(activity, null);
        assertNull(ShadowToast.getLatestToast());
        SplitInputView plate = new SplitInputView(activity);
        activity.setContentView(plate);
        plate.findViewById(R.id.tvOne).performClick();
        // The directly built ChineseKeyboard and the keyboard in the dialog opened by the plate
        // cell are checked by the same rule. Row 0's first child is a normal key, and row 3's
        // first child is the switch key.
        for (LinearLayout rows : new LinearLayout[]{keyboard.findViewById(R.id.ll), ShadowDialog.getLatestDialog().findViewById(R.id.ll)}) {
            LinearLayout.LayoutParams key = (LinearLayout.LayoutParams) ((LinearLayout) rows.getChildAt(0)).getChildAt(0).getLayoutParams();
            // For example, a key 40 wide with a right margin of 4 requires the switch key's left
            // margin plus width to equal 84.
            LinearLayout.LayoutParams icon = (LinearLayout.LayoutParams) ((LinearLayout) rows.getChildAt(3)).getChildAt(0).getLayoutParams();
            // the switch key ends where the second key of the first row ends, with its gap
            assertEquals(key.width * 2 + key.rightMargin, icon.leftMargin + icon.width);
        }
    }

    @Test
    public void dropDownListOpensOnceDataArrivesAndRemovesOnlyKeyedRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditDownList list = new EditDownList(activity);
        activity.setContentView(list);
        // This first click happens while dataSource is still unset; the list only has to open
        // after the click that follows the data.
        list.imageView.performClick();
        list.dataSource = new ArrayList<>();
        // One row has key "A" and the other has an empty key.
        for (String key : new String[]{"A", ""}) {
            DownEntity entry = new DownEntity();
            entry.setKey(key);
            list.dataSource.add(entry);
        }
        list.imageView.performClick();
        assertNotNull(list.downAdapter);
        Object[] removed = new Object[1];
        // The listener records the params of any removal it is told about.
        list.OnListItemRemoveListener.addListener((source, params) -> removed[0] = params);
        // Row 1 is bound into the view made for row 0, so the recycled view has to be rebound.
        // Clicking the cross on that empty-key row must not reach the listener, so removed[0]
        // stays null.
        View row = list.downAdapter.getView(1, list.downAdapter.getView(0, null, null), null);
        row.findViewById(R.id.iv_cross).performClick();
        assertNull(removed[0]);
    }

    @Test
    public void dialogTakesACustomView() {
        // The button callbacks are left empty because only the content area is checked.
        CommonDialog dialog = new CommonDialog(Robolectric.buildActivity(Activity.class).setup().get(), "内容", "确定", "取消") {
            @Override
            public void onBtnLeftClick() {
            }

            @Override
            public void onBtnRightClick() {
            }
        };
        TextView custom = new TextView(dialog.getContext());
        dialog.addContentView(custom);
        // A non-null parent shows the custom view was attached inside the dialog.
        assertNotNull(custom.getParent());
    }

    @Test
    public void expandableLayoutExpandsAgainAfterACollapse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableLayout box = new ExpandableLayout(activity);
        // The single 100-pixel child fixes the expanded height.
        box.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Idling runs the first layout, so the expanded height is measured before the first
        // toggle.
        shadowOf(Looper.getMainLooper()).idle();
        box.toggle();
        // One second of looper time lets the collapse finish, leaving a height of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, box.getLayoutParams().height);
        box.toggle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The second toggle restores the child's 100 pixels, so expanding still works after a
        // collapse.
        assertEquals(100, box.getLayoutParams().height);
    }
}
