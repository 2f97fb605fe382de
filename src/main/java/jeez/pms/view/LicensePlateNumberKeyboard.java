/*
 * Shows a dialog key pad of digits and Latin letters. Tapping a letter or digit replaces the
 * target TextView's text with that key and calls onInputText. The bottom-left image key closes the
 * dialog; the bottom-right one clears the text and calls deleteText. show stores the target and
 * listener in fields, creates a new Dialog, derives key size from the screen width and appends
 * four rows to the layout's ll container. The handlers read the fields at tap time, so the setters
 * redirect keys already shown, and isShowing and dismiss see only the dialog from the latest show.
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
 * 数字键盘
 */
public class LicensePlateNumberKeyboard {
    /**
     * Must be an Activity, because show casts it to read the display metrics; any other context
     * throws ClassCastException.
     */
    private Context mContext;
    /**
     * Null until the first show; each show replaces it without closing the previous dialog.
     */
    private Dialog dialog;
    /**
     * May be null, in which case taps change the text but notify no one.
     */
    private OnTextChangeListener onTextChangeListener;
    private TextView textView;
    public int num = 0;

    public LicensePlateNumberKeyboard(Context mContext) {
        this.mContext = mContext;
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
     * As in the character key pad, ten keys, nine gaps and two paddings fill one row. For example,
     * a 1080px screen at density 3 gives space 12, key width (1080 - 54 - 108) / 10 = 91 and
     * height 127.
     */
    @SuppressLint({"ClickableViewAccessibility", "InflateParams"})
    public void show(TextView editText, OnTextChangeListener onTextChangeListener) {
        final String[] row1 = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        // The empty strings at both ends are placeholders that are hidden as GONE, which leaves
        // eight letter keys in this row.
        final String[] row2 = new String[]{"", "Q", "W", "E", "R", "T", "Y", "U", "P", ""};
        // Has nine entries, matching the nine-step loop that builds row three; the array and the
        // loop bound must change together.
        final String[] row3 = new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"};
        // The first and last entries are never shown as text, because those positions are built as
        // image keys.
        final String[] row4 = new String[]{"取消", "Z", "X", "C", "V", "B", "N", "M", "删除"};
        final int spaceTop = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 9f,
                mContext.getResources().getDisplayMetrics());
        final int space = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 4f,
                mContext.getResources().getDisplayMetrics());
        this.onTextChangeListener = onTextChangeListener;
        this.textView = editText;
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenWidth = dm.widthPixels;
        final int width = (screenWidth - spaceTop * 2 - space * 9) / 10;
        final int height = (int) (1.4 * width);

