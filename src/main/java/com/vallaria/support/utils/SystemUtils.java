/*
 * Reads the display's height and width in pixels from the context's current DisplayMetrics.
 */
package com.vallaria.support.utils;

import android.content.Context;

public class SystemUtils {

    public static int getScreenHeightSize(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthSize(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
