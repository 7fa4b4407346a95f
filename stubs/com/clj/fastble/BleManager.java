// Stand-in for FastBle's BleManager (com.clj.fastble): scans, connects, writes and notifies against the stand-in
// peripherals registered with addPeripheral instead of a radio. Callbacks come on the main thread, as in FastBle.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BlePeripheral> peripherals = new LinkedHashMap<>();
    private final Map<String, BleGattCallback> connected = new HashMap<>();
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanCallback scanCallback;
    private boolean logEnabled;
    private int reConnectCount;
    private long reConnectInterval;
    private int splitWriteNum = 20;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /**
     * The value is stored as given, where FastBle keeps its old value when num is not above 0.
     */
    public BleManager setSplitWriteNum(int num) {
        splitWriteNum = num;
        return this;
    }

    /** Connections are made at once here, so there is no connect time-out to apply. */
    public BleManager setConnectOverTime(long time) {
        return this;
    }

    /** Operations finish at once here, so there is no operation time-out to apply. */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    public BleScanState getScanSate() {
        return scanCallback != null ? BleScanState.STATE_SCANNING : BleScanState.STATE_IDLE;
    }

    public void scan(BleScanCallback callback) {
        if (!isBlueEnable()) {
            handler.post(() -> callback.onScanStarted(false));
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        handler.post(() -> callback.onScanStarted(true));
        for (BlePeripheral peripheral : peripherals.values()) {
            report(peripheral);
        }
        if (scanRule.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    public void cancelScan() {
        BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        List<BleDevice> results = new ArrayList<>(scanResults);
        handler.post(() -> callback.onScanFinished(results));
    }

    private void report(BlePeripheral peripheral) {
        BleScanCallback callback = scanCallback;
        BleDevice device = peripheral.getDevice();
        if (callback != null && scanRule.matches(device.getName()) && !scanResults.contains(device)) {
            scanResults.add(device);
            handler.post(() -> callback.onScanning(device));
        }
    }

    public void connect(String mac, BleGattCallback callback) {
        handler.post(callback::onStartConnect);
        if (!isBlueEnable()) {
            handler.post(() -> callback.onConnectFail(new BleDevice(null, mac), new BleException("Bluetooth not enable!")));
            return;
        }
        connect(mac, callback, reConnectCount);
    }

    private void connect(String mac, BleGattCallback callback, int retriesLeft) {
        BlePeripheral peripheral = peripherals.get(mac);
        log("connect " + mac + (peripheral != null ? ": connected" : ": not in range"));
        if (peripheral != null) {
            connected.put(mac, callback);
            // The link is made at once to a peripheral added with addPeripheral, and
            // onConnectSuccess gets a null BluetoothGatt and status 0; FastBle passes the
            // BluetoothGatt of a real connection instead.
            handler.post(() -> callback.onConnectSuccess(peripheral.getDevice(), null, 0));
        } else if (retriesLeft > 0) {
            handler.postDelayed(() -> connect(mac, callback, retriesLeft - 1), reConnectInterval);
        } else {
            handler.post(() -> callback.onConnectFail(new BleDevice(null, mac), new BleException("no device " + mac + " in range")));
        }
    }

    /**
     * Any mtu is reported as set here, and a null callback is not rejected; FastBle throws
     * IllegalArgumentException for a null callback and calls onSetMTUFailure when the mtu is above
     * 512 or below 23.
     */
    public void setMtu(BleDevice device, int mtu, BleMtuChangedCallback callback) {
        if (connectedPeripheral(device) != null) {
            handler.post(() -> callback.onMtuChanged(mtu));
        } else {
            handler.post(() -> callback.onSetMTUFailure(new BleException("this device is not connected!")));
        }
    }

    public void notify(BleDevice device, String serviceUuid, String notifyUuid, BleNotifyCallback callback) {
        BlePeripheral peripheral = connectedPeripheral(device);
        if (peripheral != null) {
            peripheral.notifyCallback = callback;
            handler.post(callback::onNotifySuccess);
        } else {
            handler.post(() -> callback.onNotifyFailure(new BleException("this device is not connected!")));
        }
    }

    /** Writes the data in packets of at most splitWriteNum bytes, each reported to the callback. */
    public void write(BleDevice device, String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        BlePeripheral peripheral = connectedPeripheral(device);
        if (peripheral == null) {
            handler.post(() -> callback.onWriteFailure(new BleException("this device is not connected!")));
            return;
        }
        // Every packet is posted at once, with no wait between them; by default FastBle sends the
        // next packet only after the previous write succeeds.
        int total = (data.length + splitWriteNum - 1) / splitWriteNum;
        for (int i = 0; i < total; i++) {
            int current = i + 1;
            byte[] packet = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, current * splitWriteNum));
            handler.post(() -> {
                log("write " + device.getMac() + " " + writeUuid);
                peripheral.onWrite(serviceUuid, writeUuid, packet);
                callback.onWriteSuccess(current, total, packet);
            });
        }
    }

    public void disconnectAllDevice() {
        for (Map.Entry<String, BleGattCallback> entry : connected.entrySet()) {
            BlePeripheral peripheral = peripherals.get(entry.getKey());
            BleGattCallback callback = entry.getValue();
            if (peripheral != null) {
                peripheral.notifyCallback = null;
                handler.post(() -> callback.onDisConnected(true, peripheral.getDevice(), null, 0));
            }
        }
        connected.clear();
    }

    /** Puts a stand-in peripheral in range; a running scan reports it. */
    public void addPeripheral(BlePeripheral peripheral) {
        peripherals.put(peripheral.getDevice().getMac(), peripheral);
        report(peripheral);
    }

    /** Takes a stand-in peripheral out of range; a connection to it ends. */
    public void removePeripheral(BlePeripheral peripheral) {
        String mac = peripheral.getDevice().getMac();
        peripherals.remove(mac);
        peripheral.notifyCallback = null;
        BleGattCallback callback = connected.remove(mac);
        if (callback != null) {
            handler.post(() -> callback.onDisConnected(false, peripheral.getDevice(), null, 0));
        }
    }

    void deliver(BlePeripheral peripheral, byte[] value) {
        handler.post(() -> {
            BleNotifyCallback callback = peripheral.notifyCallback;
            if (callback != null) {
                callback.onCharacteristicChanged(value);
            }
        });
    }

    private BlePeripheral connectedPeripheral(BleDevice device) {
        return device != null && connected.containsKey(device.getMac()) ? peripherals.get(device.getMac()) : null;
    }

    private void log(String message) {
        if (logEnabled) {
            Log.d("FastBle", message);
        }
    }
}
