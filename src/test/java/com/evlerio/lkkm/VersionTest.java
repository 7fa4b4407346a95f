/*
 * Checks the app's update flow against a newer version row on the test server. A dialog offers the
 * update and the app reports its own version. Accepting starts the download service, whose run
 * asks to install an APK. Cancelling a forced update finishes the main screen.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.recerver.DownLoadBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VersionTest extends AppTestBase {

    private static Dialog updateDialog() {
        Dialog[] shown = new Dialog[1];
        // Returns the latest dialog once one is showing.
        waitFor(() -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing());
        return shown[0];
    }

    @Test
    public void reportsTheVersionAndDownloadsANewerOne() {
        server.add("versions", "{\"platform\":\"android\",\"version\":\"2.0.0\",\"title\":\"新版本\",\"content\":\"修复问题\","
                + "\"forcible\":false,\"url\":\"/files/lkkm-2.0.0.apk\"}");
        logIn("13800000001");
        Dialog dialog = updateDialog();
        assertEquals("V 2.0.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        // The app reports its version as 1.0.0, older than the 2.0.0 offered.
        waitFor(() -> !server.where("version_reports", "app_version", "1.0.0").isEmpty());

        dialog.findViewById(R.id.btn_update).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent download;
        // Services started earlier are skipped until the one whose component is
        // DownLoadBroadcastReceiver.
        do {
            download = shadowOf(app).getNextStartedService();
        } while (!DownLoadBroadcastReceiver.class.getName().equals(download.getComponent().getClassName()));
        // Robolectric does not run started services, so the service is created here and given one
        // start command with start id 1.
        Robolectric.buildService(DownLoadBroadcastReceiver.class, download).create().startCommand(0, 1);
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        // The download ends in a view intent with the APK MIME type, which asks to install the
        // file.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    @Test
    public void cancellingAForcedUpdateClosesTheApp() {
        server.add("versions", "{\"platform\":\"android\",\"version\":\"2.0.0\",\"title\":\"新版本\",\"content\":\"必须更新\","
                + "\"forcible\":true,\"url\":\"/files/lkkm-2.0.0.apk\"}");
        MainActivity main = start();
        Dialog dialog = updateDialog();
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.btn_negative).performClick();
        // The main screen was still running while the dialog was up, and the dialog's negative
        // button finishes it.
        assertTrue(main.isFinishing());
    }
}
