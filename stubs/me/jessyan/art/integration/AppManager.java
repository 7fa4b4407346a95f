// Stand-in for MVPArt's AppManager message handling (me.jessyan.art.integration.AppManager).
package me.jessyan.art.integration;

import android.os.Message;

/**
 * Takes the listener for app-wide messages; nothing in the app sends one.
 */
public class AppManager {

    /**
     * This stub drops the listener, unlike MVPArt, which keeps it.
     */
    public void setHandleListener(HandleListener handleListener) {
    }

    public interface HandleListener {
        void handleMessage(AppManager appManager, Message message);
    }
}
