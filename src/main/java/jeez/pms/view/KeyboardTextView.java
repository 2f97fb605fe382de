package jeez.pms.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mitevia.ipms.R;

/**
 * Key cap of the licence-plate keyboards. It carries its own LinearLayout.LayoutParams, so the
 * size and margins set before addView() are the ones the row uses.
 */
public class KeyboardTextView extends AppCompatTextView {
    /**
     * One params object per key; the setters below change it in place.
     */
    private final LinearLayout.LayoutParams params =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public KeyboardTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        setTextColor(ContextCompat.getColor(context, R.color.tgray));
        setBackgroundResource(R.drawable.selector_bg_keyboard_letter);
        // Set here so that addView keeps these params instead of making default ones.
        setLayoutParams(params);
    }

    /**
     * Gap in px to the next key.
     */
    public void setRightMargin(int margin) {
        params.rightMargin = margin;
        // Set again after each change, so a key already in a row is laid out anew.
        setLayoutParams(params);
    }

    /**
     * Gap in px on both sides of the key.
     */
    public void setHorizontalMargin(int margin) {
        params.leftMargin = margin;
        params.rightMargin = margin;
        setLayoutParams(params);
    }

    /**
     * Key size in px.
     */
    public void setWidthAndHeight(int width, int height) {
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }
}
