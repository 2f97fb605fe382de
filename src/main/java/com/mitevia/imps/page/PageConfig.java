/*
 * Two shared constants for the page code: a colour value and a count time.
 */
package com.mitevia.imps.page;

@SuppressWarnings("ALL")
public class PageConfig {
    public static final int QR_STATUS_BG = 0x3cc11d;

    public static final long successCountTime=5;
}
