/*
 * Small static helpers: a package lookup through the running MainActivity, and a dp-to-pixel
 * conversion.
 */
package com.norbevan.carspecefications.baseapp.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.norbevan.carspecefications.baseapp.common.MainActivity;

public class Tools {

    /**
     * Asks the running activity's PackageManager whether the package is installed.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            MainActivity.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by screen density and rounds to the nearest pixel: 8 dp at density 1.5 gives 12
        // px, and 3 dp gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
