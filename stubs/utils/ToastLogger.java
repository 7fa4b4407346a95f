// Stand-in for the message logging of MVPArt views' showMessage.
package utils;

import timber.log.Timber;

public final class ToastLogger {
    private ToastLogger() {
    }

    /** Logs a message that a screen shows to the user. */
    public static void log(String message) {
        Timber.tag("Toast").i(message);
    }
}
