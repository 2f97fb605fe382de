/*
 * Marks an int as one of three QR display states, which lint checks; the annotation is dropped
 * after compilation.
 */
package com.mitevia.imps.page;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ShowQrState.QR_CODE, ShowQrState.QR_WAIT, ShowQrState.QR_SUCCESS})
@Retention(RetentionPolicy.SOURCE)
public @interface ShowQrState {
    int QR_CODE = 1;
    int QR_WAIT = 2;
    int QR_SUCCESS=3;
}
