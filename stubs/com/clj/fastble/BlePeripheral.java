// Not part of FastBle: a stand-in BLE peripheral (such as a lock) for the FastBle stand-in. Scans find the
// peripherals added with BleManager.addPeripheral; what the app writes to a connected one reaches onWrite, and
// what it sends with sendNotification reaches the app's BleNotifyCallback.
package com.clj.fastble;

import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.data.BleDevice;

public abstract class BlePeripheral {
    private final BleDevice device;
    BleNotifyCallback notifyCallback;

    protected BlePeripheral(String name, String mac) {
        device = new BleDevice(name, mac);
    }

    public BleDevice getDevice() {
        return device;
    }

    /** One packet the app wrote to a characteristic of this peripheral. */
    protected abstract void onWrite(String serviceUuid, String characteristicUuid, byte[] data);

    /** Sends a value to the app through the notification it enabled. */
    protected void sendNotification(byte[] value) {
        BleManager.getInstance().deliver(this, value);
    }
}
