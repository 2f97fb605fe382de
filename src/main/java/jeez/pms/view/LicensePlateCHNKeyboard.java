/*
 * Shows a dialog key pad whose keys are single Chinese characters; tapping a key replaces the
 * target TextView's text with that character and then calls onInputText on the listener. show
 * stores the target and listener in fields, builds a new Dialog, sizes keys from the screen width
 * and appends four rows of keys to the inflated layout. The key handlers read those fields at tap
 * time, so setTextView and setOnTextChangeListener redirect keys already on screen. isShowing and
 * dismiss act only on the dialog from the most recent show call.
 */
package jeez.pms.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitevia.ipms.R;

import jeez.pms.view.interfaces.OnTextChangeListener;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

/**
 * 汉字键盘
 */
public class LicensePlateCHNKeyboard {
    /**
     * Must be an Activity: show casts it to read the display metrics, and any other context throws
     * ClassCastException there.
     */
    private Context mContext;
    /**
     * Null until the first show; each show replaces it with a new dialog without closing the
     * previous one.
     */
    private Dialog dialog;
    /**
     * Read by every key handler at tap time; null is allowed and simply skips the notification.
     */
    private OnTextChangeListener onTextChangeListener;
    /**
     * Written by show and setTextView; each handler calls setText on it with no null check.
     */
    private TextView textView;

    public LicensePlateCHNKeyboard(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Key size is derived so that ten keys, nine gaps and two outer paddings fit one row. For
     * example, a 1080px screen at density 3 gives spaceTop 27 and space 12, width (1080 - 54 -
     * 108) / 10 = 91 by integer division, and height (int)(1.4 * 91) = 127.
     */
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    public void show(final TextView editText, OnTextChangeListener onTextChangeListener) {
        final String[] row1 = new String[]{"京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑", "沪"};
        final String[] row2 = new String[]{"苏", "浙", "皖", "闽", "赣", "豫", "鄂", "湘", "粤", "桂"};
        // Entries of "0" are placeholders: their keys are built but set GONE, so this row shows
        // eight characters and the next row six.
        final String[] row3 = new String[]{"0", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "0"};
        final String[] row4 = new String[]{"0", "0", "琼", "新", "港", "澳", "台", "宁", "0", "0"};
        final int spaceTop = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 9f, mContext.getResources().getDisplayMetrics());
        final int space = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 4f, mContext.getResources().getDisplayMetrics());
        this.onTextChangeListener = onTextChangeListener;
        this.textView = editText;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int width = (screenWidth - spaceTop * 2 - space * 9) / 10;
        final int height = (int) (1.4 * width);
        // The layout must contain a LinearLayout with id ll. With a null root, the inflated view
        // has no parent layout params, so setContentView supplies full width and wrapped height.
        View vv = LayoutInflater.from(mContext).inflate(R.layout.chinesekeyboard, null);


        dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(vv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = dialog.getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.main_menu_animstyle);