        // Uses the same layout as the character key pad and needs its LinearLayout with id ll.
        View vv = LayoutInflater.from(mContext).inflate(R.layout.chinesekeyboard, null);
        dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle1);
        dialog.setContentView(vv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window win = dialog.getWindow();
        if (win != null) {
            win.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.x = 0;
            // The window spans the screen width with its y offset at the display height, and
            // dimAmount 0 keeps the background undimmed.
            lp.y = win.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0f;
            dialog.onWindowAttributesChanged(lp);
        }
        // A touch outside the pad closes the dialog, like the collapse key.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout ll = vv.findViewById(R.id.ll);
        //第一排
        LinearLayout linearLayout1 = new LinearLayout(mContext);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setPadding(0, spaceTop, 0, spaceTop);
        linearLayout1.setGravity(Gravity.CENTER);
        for (int i = 0; i < 10; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row1[i]);
            // All keys except the last get a right margin: 10 * 91 + 9 * 12 = 1018px, centred.
            if (i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            linearLayout1.addView(keyboardTextView);
            // setText replaces the whole text, so the target holds only the last tapped key; the
            // listener runs after the text changes.
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateNumberKeyboard.this.onTextChangeListener != null) {
                    LicensePlateNumberKeyboard.this.onTextChangeListener.onInputText();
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
            // Index 1 is the first visible key and gets setHorizontalMargin; indexes 2 to 8 get a
            // right margin; indexes 0 and 9 are hidden below.
            if (i == 1) {
                keyboardTextView.setHorizontalMargin(space);
            }
            if (i > 1 && i < 9) {
                keyboardTextView.setRightMargin(space);
            }
            linearLayout2.addView(keyboardTextView);
            // Placeholders are detected here by empty text, and GONE removes them from the layout
            // width.
            if (TextUtils.isEmpty(keyboardTextView.getText().toString())) {
                keyboardTextView.setVisibility(View.GONE);
            }
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateNumberKeyboard.this.onTextChangeListener != null) {
                    LicensePlateNumberKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        ll.addView(linearLayout2);

        //第三排
        LinearLayout linearLayout3 = new LinearLayout(mContext);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setPadding(0, 0, 0, spaceTop);
        linearLayout3.setGravity(Gravity.CENTER);
        for (int i = 0; i < 9; i++) {
            final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, row3[i]);
            // The first key gets setHorizontalMargin; every later key, the last included, gets a
            // right margin.
            if (i == 0) {
                keyboardTextView.setHorizontalMargin(space);
            }
            if (i > 0) {
                keyboardTextView.setRightMargin(space);
            }
            linearLayout3.addView(keyboardTextView);
            keyboardTextView.setOnClickListener(view -> {
                textView.setText(keyboardTextView.getText().toString());
                if (LicensePlateNumberKeyboard.this.onTextChangeListener != null) {
                    LicensePlateNumberKeyboard.this.onTextChangeListener.onInputText();
                }
            });
        }
        ll.addView(linearLayout3);

        //第四排
        LinearLayout linearLayout4 = new LinearLayout(mContext);
        linearLayout4.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout4.setPadding(0, 0, 0, spaceTop);
        linearLayout4.setGravity(Gravity.CENTER);
        //计算取消与删除键的宽度
        int sideKeyWidth = (int) (height * 1.03125);
        int moreLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2 * width + space - sideKeyWidth,
                mContext.getResources().getDisplayMetrics());
        // Positions 0 and 8 become image keys of width sideKeyWidth; with height 127 that is
        // (int)(127 * 1.03125) = 130px. Letters fill positions 1 to 7. Example row width: 130 + 24
        // margin + 7 * (91 + 12) + 130 + 12 = 1017px.
        for (int i = 0; i < 9; i++) {
            String text = row4[i];
            if (i == 0) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(sideKeyWidth, height);
                imgLp.setMargins(space, 0, space, 0);
                imageView.setLayoutParams(imgLp);
                imageView.setBackgroundResource(R.drawable.selector_bg_keyboard_letter);
                imageView.setImageResource(R.drawable.arrow_down);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // Closes the dialog without touching the text or calling the listener.
                imageView.setOnClickListener(view -> dialog.dismiss());
                linearLayout4.addView(imageView);
            } else if (i == 8) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(sideKeyWidth, height);
                imgLp.setMargins(0, 0, space, 0);
                imageView.setLayoutParams(imgLp);
                imageView.setBackgroundResource(R.drawable.selector_bg_keyboard_letter);
                imageView.setImageResource(R.drawable.keyboard_delete);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                // Clears the entire text, not one character, and then calls deleteText instead of
                // onInputText.
                imageView.setOnClickListener(view -> {
                    textView.setText("");
                    if (LicensePlateNumberKeyboard.this.onTextChangeListener != null) {
                        LicensePlateNumberKeyboard.this.onTextChangeListener.deleteText();
                    }
                });
                linearLayout4.addView(imageView);
            } else {
                final KeyboardTextView keyboardTextView = generateKeyboardTextView(width, height, text);
                // Every letter key has a right margin, which also forms the gap before the delete
                // key.
                keyboardTextView.setRightMargin(space);
                linearLayout4.addView(keyboardTextView);
                keyboardTextView.setOnClickListener(view -> {
                    textView.setText(keyboardTextView.getText().toString());
                    if (LicensePlateNumberKeyboard.this.onTextChangeListener != null) {
                        LicensePlateNumberKeyboard.this.onTextChangeListener.onInputText();
                    }
                });
            }
        }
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
     * Does nothing before the first show and closes only the latest dialog.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Redirects keys already on screen; a null target makes the next key tap throw
     * NullPointerException.
     */
    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * Changes whom existing handlers notify; null stops the notifications.
     */
    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }
}
