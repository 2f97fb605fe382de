/*
 * Limits a text field to a fixed number of digits after the decimal point. Android calls filter
 * for each edit with the inserted text and the current content; returning null or source accepts
 * the edit, another sequence replaces it, and "" rejects it. A lone leading dot is turned into
 * "0.", and text pasted into an empty field is cut to the allowed decimals. Once the decimals are
 * full, further input after the dot is refused.
 */
package com.mitevia.imps.text;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public class PointLengthFilter implements InputFilter {

    /**
     * The default of 2 is always replaced by the constructor argument.
     */
    private int KEEP_SEVERAL_DECIMAL_PLACES = 2;  //保留小数点后几位

    public PointLengthFilter(int digit) {
        KEEP_SEVERAL_DECIMAL_PLACES = digit;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // An empty source means a deletion, and null lets it through unchanged.
        if ("".equals(source.toString())) {
            return null;
        }
        // Typing "." at the start of a field that has no dot yet yields "0.", for example "" plus
        // "." gives "0.".
        if (0 == dstart && TextUtils.equals(".", source.toString()) && !dest.toString().contains(".")) {
            return "0.";
        }
        String dVal = dest.toString();
        if (TextUtils.isEmpty(dVal)) {
            //原文本为空时，截掉输入内容中超出的小数位
            if (source.toString().contains(".")) {
                int index = source.toString().indexOf(".");
                // With 2 decimals and the paste "3.14159", the dot is at index 1 and the limit is
                // 4; since 7 > 4, "3.14" is returned.
                if (end > index + KEEP_SEVERAL_DECIMAL_PLACES + 1) {
                    return source.subSequence(start, index + KEEP_SEVERAL_DECIMAL_PLACES + 1);
                }
                return source;
            }
            return source;
        }

        // Splits on a literal dot, and trailing empty strings are dropped: "12." gives one piece,
        // while "12.5" gives two.
        String[] splitArray = dVal.split("\\.");
        // This and the cut below apply only when the edit lands after the existing dot, so
        // integer digits can still be typed once the decimals are full.
        if (splitArray.length > 1 && dend > dVal.indexOf(".")) {
            String lastStr = splitArray[1];
            // With 2 decimals, "1.5" gives diff 1+1-2 = 0, so the input is accepted; "1.55" gives
            // diff 1, so it is rejected.
            int diff = lastStr.length() + 1 - KEEP_SEVERAL_DECIMAL_PLACES;
            if (diff > 0) {
                //小数位已满，不再接受输入
                return "";
            }
        }
        // Only multi-character input gets here, such as a paste of at least as many characters as
        // the allowed decimals; single keystrokes skip this block when 2 or more decimals are
        // allowed.
        if (end >= KEEP_SEVERAL_DECIMAL_PLACES && dVal.contains(".") && dend > dVal.indexOf(".")) {
            // Content such as "12." ends in the dot, so the full allowance is free: pasting "345"
            // gives "34".
            if (splitArray.length == 1) {
                //小数点后还没有数字
                return source.subSequence(start, KEEP_SEVERAL_DECIMAL_PLACES);
            } else {
                // With 2 decimals, content "1.5" and the paste "78", cutLength is 1, so "7" is
                // kept and the result is "1.57".
                int cutLength = KEEP_SEVERAL_DECIMAL_PLACES - splitArray[1].length();
                if (cutLength > 0) {
                    return source.subSequence(start, cutLength);
                } else {
                    return "";
                }
            }
        }
        return source;
    }
}
