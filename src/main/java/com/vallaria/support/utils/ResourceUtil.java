/*
 * Finds resource ids by name at run time with getIdentifier in the app's own package; an unknown
 * name gives 0, and findStringByName then throws Resources.NotFoundException.
 */
package com.vallaria.support.utils;

import android.content.Context;

public class ResourceUtil {

    public static int findLayoutIdByName(Context context, String name) {
        return findIdByName(context, name, "layout");
    }

    public static int findViewIdByName(Context context, String name) {
        return findIdByName(context, name, "id");
    }

    public static String findStringByName(Context context, String name) {
        return context.getString(findIdByName(context, name, "string"));
    }

    private static int findIdByName(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
