/*
 * Runs a Bluetooth LE service that scans for devices passing a name rule, keeps the scanned list,
 * and on an open-door event (code 6) matches the key's MACs against it, connects, sets the MTU,
 * enables notifications and starts a frame exchange with a keep-alive frame. Incoming
 * notifications are sorted by ProtocolUtil.classifyResponse: fragments build up in receiveBuffer
 * and complete frames go to dispatchCommand. dispatchCommand routes on the status byte to handlers
 * that each write the next frame through writeValue. The steps share device, mac, deviceId,
 * operationType, retryCount, connectAcknowledged and lastWrittenValue, and Bluetooth on/off
 * broadcasts clear the list and restart scanning.
 */
package com.evlerio.lkkm.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.scan.BleScanRuleConfig;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.HexUtil;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.app.CodeDataHolder;
import com.evlerio.lkkm.model.entity.request.DeviceInfoBody;
import com.evlerio.lkkm.model.entity.response.BaseResponse;
import com.evlerio.lkkm.model.entity.response.KeyResponse;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.TokenStore;

import ble.protocol.ProtocolUtil;

import me.jessyan.art.di.component.AppComponent;
import me.jessyan.art.utils.ArtUtils;

import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.art.base.BaseService;
import me.jessyan.autosize.utils.Preconditions;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import mvp.model.HouseModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLEService extends BaseService {

    private static final int DEFAULT_STATE = 0;
    // 服务 UUID , 写入 UUID 和 通知 UUID
    private static final String SERVICE_UUID = "0000fff0-0000-1000-8000-00805f9b34fb";
    /**
     * enableNotify subscribes to this characteristic under SERVICE_UUID, and every device reply
     * arrives through it.
     */
    private static final String NOTIFY_CHARACTERISTIC_UUID = "0000fff1-0000-1000-8000-00805f9b34fb";
    /**
     * writeCharacteristic sends every outgoing frame to this characteristic.
     */
    private static final String WRITE_CHARACTERISTIC_UUID = "0000fff2-0000-1000-8000-00805f9b34fb";
    /**
     * Limits keep-alive resends: retryCount is 0 after connectDevice and the first frame makes it
     * 1, so replies of 0 or 2 can trigger resends at 1, 2 and 3, for at most four keep-alive
     * frames per connection.
     */
    private static final int MAX_RETRY_COUNT = 4;

    // 扫描到的设备
    private List<BleDevice> scannedDevices = new ArrayList<>();
    // 当前操作类型
    private int operationType = -1;
    // 当前连接的设备
    private BleDevice device;
    // 已开启通知
    private boolean notifyEnabled;
    // 上次写入的数据
    private byte[] lastWrittenValue;

    // 用于处理设备分包返回的数据
    private byte[] receiveBuffer;
    // 保持连接指令的发送次数
    private int retryCount;
    /**
     * Cleared each time a keep-alive frame is built and set on the first reply of 1, so a repeated
     * 1 does not send the handshake frame twice.
     */
    private boolean connectAcknowledged;

    // 当前请求的 mac 地址以及设备 id
    private String mac;
    /**
     * Set by findMatchingDevice from the matched MAC entry; used as the keep-alive payload source
     * and as key_id in the device-info upload.
     */
    private String deviceId;

    /**
     * Runs the delayed connect and write lambdas on the Looper of the thread that calls init;
     * onDestroy clears its queue.
     */
    private WeakHandler handler;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * NotificationChannel needs API 26, so the channel must be created before the notification
     * built with its id is passed to startForeground under id 9999.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private void createForegroundNotification() {
        String notificationChannelId = "com.evlerio.lkkm";
        NotificationChannel channel = new NotificationChannel(notificationChannelId, "Keybox Background Service", NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        assert manager != null;
        manager.createNotificationChannel(channel);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("Keybox is running in background")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory("service");
        Notification notification = builder.build();
        startForeground(9999, notification);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops queued connect or write lambdas from running once the
        // service is gone.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the registerReceiver call in init.
        unregisterReceiver(bluetoothStateReceiver);
        BleManager.getInstance().cancelScan();
        BleManager.getInstance().disconnectAllDevice();
    }

    @Override
    public void init() {
        Logger.d("onCreate ----->");
        handler = new WeakHandler(this);

        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothStateReceiver, filter);

        BleManager.getInstance().init(getApplication());
        // Three reconnects 50 ms apart, 10 s connect and 3 s operation timeouts; writes are split
        // into 48-byte chunks, which fit in the 49 payload bytes left by the 52-byte MTU requested
        // after connecting.
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(3, 50L)
                .setSplitWriteNum(48)
                .setConnectOverTime(10000L)
                .setOperateTimeout(3000);

        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().setDeviceName(true, "Luckeylink")
                .setScanTimeOut(0L)
                .build();
        // Only devices passing this rule reach onScanning, so scannedDevices holds only those.
        BleManager.getInstance().initScanRule(scanRule);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command begins a fresh scan, including repeated starts of an already running
        // service.
        startScan();
        return super.onStartCommand(intent, flags, startId);
    }

    // 若正在扫描则先停止，再重新开始扫描
    private void startScan() {
        Logger.d("start scan --->");
        if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
            BleManager.getInstance().cancelScan();
        }
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> list) {
                Logger.d("onScanFinished --->");
            }

            @Override
            public void onScanStarted(boolean success) {
                if (!success) {
                    Logger.d("scan device failed --->");
                } else {
                    Logger.d("ready to scan device --->");
                }
            }

            @Override
            public void onScanning(BleDevice device) {
                Logger.d("address ---> " + device.getMac() + ", name --->" + device.getName());
                // Entries are removed only when the Bluetooth state receiver clears the list.
                if (!scannedDevices.contains(device)) {
                    scannedDevices.add(device);
                }
            }
        });
    }

    /**
     * A connect failure is only logged; no door-open failure event is posted from here.
     */
    private BleGattCallback connectCallback = new BleGattCallback() {
        @Override
        public void onConnectFail(BleDevice device, BleException exception) {
            Logger.d("connect fail --->" + exception.toString());
        }

        @Override
        public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
            Logger.d("connect device success --->");
            // Must be set before enableNotify and every write, since both read this.device.
            BLEService.this.device = bleDevice;
            // Both MTU outcomes call enableNotify, so a failed MTU change does not stop the
            // exchange.
            BleManager.getInstance().setMtu(bleDevice, 52, new BleMtuChangedCallback() {
                @Override
                public void onSetMTUFailure(BleException exception) {
                    Logger.d("set mtu failure ---> " + exception.toString());
                    enableNotify();
                }

                @Override
                public void onMtuChanged(int mtu) {
                    Logger.d("set mtu success --->" + mtu);
                    enableNotify();
                }
            });
        }

        @Override
        public void onStartConnect() {

        }

        @Override
        public void onDisConnected(boolean isActiveDisconnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {

        }
    };

    /**
     * Disconnects everything and resets retryCount and notifyEnabled, so keep-alive counting
     * restarts and notifications from the old link are dropped; the connection is posted 50 ms
     * later.
     */
    private void connectDevice(String address) {
        // A null address throws here, before any state is changed.
        Preconditions.checkNotNull(address);
        BleManager.getInstance().disconnectAllDevice();
        // 重置一下
        retryCount = 0;
        notifyEnabled = false;

        handler.postDelayed(() -> connect(address), 50);
    }

    private void connect(String address) {
        BleManager.getInstance().connect(address, connectCallback);
    }

    /**
     * Delivered on the main thread: code 0 rescans, 6 starts an open-door exchange, 3 disconnects,
     * and all other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CodeDataHolder event) {
        switch (event.getCode()) {
            case 0:
                startScan();
                break;
            case 6:
                Logger.d("request open door --->");
                // Every frame builder except buildKeepAliveRequest throws IllegalStateException
                // unless operationType is 0.
                operationType = 0;
                KeyResponse.DataBean key = (KeyResponse.DataBean) event.getData();
                // Besides returning the MAC, a match also sets deviceId, which the keep-alive
                // frame needs.
                String address = findMatchingDevice(key);
                if (!TextUtils.isEmpty(address)) {
                    this.mac = address;
                    connectDevice(address);
                } else {
                    // With no matching scanned device, event code 5 is posted after one second
                    // instead of connecting.
                    handler.postDelayed(BLEService::notifyDoorOpenFailed, 1000);
                }
                break;
            case 3:
                BleManager.getInstance().disconnectAllDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 扫描列表中没有找到匹配的设备
     */
    private static void notifyDoorOpenFailed() {
        // Static, so it can be posted as a method reference that holds no service instance.
        EventBus.getDefault().post(new CodeDataHolder(5));
    }

    /**
     * 从扫描到的列表中找到对应的地址
     */
    private String findMatchingDevice(KeyResponse.DataBean key) {
        StringBuilder macBuilder = new StringBuilder();
        for (BleDevice device : scannedDevices) {
            macBuilder.append(device.getMac()).append(", ");
        }
        Logger.d("device address list ---> " + macBuilder.toString());

        // Key MACs are tried in key order and the first one found among scanned devices wins; the
        // match is an exact, case-sensitive String.equals.
        for (KeyResponse.DataBean.MacBean macBean : key.getMac()) {
            Logger.d("mac ---> " + macBean.getMac());
            for (BleDevice device : scannedDevices) {
                if (device.getMac().equals(macBean.getMac())) {
                    deviceId = macBean.getDevice_id();
                    return device.getMac();
                }
            }
        }
        return null;
    }

    private void enableNotify() {
        BleManager.getInstance().notify(this.device, SERVICE_UUID, NOTIFY_CHARACTERISTIC_UUID, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                Logger.d("notify success --->");
                // Set before the first write, so the keep-alive reply passes the notifyEnabled
                // check.
                notifyEnabled = true;
                // 建立了通信连接后立即发送请求
                writeValue(buildKeepAliveRequest());
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                Logger.d("notify failed --->");
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // 通知没有开启之前，所有请求数据不被接受
                if (!notifyEnabled) return;
                Logger.d("onCharacteristicChanged, value ---> " + HexUtil.formatHexString(data, true));
                // Type 1 starts a new buffer, 0 appends to it, 2 is a whole frame, 3 resends
                // lastWrittenValue and 4 reconnects to mac.
                switch (ProtocolUtil.classifyResponse(data)) {
                    case 0:
                        Logger.d("device response invalidate ---> " + HexUtil.formatHexString(data, true));
                        appendReceived(data);
                        break;
                    case 1:
                        receiveBuffer = data;
                        break;
                    case 2:
                        dispatchCommand(data);
                        break;
                    case 3:
                        // 重新发送数据
                        writeValue(lastWrittenValue);
                        break;
                    case 4:
                        // 重新连接设备，执行对应的数据
                        connectDevice(mac);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Appends a fragment to receiveBuffer and reclassifies the whole buffer; for example a 20-byte
     * start plus a 12-byte part gives 32 bytes, with the part at indexes 20 to 31, dispatched only
     * if it now classifies as 2.
     */
    private void appendReceived(byte[] partValue) {
        // Null when no type-1 packet has arrived since the service started, so the fragment is
        // dropped.
        if (receiveBuffer == null) {
            Logger.e("error ---> received value stack is null");
            return;
        }

        int insertIndex = receiveBuffer.length;
        receiveBuffer = Arrays.copyOf(receiveBuffer, receiveBuffer.length + partValue.length);
        for (int i = 0; i < partValue.length; i++) {
            receiveBuffer[i + insertIndex] = partValue[i];
        }
        int state = ProtocolUtil.classifyResponse(receiveBuffer);
        if (state == 2) {
            Logger.d("组装成了完整的包 ---> " + HexUtil.formatHexString(receiveBuffer, true));
            dispatchCommand(receiveBuffer);
        }
    }

    /**
     * Status 2 is device info, 6 an unlock result, 22 a keep-alive reply, and 8 a follow-up chosen
     * from the last frame sent; other values are ignored.
     */
    private void dispatchCommand(byte[] data) {
        int status = ProtocolUtil.getStatusByte(data);
        Logger.d("指令 ----> " + Integer.toHexString(status));
        switch (status) {
            case 2:
                handleDeviceInfoResponse(data);
                break;
            case 6:
                handleUnlockResponse(data);
                break;
            case 8:
                sendStatusRequest();
                break;
            case 22:
                handleKeepAliveResponse(data);
                break;
            default:
                break;
        }
    }

    private void handleUnlockResponse(byte[] response) {
        // 解锁结果
        byte[] content = ProtocolUtil.parseDeviceResponse(response, 6);
        if (content == null || content.length == 0) {
            Logger.e("the unlock response is empty --->");
            return;
        }
        // A result of 1 writes the unlock frame (command 18); 0 writes nothing, ending the
        // exchange.
        switch (content[0]) {
            // 处理回应结果
            case 0:
                break;
            case 1:
                writeValue(buildUnlockRequest());
                break;
            default:
                Logger.e("the unlock response invalidate ---> " + content[0]);
                break;
        }
    }

    /**
     * Chooses the reply from the status byte of the last frame written: after a command-7 frame it
     * writes the version frame via buildResponse(8), and after a command-5 frame it writes that
     * frame again; both send command 5 with the login token.
     */
    private void sendStatusRequest() {
        int status = ProtocolUtil.getStatusByte(lastWrittenValue);
        switch (status) {
            case 7:
                writeValue(buildResponse(8));
                break;
            case 5:
                writeValue(ProtocolUtil.buildFrame(String.valueOf(5), ProtocolUtil.buildLoginToken(), 0));
                break;
            default:
                break;
        }
    }

    private void handleKeepAliveResponse(byte[] data) {
        byte[] response = ProtocolUtil.parseDeviceResponse(data, 22);
        if (response == null || response.length == 0) {
            Logger.e("keep connection response is empty --->");
            return;
        }
        // Replies 0 and 2 resend the keep-alive frame while retryCount is below the cap; 1 moves
        // on to the handshake once.
        switch (response[0]) {
            case 0:
                if (retryCount < MAX_RETRY_COUNT) {
                    Logger.d("收到保持连接的回应为0， 重试");
                    writeValue(buildKeepAliveRequest());
                } else {
                    Logger.e("收到保持连接的回应为0， 报错");
                }
                break;
            case 1:
                if (!this.connectAcknowledged) {
                    Logger.d("收到保持连接的回应为1，请求连接成功成功");
                    connectAcknowledged = true;
                    // Goes to buildHandshakeRequest, whose frame depends on network availability.
                    writeValue(buildResponse(22));
                } else {
                    Logger.e("收到保持连接的回应为1，无需处理");
                }
                break;
            case 2:
                Logger.d("收到保持连接的回应为2, 处于更新状态下请求连接失败");
                if (retryCount < MAX_RETRY_COUNT) {
                    Logger.d("收到保持连接的回应为2， 重试");
                    writeValue(buildKeepAliveRequest());
                } else {
                    Logger.e("收到保持连接的回应为2， 报错");
                }
                break;
            default:
                Logger.d("parse keep connection response error --->" + response[0]);
                break;
        }
    }

    /**
     * Maps a received command to the next frame: 22 to the handshake, 2 to the command-7 frame
     * with a time token, 8 to the command-5 frame with a login token; any other value throws.
     */
    private byte[] buildResponse(int command) {
        switch (command) {
            case 22:
                return buildHandshakeRequest();
            case 2:
                return buildDeviceInfoRequest();
            case 8:
                return buildVersionRequest();
            default:
                throw new IllegalStateException("the response command is error ---> " + command);
        }
    }

    private byte[] buildUnlockRequest() {
        if (operationType != 0) {
            throw new IllegalStateException("the operation type is error ");
        }
        // The event 7 is posted when the frame is built, before the delayed write actually runs.
        EventBus.getDefault().post(new CodeDataHolder(7));
        return ProtocolUtil.buildFrame(String.valueOf(18), "", 0);
    }

    private byte[] buildVersionRequest() {
        if (operationType != 0) {
            throw new IllegalStateException("the operation type is error ");
        }
        return ProtocolUtil.buildFrame(String.valueOf(5), ProtocolUtil.buildLoginToken(), 0);
    }

    private byte[] buildDeviceInfoRequest() {
        if (operationType != 0) {
            throw new IllegalStateException("the operation type is error ");
        }
        return ProtocolUtil.buildFrame(String.valueOf(7), ProtocolUtil.buildTimeToken(), 0);
    }

    /**
     * 根据网络是否可用选择要发送的指令
     */
    private byte[] buildHandshakeRequest() {
        if (operationType != 0) {
            throw new IllegalStateException("the operation type is error ");
        }
        // With network the frame is command 1 with an empty payload; without it, the same
        // command-7 time-token frame as buildDeviceInfoRequest.
        if (AppCommonUtils.isNetworkAvailable(this)) {
            return ProtocolUtil.buildFrame(String.valueOf(1), "", 0);
        } else {
            return ProtocolUtil.buildFrame(String.valueOf(7), ProtocolUtil.buildTimeToken(), 0);
        }
    }

    private void uploadDeviceInfo(String hardwareVersion, String softwareVersion) {
        // The body combines the stored token with the mac and deviceId of the current exchange, so
        // both must come from the same open-door request.
        DeviceInfoBody body = new DeviceInfoBody();
        body.setToken(TokenStore.getToken());
        body.setMac(this.mac);
        body.setOld_software_version(softwareVersion);
        body.setHardware_version(hardwareVersion);
        body.setKey_id(this.deviceId);

        AppComponent component = ArtUtils.obtainAppComponentFromContext(this);
        // The first subscribeOn runs the upload on the io scheduler, the later one runs
        // doOnSubscribe and addDispose on the main thread, and results arrive on the main thread;
        // errors go to rxErrorHandler through ErrorHandleSubscriber.
        component.repositoryManager().createRepository(HouseModel.class)
                .uploadDeviceInfo(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSubscribe(disposable -> BLEService.this.addDispose(disposable))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 处理 UI 相关事件
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // 处理服务错误
                .subscribe(new ErrorHandleSubscriber(component.rxErrorHandler()) {
                    @Override
                    public void onNext(Object o) {
                        // Each emitted item is cast to BaseResponse, so the repository stream must
                        // emit that type.
                        BaseResponse response = (BaseResponse) o;
                        handleResponse(response);
                    }

                    public void handleResponse(BaseResponse response) {

                    }
                });
    }

    // 第 4~11 字节为硬件版本，第 12~19 字节为旧软件版本
    private void handleDeviceInfoResponse(byte[] data) {
        // Bytes 4 to 19 are read below, so any frame shorter than 20 bytes is rejected before
        // indexing.
        if (data == null || data.length < 20) {
            Logger.e("device info response too short ---> " + (data == null ? 0 : data.length));
            return;
        }
        String hardwareVersionHex = "";
        // Integer.toHexString on a byte gives one digit below 0x10 and eight digits for negative
        // bytes, for example 0x41 gives "41", 0x05 gives "5" and 0x80 gives "ffffff80".
        hardwareVersionHex += Integer.toHexString(data[4]);
        hardwareVersionHex += Integer.toHexString(data[5]);
        hardwareVersionHex += Integer.toHexString(data[6]);
        hardwareVersionHex += Integer.toHexString(data[7]);
        hardwareVersionHex += Integer.toHexString(data[8]);
        hardwareVersionHex += Integer.toHexString(data[9]);
        hardwareVersionHex += Integer.toHexString(data[10]);
        hardwareVersionHex += Integer.toHexString(data[11]);

        String softwareVersionHex = "";
        softwareVersionHex += Integer.toHexString(data[12]);
        softwareVersionHex += Integer.toHexString(data[13]);
        softwareVersionHex += Integer.toHexString(data[14]);
        softwareVersionHex += Integer.toHexString(data[15]);
        softwareVersionHex += Integer.toHexString(data[16]);
        softwareVersionHex += Integer.toHexString(data[17]);
        softwareVersionHex += Integer.toHexString(data[18]);
        softwareVersionHex += Integer.toHexString(data[19]);

        // trim removes any surrounding whitespace from the decoded text before upload.
        String hardwareVersion = ProtocolUtil.hexToString(hardwareVersionHex).trim();
        String softwareVersion = ProtocolUtil.hexToString(softwareVersionHex).trim();
        // The upload runs in the background while the device-info reply frame is written right
        // away.
        uploadDeviceInfo(hardwareVersion, softwareVersion);
        writeValue(buildResponse(2));
    }

    /**
     * retryCount is counted for every keep-alive frame, including the first sent after
     * notifications are enabled; a null deviceId throws before the command-15 frame is built.
     */
    private byte[] buildKeepAliveRequest() {
        retryCount++;
        // 重置连接通知状态
        this.connectAcknowledged = false;
        Preconditions.checkNotNull(deviceId);
        String payload = ProtocolUtil.buildPayload(deviceId);
        return ProtocolUtil.buildFrame(String.valueOf(15), payload, 0);
    }

    /**
     * lastWrittenValue is recorded at once, so a resend request or sendStatusRequest sees this
     * frame even before the write posted 10 ms later runs on the handler.
     */
    private synchronized void writeValue(byte[] value) {
        Logger.d("ready to write value ---> " + HexUtil.formatHexString(value, true));
        this.lastWrittenValue = value;
        handler.postDelayed(() -> writeCharacteristic(value), 10);
    }

    /**
     * The result is only logged; a failed write is not retried here.
     */
    private void writeCharacteristic(byte[] value) {
        BleManager.getInstance().write(this.device, SERVICE_UUID, WRITE_CHARACTERISTIC_UUID, value, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                Logger.d("write value success ---> " + HexUtil.formatHexString(justWrite, true));
            }

            @Override
            public void onWriteFailure(BleException exception) {
                Logger.e("write value error ---> " + exception.toString());
            }
        });
    }

    /**
     * Has no handleMessage override and is used only to post Runnables.
     */
    static class WeakHandler extends Handler {
        private WeakReference<BLEService> serviceRef;

        WeakHandler(BLEService service) {
            serviceRef = new WeakReference<>(service);
        }
    }

    // 监听开启蓝牙的广播，然后打开扫描
    private BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter registered in init carries only this action.
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Clearing the list on off keeps devices seen before the adapter went down from
                // being matched.
                if (bluetoothState == BluetoothAdapter.STATE_OFF) {
                    Logger.d("bluetooth off --->");
                    if (BleManager.getInstance().getScanSate() == BleScanState.STATE_SCANNING) {
                        BleManager.getInstance().cancelScan();
                    }
                    scannedDevices.clear();
                }
                // Scanning has to be restarted after the adapter comes back on.
                if (bluetoothState == BluetoothAdapter.STATE_ON) {
                    Logger.d("bluetooth on --->");
                    scannedDevices.clear();
                    startScan();
                }
            }
        }
    };
}
