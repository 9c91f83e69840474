/*
 * Decides from the screen layout configuration whether the device counts as a tablet.
 */
package com.welleria.evaluationmaster.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceInfo {

    /**
     * A large or x-large screen layout counts as a tablet.
     */
    public static boolean isTablet(Context context) {
        // The mask keeps only the size class, so the xlarge qualifier used in CommonModuleTest
        // passes as well.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
