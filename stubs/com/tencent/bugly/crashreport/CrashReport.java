// Plain stand-in for Tencent Bugly's CrashReport: a crash-reporting service, whose real SDK reports to
// Bugly's servers at start; here no host is contacted, so it only records that reporting was set up.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Log.i("CrashReport", "crash reporting set up for " + appId);
    }
}
