// Stand-in for MVPArt's AppManager message handling (me.jessyan.art.integration.AppManager), renamed in this app.
package integration;

import android.os.Message;

/**
 * Takes the listener for app-wide messages; nothing in the app sends one.
 */
public class MessageDispatcher {

    public void setHandleListener(HandleListener handleListener) {
    }

    public interface HandleListener {
        void handleMessage(MessageDispatcher dispatcher, Message message);
    }
}