            WindowManager.LayoutParams lp = win.getAttributes();
            lp.x = 0;
            // The y offset is the full display height, the width fills the screen, and dimAmount 0
            // leaves the activity behind undimmed. onWindowAttributesChanged applies the edited
            // attributes.
            lp.y = win.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0f;
            dialog.onWindowAttributesChanged(lp);
        }
        // A touch outside the pad closes the dialog, just as the collapse key does.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // The rows are added after show, into a view the dialog already holds, so they appear in
        // the open dialog.
        LinearLayout ll = vv.findViewById(R.id.ll);

        //第一排
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        // Only the first row has top padding, and every row has spaceTop below it, so the gaps
        // between rows are equal.
        linearLayout1.setPadding(0, spaceTop, 0, spaceTop);
        linearLayout1.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row1[i]);
            // All keys except the last get a right margin, so the row is 10 * width + 9 * space;
            // with the numbers above that is 910 + 108 = 1018px, centred.
            if (i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            linearLayout1.addView(keyboardTextView);
            // setText replaces rather than appends, so the target always holds only the last
            // tapped character. The listener is told after the text is set.
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateCHNKeyboard.this.onTextChangeListener != null) {
                    LicensePlateCHNKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        ll.addView(linearLayout1);

        //第二排
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setPadding(0, 0, 0, spaceTop);
        linearLayout2.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row2[i]);
            if (i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            linearLayout2.addView(keyboardTextView);
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateCHNKeyboard.this.onTextChangeListener != null) {
                    LicensePlateCHNKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        ll.addView(linearLayout2);

        //第三排
        LinearLayout linearLayout3 = new LinearLayout(mContext);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setPadding(0, 0, 0, spaceTop);
        linearLayout3.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row3[i]);
            // Indexes 0 and 9 are hidden placeholders, so index 1 is the first visible key and
            // gets setHorizontalMargin, while indexes 2 to 8 get a right margin. GONE keys take no
            // width.
            if (i == 1) {
                keyboardTextView.setHorizontalMargin(space);
            }
            if (i > 1 && i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            if (TextUtils.equals(keyboardTextView.getText(), "0")) {
                keyboardTextView.setVisibility(View.GONE);
            }
            linearLayout3.addView(keyboardTextView);
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateCHNKeyboard.this.onTextChangeListener != null) {
                    LicensePlateCHNKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        ll.addView(linearLayout3);

        //第四排
        LinearLayout linearLayout4 = new LinearLayout(mContext);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setPadding(0, 0, 0, spaceTop);
        int collapseKeyWidth = (int) (height * 1.03125);
        // The inputs are already in pixels, so the key ends where two keys and a gap end. Example:
        // 91px keys, 12px space and 130px width give (182 + 12 - 130) = 64px. A negative result
        // would pull the view leftwards.
        int moreLeft = 2 * width + space - collapseKeyWidth;
        // The collapse key is the first child of a row with no gravity, so its position is set by
        // the moreLeft margin from the left edge. Tapping it closes the dialog and leaves the text
        // unchanged.
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(collapseKeyWidth, height);
        imgLp.setMargins(moreLeft, 0, space, 0);
        imageView.setLayoutParams(imgLp);
        imageView.setBackgroundResource(R.drawable.selector_bg_keyboard_letter);
        imageView.setImageResource(R.drawable.arrow_down);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setOnClickListener(view -> dialog.dismiss());
        linearLayout4.addView(imageView);
        // The visible keys go into a nested centred row after the collapse key, so they are
        // centred in the width that remains beside it.
        LinearLayout ll_tmp = new LinearLayout(mContext);
        ll_tmp.setOrientation(LinearLayout.HORIZONTAL);
        ll_tmp.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row4[i]);
            // Index 0 gets setHorizontalMargin but is a hidden placeholder, as are 1, 8 and 9. The
            // visible keys, 2 to 7, each carry only a right margin.
            if (i == 0) {
                keyboardTextView.setHorizontalMargin(space);
            }
            if (i > 0 && i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            ll_tmp.addView(keyboardTextView);
            if (TextUtils.equals(keyboardTextView.getText(), "0")) {
                keyboardTextView.setVisibility(View.GONE);
            }
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateCHNKeyboard.this.onTextChangeListener != null) {
                    LicensePlateCHNKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        linearLayout4.addView(ll_tmp);
        ll.addView(linearLayout4);
    }

    @SuppressLint({"ClickableViewAccessibility", "ResourceAsColor"})
    private KeyboardTextView generateKeyboardTextView(int width, int height, String text) {
        KeyboardTextView keyboardTextView = new KeyboardTextView(mContext);
        keyboardTextView.setText(text);
        keyboardTextView.setWidthAndHeight(width, height);
        return keyboardTextView;
    }

    /**
     * Returns false before the first show.
     */
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Does nothing before the first show. It closes only the latest dialog and keeps the stored
     * target and listener.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Changes whom the existing key handlers notify; null turns the notifications off.
     */
    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    /**
     * Redirects keys already shown. A null target makes the next key tap throw
     * NullPointerException.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;

    }
}
