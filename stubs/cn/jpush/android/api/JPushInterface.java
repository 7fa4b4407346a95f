// Stand-in for the JPush client (cn.jpush.android.api.JPushInterface): a plain stand-in with no push server behind
// it; in debug mode it logs the calls.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        // In this stub init only logs, unlike JPush, which registers the device.
        log("init " + context.getPackageName());
    }

    public static void resumePush(Context context) {
        log("resumePush " + context.getPackageName());
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d("JPush", message);
        }
    }
}
