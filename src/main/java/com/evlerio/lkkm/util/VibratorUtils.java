/*
 * Vibrates the device through the system vibrator service, either once for a fixed number of
 * milliseconds or following an off/on pattern.
 */
package com.evlerio.lkkm.util;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtils {
    //手机震动
    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    //可重复的震动
    public static void vibrate(Activity activity, long[] pattern, boolean isRepeat) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        // Repeat index 1 loops from the pattern's second entry, while -1 plays the pattern once.
        // For example, {0, 200, 100} with repeat set waits 0 ms, then vibrates 200 ms and pauses
        // 100 ms until cancelled.
        vibrator.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
