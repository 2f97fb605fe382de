/*
 * Static helpers that show a toast with the given text, for Android's short or long duration, on
 * the given context.
 */
package com.mitevia.imps.helper;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    //外部接口
    public static void toastShort(Context context,String content){
        Toast.makeText(context,content, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String content){
        Toast.makeText(context,content,Toast.LENGTH_LONG).show();
    }
}
