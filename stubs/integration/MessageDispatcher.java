// Stand-in for MVPArt's AppManager message handling (me.jessyan.art.integration.AppManager), renamed in this app.
package integration;

import android.os.Message;

/**
 * Hands the app-wide messages to the listener the app sets.
 */
public class MessageDispatcher {
    private HandleListener handleListener;

    public void setHandleListener(HandleListener handleListener) {
        this.handleListener = handleListener;
    }

    public void dispatch(Message message) {
        if (handleListener != null) {
            handleListener.handleMessage(this, message);
        }
    }

    public interface HandleListener {
        void handleMessage(MessageDispatcher dispatcher, Message message);
    }
}
