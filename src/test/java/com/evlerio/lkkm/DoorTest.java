/*
 * Exercises door opening from the home screen: Bluetooth opening against lock peripherals
 * registered with fastble's BleManager, sound opening through downloaded sound keys played by the
 * media player, and ProtocolUtil's frame helpers at the byte level. Setup turns the Bluetooth
 * adapter on, makes the shadow media player give a duration for files the app saved under
 * jqb/audio, and records every player created. The home helper runs login, community choice and a
 * refresh, then starts the BLEService that MainActivity asked for. Results are read back from the
 * test server, the ObjectBox store and the dialogs shown. Locks added in a test are removed after
 * it.
 */
package com.evlerio.lkkm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.clj.fastble.BleManager;
import com.clj.fastble.lock.StandInLock;
import com.evlerio.lkkm.activity.MainActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.common.BLEService;
import com.evlerio.lkkm.db.AudioUtils;
import com.evlerio.lkkm.db.entity.Audio;
import com.evlerio.lkkm.db.entity.BLEOpenLog;
import com.evlerio.lkkm.fragment.HomeFragment;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ble.protocol.ProtocolUtil;

public class DoorTest extends AppTestBase {
    private final List<StandInLock> locks = new ArrayList<>();
    /**
     * Filled by the create listener in setup with the shadow of each MediaPlayer the app creates.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void phoneCanPlayTheDownloadedSoundKeys() {
        // the media player prepares a file the app downloaded: 8 kHz 8-bit WAV, its length gives its duration
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // listFiles gives null while the folder doesn't exist, and the loop below treats that
            // as no files.
            File[] files = new File(Environment.getExternalStorageDirectory(), "jqb/audio").listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (DataSource.toDataSource(file.getAbsolutePath()).equals(source)) {
                    // A 44-byte WAV header, then 8000 one-byte samples a second, which is 8 bytes
                    // per millisecond: an 8044-byte file lasts 1000 ms.
                    return new ShadowMediaPlayer.MediaInfo((int) (file.length() - 44) / 8, 0);
                }
            }
            // Any other source gets no media info.
            return null;
        });
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // and its Bluetooth is on
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void locksOutOfRange() {
        // BleManager is a single shared instance, so without this the locks would stay registered
        // into the next test.
        for (StandInLock lock : locks) BleManager.getInstance().removePeripheral(lock);
    }

    private StandInLock lockInRange(String mac, String deviceId) {
        // These two version strings are what the first test expects in the uploaded lock report,
        // as the hardware version and the old software version.
        StandInLock lock = new StandInLock(mac, deviceId, "LKH-2.00", "LKS-1.03");
        locks.add(lock);
        BleManager.getInstance().addPeripheral(lock);
        return lock;
    }

    /** Like waitFor, but lets the main thread's clock run too (Bluetooth steps and dialogs are timed). */
    private static void runUntil(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll first moves the main looper on by 10 ms, so delayed Bluetooth steps and
            // dialog timers can fire while the condition is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            return condition.getAsBoolean();
        });
    }

    /** Logs in, chooses the user's first community, shows its keys and runs the Bluetooth service MainActivity
     * started. The clock runs so that the refresh layout finishes its last refresh before the next is asked for. */
    private static MainActivity home(String mobile) {
        MainActivity main = logIn(mobile);
        runUntil(() -> "请选择小区".contentEquals(((TextView) main.findViewById(R.id.tv_state)).getText()));
        main.findViewById(R.id.iv_key_state).performClick();
        SelectAreaActivity area = next(main, SelectAreaActivity.class);
        ListView list = area.findViewById(R.id.list_myestate);
        runUntil(() -> list.getCount() > 0);
        list.performItemClick(null, 0, 0);
        runUntil(area::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RefreshLayout) main.findViewById(R.id.refresh_layout)).autoRefresh();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        runUntil(() -> pager.getChildCount() > 0);
        Intent service;
        // Takes started services off the queue in order and skips any other service until
        // BLEService appears.
        do service = shadowOf(main).getNextStartedService(); while (service != null
                && !service.getComponent().getClassName().equals(BLEService.class.getName()));
        assertTrue("BLEService not started", service != null);
        // Robolectric records started services without running them, so BLEService is built from
        // MainActivity's own intent and given one start command with flags 0 and start id 1.
        Robolectric.buildService(BLEService.class, service).create().startCommand(0, 1);
        return main;
    }

    /** The estate office puts a sound lock (version 2) on 白石洲村 B座 and makes 吴九 there its admin. */
    private static MainActivity soundLockAdminHome() {
        server.add("users", "{\"mobile\": \"13800000009\", \"name\": \"吴九\"}");
        // The server assigns the new user's id, which is read back by mobile number so the
        // membership row can point to it.
        long user = server.where("users", "mobile", "13800000009").get(0).get("id").getAsLong();
        server.add("user_communities", "{\"user_id\": " + user + ", \"community_id\": 2, \"community_unit_id\": 4,"
                + " \"room_id\": 5, \"user_type\": 16, \"role\": 2, \"status\": 1, \"name\": \"吴九\","
                + " \"mobile\": \"13800000009\", \"expired_at\": \"2030-12-31\"}");
        // Key id K0004 is what the sound tests later look up in sound_keys and in the local audio
        // table.
        server.add("locks", "{\"community_id\": 2, \"community_unit_id\": 4, \"name\": \"B座大门\","
                + " \"mac\": \"C8:FD:19:00:00:04\", \"device_id\": \"LK0004\", \"key_id\": \"K0004\","
                + " \"ios_mac\": \"C8FD19000004\", \"lock_version_id\": 2, \"sound\": 1}");
        return home("13800000009");
    }

    /** The open-mode popup of the settings button: picks the mode's row and confirms. */
    private static void chooseMode(MainActivity main, int row) {
        main.findViewById(R.id.text_settings).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The row id chooses the mode, for example layout_sound or layout_blue_sound.
        popup.findViewById(row).performClick();
        popup.findViewById(R.id.btn_confirm).performClick();
    }

    private static void tapFirstKey(MainActivity main) {
        ((ViewPager) main.findViewById(R.id.home_viewpager)).getChildAt(0).performClick();
    }

    private static boolean dialogShows(int id, String text) {
        // Every dialog shown is searched, not only the latest, so a text is still found when
        // another dialog was opened after it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(id);
            if (view != null && text.contentEquals(view.getText())) return true;
        }
        return false;
    }

    private ShadowMediaPlayer played() {
        // The first player given a data source is the one playing a key; players without a source
        // are skipped.
        for (ShadowMediaPlayer player : players) if (player.getDataSource() != null) return player;
        return null;
    }

    @Test
    public void aTappedKeyOpensTheLockByBluetoothThenTheLogAndTheDeviceInfoAreUploaded() {
        StandInLock lock = lockInRange("C8:FD:19:00:00:01", "LK0001");
        MainActivity main = home("13800000001");
        tapFirstKey(main);
        runUntil(() -> lock.timesOpened() == 1 && dialogShows(R.id.tv_text_data, "开门成功"));
        waitFor(() -> !server.where("open_logs", "key_id", "K0001").isEmpty());
        // The local BLEOpenLog box must also end up empty once the server holds the log.
        waitFor(() -> AppInitializer.getBoxStore().boxFor(BLEOpenLog.class).getAll().isEmpty());
        assertEquals(1, server.where("open_logs", "key_id", "K0001").get(0).get("user_id").getAsInt());
        JsonObject report = server.where("lock_reports", "mac", "C8:FD:19:00:00:01").get(0);
        assertEquals("LKH-2.00", report.get("hardware_version").getAsString());
        assertEquals("LKS-1.03", report.get("old_software_version").getAsString());
    }

    @Test
    public void withNoMatchingLockInRangeTheUserIsToldNoDeviceWasFound() {
        lockInRange("C8:FD:19:00:00:02", "LK0002"); // 1栋大门, not 东门
        MainActivity main = home("13800000001");
        tapFirstKey(main);
        // The only lock in range belongs to another door, so no opening happens.
        runUntil(() -> dialogShows(R.id.tv_text_data, "没找到对应设备,请您确定在门锁附近"));
        assertEquals(0, locks.get(0).timesOpened());
    }

    @Test
    public void soundOpeningDownloadsTheSoundKeysPlaysOneInALoopAndTopsUpWhenClosed() {
        MainActivity main = soundLockAdminHome();
        chooseMode(main, R.id.layout_sound);
        tapFirstKey(main);
        // Waits for a player with a source and for ten local audio rows of key K0004.
        runUntil(() -> played() != null && AudioUtils.queryByKeyId("K0004").size() == 10);
        assertTrue(dialogShows(R.id.text_open, "声波开门中…"));
        assertEquals(10, server.where("sound_keys", "key_id", "K0004").size());
        String playing = null;
        for (Audio audio : AudioUtils.queryByKeyId("K0004")) {
            assertTrue(new File(audio.getFilePath()).isFile());
            // Matches the played source against each downloaded file, which tells which file is
            // playing so its deletion can be checked later.
            if (DataSource.toDataSource(audio.getFilePath()).equals(played().getDataSource())) playing = audio.getFilePath();
        }
        assertTrue("plays a downloaded sound key", playing != null);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to 80% of its maximum, rounded down: with a maximum of 15 that
        // is 12.
        assertEquals((int) (0.8 * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        runUntil(() -> played().getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        // 500 ms for the delay before the replay, plus 100 ms of margin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 + 100));
        assertEquals(ShadowMediaPlayer.State.STARTED, played().getState()); // played again from the start, half a second after its end

        // Closing stops the player for good and deletes the file of the key that was playing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        assertEquals(ShadowMediaPlayer.State.END, played().getState());
        assertFalse(new File(playing).exists());
        // The server then has an eleventh sound key, and the local table is waited back to ten
        // rows.
        runUntil(() -> server.where("sound_keys", "key_id", "K0004").size() == 11);
        runUntil(() -> AudioUtils.queryByKeyId("K0004").size() == 10);
    }

    @Test
    public void theOpenModeChosenForALockIsSavedAndTheNextTapRunsSoundAndBluetoothBoth() {
        StandInLock lock = lockInRange("C8:FD:19:00:00:04", "LK0004");
        MainActivity main = soundLockAdminHome();
        chooseMode(main, R.id.layout_blue_sound);
        tapFirstKey(main);
        // One tap in the combined mode does both: the lock opens over Bluetooth and a sound key
        // plays.
        runUntil(() -> lock.timesOpened() == 1 && played() != null);
        assertTrue(dialogShows(R.id.tv_text_data, "开门成功"));
        assertTrue(dialogShows(R.id.text_open, "声波&蓝牙开门中…"));
    }

    @Test
    public void aLockAnsweringTheUserCheckWithAnotherResultStaysShutAndTheUserIsToldTheDoorIsBusy() {
        // the lock answers the user check (0x06) with result 2, neither 1 (go on) nor 0
        StandInLock lock = new StandInLock("C8:FD:19:00:00:01", "LK0001", "LKH-2.00", "LKS-1.03") {
            @Override
            protected void sendNotification(byte[] value) {
                // Byte 2 is the command. For the user-check answer, result byte 4 becomes 2 and
                // byte 5 becomes 0xFE, so bytes 4 onwards still add to 256 and meet the checksum
                // rule tested below, as the 0x01, 0xFF pair of the answer test does.
                if (value[2] == 0x06) {
                    value[4] = 2;
                    value[5] = (byte) -2;
                }
                super.sendNotification(value);
            }
        };
        locks.add(lock);
        BleManager.getInstance().addPeripheral(lock);
        MainActivity main = home("13800000001");
        tapFirstKey(main);
        runUntil(() -> dialogShows(R.id.tv_text_data, "这个门暂时被使用中，请您稍等片刻"));
        assertEquals(0, lock.timesOpened());
    }

    @Test
    public void aBluetoothOnlyLockStaysOnBluetoothWhenSoundWasChosenForAnotherKeyAndAClosedHomePageStopsHearingBluetooth() {
        // A second lock in the same unit, version 1 with sound 0.
        server.add("locks", "{\"community_id\": 2, \"community_unit_id\": 4, \"name\": \"B座后门\","
                + " \"mac\": \"C8:FD:19:00:00:05\", \"device_id\": \"LK0005\", \"key_id\": \"K0005\","
                + " \"ios_mac\": \"C8FD19000005\", \"lock_version_id\": 1, \"sound\": 0}");
        StandInLock lock = lockInRange("C8:FD:19:00:00:05", "LK0005");
        MainActivity main = soundLockAdminHome();
        ViewPager pager = main.findViewById(R.id.home_viewpager);
        pager.setCurrentItem(1); // B座大门, the sound lock
        chooseMode(main, R.id.layout_sound);
        pager.setCurrentItem(0); // B座后门, Bluetooth only: its popup is confirmed as it opens
        main.findViewById(R.id.text_settings).performClick();
        // Only confirm is clicked, so this key keeps the mode its popup opens with, and the tap
        // below must open it over Bluetooth.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        tapFirstKey(main);
        runUntil(() -> lock.timesOpened() == 1 && dialogShows(R.id.tv_text_data, "开门成功"));

        // a main screen opened and closed again leaves no home page hearing Bluetooth changes
        long hearing = homePagesHearingBluetooth();
        // setup runs create, start and resume, so the new screen's home page registers one more
        // receiver.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(hearing + 1, homePagesHearingBluetooth());
        // Taking the screen through pause, stop and destroy must unregister that receiver again.
        screen.pause().stop().destroy();
        assertEquals(hearing, homePagesHearingBluetooth());
    }

    private static long homePagesHearingBluetooth() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.broadcastReceiver.getClass().getName().startsWith(HomeFragment.class.getName()))
                .map(receiver -> receiver.broadcastReceiver).distinct().count();
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        // Each int keeps only its low 8 bits, so 0xFF becomes -1 as a byte.
        for (int i = 0; i < values.length; i++) out[i] = (byte) values[i];
        return out;
    }

    /** CRC-16 (polynomial 0x1021, start 0x2018), low byte first as hex: the lock's check, written out bit by bit. */
    private static String crc(byte[] data) {
        int crc = 0x2018;
        for (byte b : data) {
            for (int i = 7; i >= 0; i--) {
                // Data bits go in most significant first: when the bit shifted out of the top
                // differs from the data bit, the polynomial is applied.
                boolean top = (crc & 0x8000) != 0;
                crc = (crc << 1) & 0xFFFF;
                if (top ^ ((b >> i & 1) == 1)) crc ^= 0x1021;
            }
        }
        // Low byte first: a final value of 0x1234 is written "3412".
        return String.format("%02X%02X", crc & 0xFF, crc >> 8);
    }

    @Test
    public void framesCarryCommandLengthAndChecksumAndTheKeepAliveKeyIsSealedWithTheDeviceCrc() {
        assertEquals(crc(bytes(1, 2, 3, 0x4c, 0x4b)), ProtocolUtil.crc16Hex(bytes(1, 2, 3, 0x4c, 0x4b)));
        // The key is 8 random bytes (16 hex characters) followed by the CRC of those bytes plus
        // the argument; the argument itself is not in it, so the key is 20 hex characters.
        String key = ProtocolUtil.buildPayload("0A1B2C");
        String padding = key.substring(0, 16);
        assertEquals(padding + crc(java.util.HexFormat.of().parseHex(padding + "0A1B2C")), key);
        // the padding bytes are random each time, so no key or token repeats
        assertNotEquals(padding, ProtocolUtil.buildPayload("0A1B2C").substring(0, 16));
        assertNotEquals(ProtocolUtil.buildTimeToken().substring(0, 8), ProtocolUtil.buildTimeToken().substring(0, 8));
        assertNotEquals(ProtocolUtil.buildLoginToken().substring(0, 16), ProtocolUtil.buildLoginToken().substring(0, 16));
        for (String[] frame : new String[][]{{"15", key}, {"01", ""}, {"07", ProtocolUtil.buildTimeToken()}, {"18", ""}}) {
            byte[] f = ProtocolUtil.buildFrame(frame[0], frame[1], 0);
            // Byte 0 is 0x19, byte 1 counts the bytes after it, byte 2 is the command and byte 3
            // is 0.
            assertEquals(0x19, f[0]);
            assertEquals(f.length - 1, f[1]);
            assertEquals(Integer.parseInt(frame[0], 16), f[2]);
            assertEquals(0, f[3]);
            // Command 01 with an empty payload gives 4, so a 9-byte frame whose byte 1 is 8; the
            // 20-character key gives 14, so a 19-byte frame.
            assertEquals(2 + frame[1].length() / 2 + 2, f.length - 5); // padding, key, verifier
            int sum = 0;
            // Bytes from index 4 to the end, read unsigned, must add up to a multiple of 256.
            for (int i = 4; i < f.length; i++) sum += f[i] & 0xFF;
            assertEquals(0, sum % 256);
        }
    }

    @Test
    public void answersAreClassifiedWholePartOrContinuationAndTheResultIsReadFromTheirFifthByte() {
        byte[] unlock = bytes(0x19, 0x05, 0x06, 0x00, 0x01, 0xFF);
        // 2 marks a whole answer: six bytes, with byte 1 equal to 5, the count after it.
        assertEquals(2, ProtocolUtil.classifyResponse(unlock));
        // The status byte is the command byte, 6 here; the two-byte frame at the end gives -1.
        assertEquals(6, ProtocolUtil.getStatusByte(unlock));
        // Asking for step 6, this frame's command, returns its byte 4.
        assertArrayEquals(bytes(1), ProtocolUtil.parseDeviceResponse(unlock, 6));
        assertArrayEquals(bytes(0), ProtocolUtil.parseDeviceResponse(unlock, 2)); // no result byte for other steps
        byte[] info = new byte[21];
        info[0] = 0x19;
        info[1] = 20;
        // Byte 1 announces 20 more bytes, so the first 12 bytes are a first part (1) and the
        // remaining 9, which don't start with 0x19, are a continuation (0).
        assertEquals(1, ProtocolUtil.classifyResponse(java.util.Arrays.copyOf(info, 12))); // first part of a frame
        assertEquals(0, ProtocolUtil.classifyResponse(java.util.Arrays.copyOfRange(info, 12, 21))); // the rest
        // Answers starting with 0x39 carry a request in byte 4: 3 asks for a rewrite and 6 for a
        // reconnect, classified as 3 and 4.
        assertEquals(3, ProtocolUtil.classifyResponse(bytes(0x39, 0x04, 0x15, 0x00, 0x03))); // write it again
        assertEquals(4, ProtocolUtil.classifyResponse(bytes(0x39, 0x04, 0x15, 0x00, 0x06))); // connect again
        assertEquals(-1, ProtocolUtil.getStatusByte(bytes(0x19, 0x01)));
    }
}
