// Stand-in for toolsfinal's cn.finalteam.toolsfinal.DeviceUtils (only getScreenPix is used by the app).
package cn.finalteam.toolsfinal;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DeviceUtils {

    /** Metrics of the activity's default display (the app reads widthPixels). */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
