// Stand-in for the AutoSize screen-adaptation library (not served): the screen size.
package me.jessyan.autosize.utils;

import android.app.Activity;
import android.graphics.Point;

public class ScreenUtils {
    /** {width, height} of the whole screen in pixels. */
    public static int[] getScreenSize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return new int[]{size.x, size.y};
    }
}
