// Not part of FastBle: a stand-in Luckeylink door lock (a BlePeripheral of the FastBle stand-in). It takes the
// frames the app builds with ble.protocol.ProtocolUtil (0x19 | length | command | 0x00 | payload | checksum),
// accepts only frames that ProtocolUtil's rules would build, answers each step with command + 1, and opens on 0x18.
package com.clj.fastble.lock;

import com.clj.fastble.BlePeripheral;
import com.clj.fastble.utils.HexUtil;
import com.evlerio.lkkm.util.HexPacketUtil;

import java.util.Arrays;

import ble.protocol.ProtocolUtil;

public class StandInLock extends BlePeripheral {
    private final String deviceId;
    private final String hardwareVersion;
    private final String softwareVersion;
    private byte[] received = new byte[0];
    private boolean keyAccepted;
    private int timesOpened;

    /** A lock with the device id the app's keys name, and 8-character hardware and software versions. */
    public StandInLock(String mac, String deviceId, String hardwareVersion, String softwareVersion) {
        super("Luckeylink-" + deviceId, mac);
        this.deviceId = deviceId;
        this.hardwareVersion = hardwareVersion;
        this.softwareVersion = softwareVersion;
    }

    public int timesOpened() {
        return timesOpened;
    }

    @Override
    protected void onWrite(String serviceUuid, String characteristicUuid, byte[] data) {
        // a frame may come in several packets: its length byte says when it is whole
        received = Arrays.copyOf(received, received.length + data.length);
        System.arraycopy(data, 0, received, received.length - data.length, data.length);
        if (received.length < 2 || received.length < (received[1] & 0xFF) + 1) {
            return;
        }
        byte[] frame = received;
        received = new byte[0];
        String key = frame.length < 9 ? "" : hex(Arrays.copyOfRange(frame, 6, frame.length - 3));
        if (frame[0] != 0x19 || frame.length < 9 || !sealed(frame, key)) {
            return; // not a frame of the protocol: no answer
        }
        switch (frame[2]) {
            case 0x15: // keep connection, with the key made from this lock's device id: 8 padding bytes, their CRC with the id
                keyAccepted = key.length() == 20
                        && key.substring(16).equals(ProtocolUtil.crc16Hex(HexPacketUtil.hexToBytes(key.substring(0, 16) + deviceId)));
                answer(0x16, new byte[]{(byte) (keyAccepted ? 1 : 0)});
                break;
            case 0x01: // online handshake: device info
                if (keyAccepted) {
                    answer(0x02, (pad(hardwareVersion) + pad(softwareVersion)).getBytes());
                }
                break;
            case 0x07: // time token: 4 padding bytes, then the time in seconds (little endian) xor the padding
                if (keyAccepted && Math.abs(tokenTime(key) - System.currentTimeMillis() / 1000) < 300) {
                    answer(0x08, new byte[0]);
                }
                break;
            case 0x05: // user info and time: verified
                if (keyAccepted) {
                    answer(0x06, new byte[]{1});
                }
                break;
            case 0x18: // unlock
                if (keyAccepted) {
                    timesOpened++;
                    keyAccepted = false;
                }
                break;
            default:
                break;
        }
    }

    /** 0x19 | length | command | 0x00 | 2 padding bytes | key | verifier | checksum, as ProtocolUtil builds it: the
     * verifier is the CRC of padding, key and key, xor the padding, plus one (low byte first), and the checksum makes
     * the bytes from the padding on sum to 0 (mod 256). */
    private static boolean sealed(byte[] frame, String key) {
        int n = frame.length;
        String padding = hex(Arrays.copyOfRange(frame, 4, 6));
        String crc = ProtocolUtil.crc16Hex(HexPacketUtil.hexToBytes(padding + key + key));
        int verifier = (Integer.parseInt(crc.substring(2) + crc.substring(0, 2), 16)
                ^ Integer.parseInt(padding.substring(2) + padding.substring(0, 2), 16)) + 1;
        int sum = 0;
        for (int i = 4; i < n; i++) {
            sum += frame[i] & 0xFF;
        }
        return frame[1] == n - 1 && frame[3] == 0 && sum % 256 == 0
                && (frame[n - 3] & 0xFF | (frame[n - 2] & 0xFF) << 8) == (verifier & 0xFFFF);
    }

    private static long tokenTime(String token) {
        long time = 0;
        for (int i = 3; i >= 0; i--) {
            int b = Integer.parseInt(token.substring(8 + 2 * i, 10 + 2 * i), 16) ^ Integer.parseInt(token.substring(2 * i, 2 + 2 * i), 16);
            time = time << 8 | b;
        }
        return time;
    }

    /** 0x19 | length | command | 0x00 | data | checksum (the two's complement of the data's byte sum). */
    private void answer(int command, byte[] data) {
        byte[] frame = new byte[data.length + 5];
        frame[0] = 0x19;
        frame[1] = (byte) (frame.length - 1);
        frame[2] = (byte) command;
        System.arraycopy(data, 0, frame, 4, data.length);
        int sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        frame[frame.length - 1] = (byte) (sum == 0 ? 0x91 : -sum);
        sendNotification(frame);
    }

    private static String pad(String version) {
        return String.format("%-8.8s", version);
    }

    private static String hex(byte[] bytes) {
        return bytes.length == 0 ? "" : HexUtil.formatHexString(bytes, false).toUpperCase();
    }
}
