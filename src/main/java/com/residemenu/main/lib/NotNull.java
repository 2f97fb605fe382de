package com.residemenu.main.lib;

/**
 * Null/empty test for any object; an empty or blank CharSequence counts as null.
 */
public class NotNull {

    public static boolean isNotNull(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            // Whitespace-only text counts as absent: " " gives false, " a " gives true.
            return obj.toString().trim().length() > 0;
        }
        return true;
    }
}
