/*
 * Shows one door key and opens that door when the key area is tapped, over Bluetooth LE, by
 * playing a sound file, or both, as chosen by getOpenState. For Bluetooth, requestOpenDoor hands
 * the key to an EventBus subscriber and starts a 15-second timeout. connectTask picks the matching
 * scanned device and connects. gattCallback then drives the exchange with the lock: handshake with
 * the device id, a permission or token step, a user-info frame sent in two chunks, and the
 * open-success reply. Sound mode finds a local audio file, or fetches its URL and starts a
 * download service, then loops playback at raised volume. Opens and plays are logged locally and
 * uploaded in bulk, and all stored rows are deleted once an upload succeeds.
 */
package com.evlerio.lkkm.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.clj.fastble.utils.HexUtil;
import com.google.gson.Gson;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.app.CodeDataHolder;
import com.evlerio.lkkm.model.entity.response.AudioPathResponse;
import com.evlerio.lkkm.db.AudioLog;
import com.evlerio.lkkm.db.AudioLogDao;
import com.evlerio.lkkm.db.DoorLog;
import com.evlerio.lkkm.db.DoorLogDao;
import com.evlerio.lkkm.db.DownloadListBean;
import com.evlerio.lkkm.db.DownloadListBean_;
import com.evlerio.lkkm.db.OpenDoorModeUtils;
import com.evlerio.lkkm.db.OpenType;
import com.evlerio.lkkm.db.OpenTypeDao;
import com.evlerio.lkkm.model.entity.response.KeyResponse;
import com.evlerio.lkkm.presenters.HomePresenter;
import com.evlerio.lkkm.recerver.DownLoadSoundBroadcastReceiver;
import com.evlerio.lkkm.recerver.VolumeReceiver;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.AudioFileUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.HexPacketUtil;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.util.VibratorUtils;

import com.orhanobut.logger.Logger;
import org.greenrobot.eventbus.EventBus;
import me.jessyan.art.utils.ArtUtils;
import ble.protocol.ProtocolUtil;
import network.ApiUrls;
import network.HttpHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * des: 钥匙
 */
public class KeyFragment extends BaseFragment<HomePresenter> implements IView {
    /**
     * Fallback for the stored "volume" preference; raiseVolume treats this 0 as "nothing stored"
     * and picks 80% of the stream maximum instead.
     */
    private static final int defaultVolume = 0;
    /**
     * Shown while the audio URL is requested. Dismissing it resets downloadIdle and soundOpening
     * through the listener set in openBySound.
     */
    private ProgressDialog loadingDialog;
    /**
     * Used only for its icon; taps are read from the ViewPager's touch listener, not from this
     * view.
     */
    @BindView(R.id.view_key_touch)
    ImageView mIvKey;
    /**
     * Shared with the other pages and passed in through newInstance, so setting its touch listener
     * replaces the one set by any other fragment.
     */
    private ViewPager viewPager;
    /**
     * Must hold at least one entry in getMac(), because many methods here read getMac().get(0)
     * without a check.
     */
    private KeyResponse.DataBean keyData;
    /**
     * Set by setUserVisibleHint; decides both the icon variant and whether bindTouchListener
     * attaches a listener.
     */
    private boolean visibleToUser;
    private float touchRawY;
    /**
     * Progress dialog for the current open attempt. It is dismissed on success, failure, timeout
     * and pause, and code paths that dismiss it assume openDoor or openBySound has already set it.
     */
    private Dialog openDialog;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Found by discoverCharacteristics from the fff2 characteristic. Every command is written by
     * setting its value and then calling writeCommand, so it must be set before any notification
     * is handled.
     */
    private BluetoothGattCharacteristic writeCharacteristic;
    private String macAddress;//硬件的mac
    private String keyId = ""; // 锁id
    private String hardwareVersion;
    private String softwareVersion;
    private String hardwareVersionHex;
    private String softwareVersionHex;
    private boolean enabled = true;
    /**
     * Tracks the user-info transfer: "07" means the token command was just sent and the first
     * chunk is next; "05" means a chunk was sent and the second chunk is next.
     */
    private String lastCommand = "";
    private int counter = 0;
    private boolean doorOpened = false;
    /**
     * Copied from keyData.isUserEnabled() in updateKeyIcon; a disabled key gets the disabled icon
     * and no touch listener.
     */
    private boolean userEnabled = true;
    /**
     * Ensures that only one failure dialog appears per attempt. The timeout, disconnect and busy
     * paths set it, and each accepted tap clears it.
     */
    private boolean busyShown = false;
    private VolumeReceiver volumeReceiver;

    /**
     * Set when a sound open starts and cleared when the sound dialog is dismissed, on offline or
     * network failure, or by the loading timeout. openDoor refuses a new sound open while it is
     * true.
     */
    private boolean soundOpening = false;// 是否正在声波开门
    /**
     * Fires the 8-second loading timeout in openBySound. It is recreated only if null, and
     * onDestroy cancels it.
     */
    private Timer timeoutTimer = new Timer();//计时器, 超时后结束加载
    private int openWayType;
    private Dialog soundDialog;
    /**
     * Created in initData. It carries the 15-second open timeout posted by requestOpenDoor and
     * cancelled through removeCallbacksAndMessages.
     */
    private WeakHandler soundHandler;
    private int savedVolume = 0;
    private MediaPlayer mediaPlayer;
    private String audioPath;
    private boolean playing = false;
    /**
     * True while a reply from the lock is awaited. The first notification clears it. While it
     * stays true, a disconnect reconnects instead of failing, and the countdown timeout stays
     * armed.
     */
    private boolean responsePending = true;
    /**
     * Seconds left before a silent lock is treated as busy. connectTask resets it to 15 each time
     * it connects.
     */
    private int countdownSeconds = 15;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the fragment.
     */
    Handler countdownHandler = new Handler();
    /**
     * Ticks once a second after connectTask posts it, decrementing countdownSeconds.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;

            // On the tick that reaches zero, if the lock has still not answered, an open dialog
            // exists, and the mode is not 2 (sound plus Bluetooth, where sound may still open the
            // door), it shows the busy dialog once and drops the connection.
            if (countdownSeconds == 0) {
                countdownHandler.removeCallbacks(null);
                countdownHandler.removeCallbacksAndMessages(null);
                countdownHandler.removeMessages(0);
                if (responsePending) {
                    if (gatt != null) {
                        if (gatt != null) {
                            responsePending = false;
                            if (openDialog != null) {
                                failCount++;
                                if (getActivity() != null) {
                                    int openState = getOpenState();
                                    if (openState != 2) {
                                        Logger.w("开门15秒倒计时超时 弹出开门失败弹框");
                                        if (!busyShown) {
                                            AppCommonUtils.showNobleDialog(getActivity(), "这个门暂时被使用中，请您稍等片刻", "返回");
                                            openDialog.dismiss();
                                            busyShown = true;
                                            gatt.disconnect();
                                            gatt.close();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This repost runs on every tick, including the one that hits zero after the removals
            // above. The count therefore goes negative, and the zero branch does not run again
            // until connectTask resets it to 15.
            countdownHandler.postDelayed(this, 1000);
        }
    };

    /**
     * Ticks before connectTask searches for the device; from 3, the search happens on the third
     * tick, about three seconds after the first post.
     */
    private int connectCountdown = 3;
    Handler connectHandler = new Handler();
    Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connectCountdown--;
            if (connectCountdown == 0) {
                connectHandler.removeCallbacksAndMessages(null);
                // Matches each scanned device against every MAC in keyData. The break leaves only
                // the inner loop, so if several devices match, the last one in deviceList wins,
                // along with its device id and key id.
                for (int i = 0; i < AppCommonUtils.deviceList.size(); i++) {
                    for (int j = 0; j < keyData.getMac().size(); j++) {
                        if (keyData.getMac().get(j).getMac().equals(AppCommonUtils.deviceList.get(i).getAddress())) {
                            Logger.d("准备连接, name---> " + AppCommonUtils.deviceList.get(i).getName() +
                                    ", address--->" + AppCommonUtils.deviceList.get(i).getAddress());
                            device = AppCommonUtils.deviceList.get(i);
                            AppCommonUtils.deviceId = keyData.getMac().get(j).getDevice_id();
                            keyId = keyData.getMac().get(j).getKey_id() + "";
                            break;
                        }
                    }
                }

                // No scanned device matched. Outside mode 2, the open dialog is swapped for a
                // not-found message, using the server-provided text when getWritingBean is set.
                if (device == null) {
                    if (getActivity() != null) {
                        int openState = getOpenState();
                        if (openState != 2) {
                            openDialog.dismiss();
                            if (AppCommonUtils.getWritingBean() != null) {
                                AppCommonUtils.showNoble5Dialog(getActivity(), AppCommonUtils.getWritingBean().getData().getMacsousuodizhishibai(), "返回");
                            } else {
                                AppCommonUtils.showNoble5Dialog(getActivity(), "没找到对应设备,请您确定在门锁附近", "返回");
                            }
                            connectHandler.removeCallbacks(null);
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler.removeMessages(0);
                        }
                    }
                } else {
                    Logger.d("开始连接" + device.getAddress());
                    // Arms the reply timeout before connecting, so a lock that connects but never
                    // notifies ends in the busy dialog after 15 seconds.
                    responsePending = true;
                    countdownSeconds = 15;
                    countdownHandler.postDelayed(countdownTask, 1000);
                    // Any earlier connection is closed first, so only one BluetoothGatt is alive
                    // and callbacks act on the current one.
                    if (gatt != null) {
                        gatt.disconnect();
                        gatt.close();
                    }
                    gatt = device.connectGatt(getActivity(), false, gattCallback);
                }
            }
            // Like countdownTask, this reposts on every tick, so connectCountdown keeps decreasing
            // past zero and the search runs only once per reset.
            connectHandler.postDelayed(this, 1000);
        }
    };

    int successCount = 0;
    int failCount = 0;

    String receivedData = "";
    /**
     * Receives all GATT events for the current connection. Flow: connection → discoverServices →
     * discoverCharacteristics enables fff1 notifications → onCharacteristicChanged answers each
     * lock frame by writing the next command.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // For status 133, 129 or 22, the code reconnects whatever newState says. Otherwise, a
            // connect starts service discovery, and a disconnect either reconnects or reports
            // failure.
            Logger.d("status ---> " + status + ", newState ---> " + newState);
            if (status == 133 || status == 129 || status == 22) {
                reconnect();
            } else {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    KeyFragment.this.gatt.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Logger.d("连接失败 ---> " + gatt.getDevice().getAddress());
                    // A disconnect before any reply counts as transient and triggers a reconnect.
                    // After a reply, it is a failure unless the door was already opened, because
                    // the success path disconnects on purpose.
                    if (responsePending) {
                        reconnect();
                    } else if (!doorOpened && getActivity() != null) {
                        getActivity().runOnUiThread(this::showConnectFailed);
                    }
                }
            }
        }

        // Runs on the UI thread. In modes other than 2 it closes the open dialog and shows the
        // connection-failure text once, guarded by busyShown; the server text is used when
        // getWritingBean is present, otherwise a fixed busy message.
        private void showConnectFailed() {
            failCount++;
            int openState = getOpenState();
            if (openState != 2) {
                Logger.w("开门指令时 蓝牙连接失败 弹出提示框");
                openDialog.dismiss();
                if (AppCommonUtils.getWritingBean() != null) {
                    if (busyShown) {
                        return;
                    }
                    AppCommonUtils.showNobleDialog(getActivity(), AppCommonUtils.getWritingBean().getData().getKaimenlianjieshibaitanchuang(), "返回");
                    busyShown = true;
                } else {
                    if (busyShown) {
                        return;
                    }
                    AppCommonUtils.showNobleDialog(getActivity(), "这个门暂时被使用中，请您稍等片刻", "返回");
                    busyShown = true;
                }
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
            Logger.d("onReliableWriteCompleted --------->");
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Only a successful discovery continues the exchange. After that, each step is driven
            // by notifications arriving in onCharacteristicChanged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                List<BluetoothGattService> servicesList = gatt.getServices();
                discoverCharacteristics(servicesList);
            } else {
                Logger.e("当前蓝牙不存在服务 " + status);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Logger.d("onCharacteristicWrite success ---> " + HexUtil.formatHexString(characteristic.getValue(), true));
        }

        // Each notification is one reply frame from the lock. Byte 2 holds the command code and
        // the second-to-last byte its result, and each branch below answers by writing the next
        // command.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Cleared before any check, so even an error or short frame stops the 15-second
            // timeout and the disconnect-reconnect path.
            responsePending = false;
            byte[] value = characteristic.getValue();
            Logger.d("value ---> " + HexUtil.formatHexString(value, true));
            // Frames classified as type 3 or 4 by ProtocolUtil drop the connection and reconnect,
            // which restarts the exchange from the handshake.
            boolean error = isErrorResponse(value);
            if (error) {
                reconnect();
                return;
            }
            // At least 3 bytes are needed so that value[2] and value[value.length - 2] can be read
            // below.
            if (value == null || value.length < 3) {
                Logger.d("response too short --------->");
                return;
            }
            boolean networkAvailable = AppCommonUtils.isNetworkAvailable(getContext());
            if (value[0] != 0x13) {
                // The hex of every frame whose first byte is not 0x13 is appended here, and the
                // string keeps growing across frames.
                receivedData += HexPacketUtil.bytesToHex(value);
            }
            // 握手
            if (value[2] == 0x16 && value[value.length - 2] == 0x00) {
                // Handshake reply with result 0x00: the lock is sent command 15 with the current
                // device id sealed with a CRC. Result 0x02 below resends the same frame.
                Logger.d("设备id ---> " + AppCommonUtils.deviceId);
                writeCharacteristic.setValue(HexPacketUtil.buildFrame("15", HexPacketUtil.sealWithCrc(AppCommonUtils.deviceId), 0));
                writeCommand();
            }
            // 检查使用权限
            else if (value[2] == 0x16 && value[value.length - 2] == 0x01) {
                // Online, command 01 is sent with an empty payload. Offline, command 07 carries a
                // locally generated token, and lastCommand is set to "07" so that the following
                // 0x08 reply sends the first user-info chunk.
                if (networkAvailable) {
                    writeCharacteristic.setValue(HexPacketUtil.buildFrame("01", "", 0));
                    writeCommand();
                } else {
                    writeCharacteristic.setValue(HexPacketUtil.buildFrame("07", HexPacketUtil.generateToken(), 0));
                    lastCommand = "07";
                    writeCommand();
                }
            }
            // 设备id用错了
            else if (value[2] == 0x16 && value[value.length - 2] == 0x02) {
                // Same frame as the handshake branch, rebuilt from AppCommonUtils.deviceId as it
                // is now.
                Logger.d("设备id ---> " + AppCommonUtils.deviceId);
                writeCharacteristic.setValue(HexPacketUtil.buildFrame("15", HexPacketUtil.sealWithCrc(AppCommonUtils.deviceId), 0));
                writeCommand();
            }

            // data = 08 有关开门的
            else if (value[2] == 0x08) {
                // Chunk writes run on the UI thread; writeCommand's 50 ms sleep therefore blocks
                // that thread for each chunk.
                getActivity().runOnUiThread(this::sendResponseChunks);
            }

            // 开门成功应答
            else if (value[2] == 0x06 && value[value.length - 2] == 0x01) {
                // Success reply (code 0x06, result 0x01). A DoorLog is written locally first, so
                // the open is kept even without network; the app version and a type of 1 are
                // stored with it.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date();
                DoorLog doorLog = new DoorLog();
                // Application type 2 means online and 1 offline. If the activity is gone, neither
                // is set.
                if (getActivity() != null) {
                    if (AppCommonUtils.isNetworkAvailable(getActivity())) {
                        doorLog.setApplicationType(2);
                    } else {
                        doorLog.setApplicationType(1);
                    }
                }

                String appVersionName = AppUtils.getAppVersionName();
                doorLog.setPlatform("android");
                doorLog.setVersion(2);
                doorLog.setVersionNumber(appVersionName);
                doorLog.setType(1);
                doorLog.setOpenTime(format.format(date));
                doorLog.setKeyId("" + keyData.getMac().get(0).getKey_id());
                saveDoorLog(doorLog);

                // Every stored log, including older offline ones, is uploaded as one JSON array.
                // On success all rows are deleted, so failed uploads are retried with the next
                // successful open.
                List<DoorLog> doorLogList = loadDoorLogs();
                String toJson = new Gson().toJson(doorLogList);
                if (AppCommonUtils.isNetworkAvailable(getActivity())) {
                    if (!TextUtils.isEmpty(toJson)) {
                        Logger.d("上传开门日志 --->" + toJson);
                        Map hashMap = new AppCommonUtils()
                                .putParam("token", TokenStore.getToken())
                                .putParam("data", toJson).getParams();
                        HttpHelper.post(null, ApiUrls.OPEN_DOOR_LOGS_REDIS_URL, hashMap, new HttpHelper.ResultCallback() {
                            @Override
                            public void onSuccess(Object result, String url) {
                                Logger.d("开门日志上报成功");
                                deleteDoorLogs();
                            }

                            @Override
                            public void onFailure(String error, String url) {
                            }
                        });
                    }
                } else {
                    Logger.d("无网络情况开门日志数据" + toJson);
                }

                // UI work is moved to the main thread because this callback runs on a Bluetooth
                // binder thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VibratorUtils.vibrate(getActivity(), 500);
                        openDialog.dismiss();
                        stopPlayback();
                        if (AppCommonUtils.getWritingBean() != null) {
                            AppCommonUtils.showNoble2Dialog(getActivity(), AppCommonUtils.getWritingBean().getData().getKaimenchenggong(), "好的");
                        } else {
                            AppCommonUtils.showNoble2Dialog(getActivity(), "开门成功", "好的");
                        }
                    }
                });

                // doorOpened is set before the disconnect below, so the resulting
                // STATE_DISCONNECTED does not show a failure dialog.
                doorOpened = true;
                successCount++;

                // Command 18 is written and then the connection is closed at once;
                // writeCharacteristic only queues the write.
                writeCharacteristic.setValue(HexPacketUtil.buildFrame("18", "", 0));
                writeCommand();
                gatt.disconnect();
                gatt.close();
            }
            // 获取版本
            else if (value[2] == 0x02) {
                // Version reply (code 0x02). The frame must be at least 20 bytes: bytes 4–11 give
                // the hardware version and bytes 12–19 the software version.
                macAddress = gatt.getDevice().getAddress();
                byte[] versionBytes = characteristic.getValue();
                if (versionBytes == null || versionBytes.length < 20) {
                    Logger.d("version response too short --------->");
                    return;
                }
                hardwareVersion = "";
                softwareVersion = "";
                // Integer.toHexString works on the sign-extended int, so byte 0x31 gives "31",
                // 0x05 gives "5" with no leading zero, and a negative byte such as 0x9A gives
                // "ffffff9a".
                hardwareVersion += Integer.toHexString(versionBytes[4]);
                hardwareVersion += Integer.toHexString(versionBytes[5]);
                hardwareVersion += Integer.toHexString(versionBytes[6]);
                hardwareVersion += Integer.toHexString(versionBytes[7]);
                hardwareVersion += Integer.toHexString(versionBytes[8]);
                hardwareVersion += Integer.toHexString(versionBytes[9]);
                hardwareVersion += Integer.toHexString(versionBytes[10]);
                hardwareVersion += Integer.toHexString(versionBytes[11]);
                softwareVersion += Integer.toHexString(versionBytes[12]);
                softwareVersion += Integer.toHexString(versionBytes[13]);
                softwareVersion += Integer.toHexString(versionBytes[14]);
                softwareVersion += Integer.toHexString(versionBytes[15]);
                softwareVersion += Integer.toHexString(versionBytes[16]);
                softwareVersion += Integer.toHexString(versionBytes[17]);
                softwareVersion += Integer.toHexString(versionBytes[18]);
                softwareVersion += Integer.toHexString(versionBytes[19]);
                hardwareVersionHex = hardwareVersion;
                softwareVersionHex = softwareVersion;
                // The raw hex strings are kept in the *Hex fields, and the readable forms come
                // from HexPacketUtil.hexToString.
                hardwareVersion = HexPacketUtil.hexToString(hardwareVersion);//硬件版本号
                softwareVersion = HexPacketUtil.hexToString(softwareVersion);//软件版本号
                Logger.d("硬件版本号 ---> " + hardwareVersion + ", 软件版本号--->" + softwareVersion);
                // Reports the versions to the server and then continues the exchange by sending
                // the token command.
                reportUpgradeStatus();
            }

            // 升级校验
            else if (value[2] == 0x03) {
                // Upgrade-check reply (code 0x03), answered with a fixed frame.
                writeCharacteristic.setValue(HexPacketUtil.hexToBytes("190804000101cfb778"));
                writeCommand();
            }
        }

        // The user-info frame is command 05, built from HexPacketUtil.buildUserInfo and split into
        // 19-byte pieces. After "07", the first 0x08 reply sends chunks[0]; once lastCommand is
        // "05", each later 0x08 reply sends chunks[1]. The frame is rebuilt on every call, so both
        // chunks come from the same data only if buildUserInfo returns the same content each time.
        private void sendResponseChunks() {
            byte[] responseFrame = HexPacketUtil.buildFrame("05", HexPacketUtil.buildUserInfo(), 0);
            Object[] chunks = HexPacketUtil.splitBytes(responseFrame, 19);
            if (lastCommand.equals("07")) {
                writeCharacteristic.setValue(HexPacketUtil.hexToBytes(HexPacketUtil.bytesToHex((byte[]) chunks[0])));
                lastCommand = "05";
                writeCommand();
            } else if (lastCommand.equals("05")) {
                writeCharacteristic.setValue(HexPacketUtil.hexToBytes(HexPacketUtil.bytesToHex((byte[]) chunks[1])));
                lastCommand = "05";
                writeCommand();
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        }
    };

    /**
     * Only ProtocolUtil response types 3 and 4 count as errors here; every other type is handled
     * by the branches in onCharacteristicChanged.
     */
    private boolean isErrorResponse(byte[] value) {
        int responseType = ProtocolUtil.classifyResponse(value);
        boolean errorResponse = false;
        if (responseType == 4 || responseType == 3) {
            Logger.d("response error --------->");
            errorResponse = true;
        }
        return errorResponse;
    }

    /**
     * Writes whatever value was last set on writeCharacteristic, so callers must call setValue
     * first. The 50 ms sleep blocks the calling thread and spaces out consecutive writes.
     */
    private void writeCommand() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.d("write value ---> " + HexUtil.formatHexString(writeCharacteristic.getValue(), true));
        gatt.writeCharacteristic(writeCharacteristic);
    }

    /**
     * Fields are set directly instead of through arguments, so a fragment re-created by the system
     * would have a null viewPager and keyData. keyData must contain at least one MAC entry.
     */
    public static KeyFragment newInstance(ViewPager viewPager, KeyResponse.DataBean keyData) {
        KeyFragment keyFragment = new KeyFragment();
        keyFragment.viewPager = viewPager;
        keyFragment.keyData = keyData;
        Logger.d("mac address ---> " + keyData.getMac().get(0).getMac());
        return keyFragment;
    }

    @Override
    @Nullable
    public HomePresenter obtainPresenter() {
        // Delegates to createHomePresenter, which builds the presenter from the app component of
        // the current activity.
        return createHomePresenter();
    }

    @Nullable
    public HomePresenter createHomePresenter() {
        return new HomePresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_key, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // soundHandler is created here, so requestOpenDoor and onDestroyView depend on initData
        // having run.
        updateKeyIcon();
        soundHandler = new WeakHandler(this);
        Logger.d("initData, mac address ---> " + keyData.getMac().get(0).getMac());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending 15-second open timeout so that it cannot fire after the view is gone.
        soundHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("onResume ---> ");
        // Only sound modes (state 1 or 2) ask the presenter to clear stale audio for this key. The
        // reply comes back through handleMessage with what = 0.
        int state = getOpenState();
        if (state != 0) {
            if (keyData != null) {
                mPresenter.removeStaleAudio(Message.obtain(this, 0, keyData.getMac().get(0).getKey_id()));
            }
        }
    }

    /**
     * For what = 0 the object is the current download list. If it holds fewer than 10 entries, the
     * shortfall is passed on; for example, 7 entries gives a count of 10 − 7 = 3.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        switch (message.what) {
            case 0:
                List<DownloadListBean> newList = (List<DownloadListBean>) message.obj;
                if (newList.size() < 10) {
                    int count = 10 - newList.size();
                    buildUploadMap(count);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each volume change reported by the receiver is saved under the "volume" preference,
        // which raiseVolume uses before playback. It is unregistered in onDetach.
        volumeReceiver = new VolumeReceiver(context);
        volumeReceiver.setOnVolumeChangedListener(KeyFragment::setVolume);
        volumeReceiver.register();
    }

    private static void setVolume(int currentVolume) {
        SPUtils.getInstance().put("volume", currentVolume);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        volumeReceiver.unregister();
    }


    /**
     * Enabled keys show the selected icon when visible and the normal icon otherwise; disabled
     * keys always show the disabled icon and set userEnabled to false.
     */
    private void updateKeyIcon() {
        if (keyData.isUserEnabled()) {
            userEnabled = true;
            if (visibleToUser) {
                mIvKey.setImageResource(R.mipmap.home_icon_open_the_door_selx);
            } else {
                mIvKey.setImageResource(R.mipmap.home_icon_open_the_door_norrrrx);
            }
        } else {
            userEnabled = false;
            mIvKey.setImageResource(R.mipmap.home_icon_disablex);
        }
    }

    /**
     * Attaches the tap detector to the shared ViewPager only while this page is visible and
     * enabled, so only the current page reacts to taps.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindTouchListener() {
        if (visibleToUser && userEnabled) {
            viewPager.setOnTouchListener(new View.OnTouchListener() {

                private float upRawX;
                private float downRawX;

                // Always returns false, so the ViewPager still gets every event and keeps swiping;
                // a tap is only observed, never consumed.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    DisplayMetrics dm;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downRawX = event.getRawX();
                            break;
                        case MotionEvent.ACTION_UP:
                            if (getActivity() == null) {
                                return false;
                            }
                            dm = new DisplayMetrics();
                            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                            int screenWidth = dm.widthPixels;
                            int screenHeight = dm.heightPixels;
                            int centerX = screenWidth / 2;
                            int centerY = screenHeight / 2;
                            upRawX = event.getRawX();
                            touchRawY = event.getRawY();

                            // Every term goes through dp2px, so the scaling roughly cancels and
                            // this checks that the tap is between 50 and 550 pixels below the
                            // screen centre. On a 2340-pixel-high screen (centre 1170), that is y
                            // from about 1220 to 1720.
                            if (!(SizeUtils.dp2px(centerY) + SizeUtils.dp2px(50) < SizeUtils.dp2px((int) touchRawY) &&
                                    SizeUtils.dp2px(centerY) + SizeUtils.dp2px(550) > SizeUtils.dp2px((int) touchRawY)))
                                break;
                            // Same method horizontally: within about 220 pixels of the centre, so
                            // x from about 320 to 760 on a 1080-pixel-wide screen.
                            if (!(SizeUtils.dp2px(centerX) - SizeUtils.dp2px(220) < SizeUtils.dp2px((int) upRawX) &&
                                    SizeUtils.dp2px(centerX) + SizeUtils.dp2px(220) > SizeUtils.dp2px((int) upRawX)))
                                break;

                            // Unlike the bounds above, this is a true 25 dp threshold on the raw
                            // horizontal travel. A larger move is a swipe between pages, not a
                            // tap.
                            if (upRawX - downRawX >= SizeUtils.dp2px(25) || upRawX - downRawX <= -SizeUtils.dp2px(25))
                                break;

                            // Each accepted tap starts a new attempt, so the one-failure-dialog
                            // guard is reset before opening.
                            busyShown = false;
                            openDoor();
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Mode 0 uses Bluetooth only through requestOpenDoor. Mode 1 plays sound only. Mode 2 plays
     * sound and, in openBySound, also starts the Bluetooth request. Sound modes are ignored while
     * an earlier sound open is running.
     */
    private void openDoor() {
        int state = getOpenState();
        switch (state) {
            case 0:
                AppCommonUtils.roomId = "true";
                openDialog = AppCommonUtils.createOpenDialog(getActivity());
                openDialog.show();
                doorOpened = false;
                requestOpenDoor();
                break;
            case 1:
                if (!soundOpening) {
                    openBySound(1);
                }
                break;
            case 2:
                if (!soundOpening) {
                    AppCommonUtils.roomId = "true";
                    openBySound(2);
                }
                break;
        }
    }

    /**
     * Community type 1 always forces Bluetooth (0). A key with no MAC falls back to sound (1).
     * Otherwise the mode stored by OpenDoorModeUtils for this key and community is used.
     */
    private int getOpenState() {
        int communityType = CommunityPrefs.getCommunityType();
        if (communityType == 1) {
            return 0;
        }
        if (keyData.getMac().isEmpty()) {
            Logger.w("the data no mac address");
            return 1;
        }
        return OpenDoorModeUtils.getMode(keyData.getMac().get(0).getKey_id(), String.valueOf(CommunityPrefs.getCommunityId()));
    }

    /**
     * This can be called before the view is bound. In that case mIvKey is null, and only the flag
     * is stored until the next call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (mIvKey == null) {
            return;
        }
        if (visibleToUser) {
            bindTouchListener();
        }
        updateKeyIcon();
    }

    /**
     * Posts event code 6 with this key for a subscriber elsewhere to scan and connect. Replies
     * arrive in onEvent: code 5 means not found and code 7 means opened. Both cancel the 15-second
     * timeout queued on soundHandler below.
     */
    public void requestOpenDoor() {
        Logger.d("click key mac address ---> " + keyData.getMac().get(0).getMac());
        EventBus.getDefault().post(new CodeDataHolder(6, keyData));
        // 开门应答15秒超时
        soundHandler.postDelayed(() -> onOpenTimeout(), 15000);
    }

    /**
     * Fires when no code 5 or 7 event arrived within 15 seconds. It shows the busy dialog and sets
     * busyShown, so later failure paths stay silent.
     */
    private void onOpenTimeout() {
        if (getActivity() == null) {
            return;
        }
        AppCommonUtils.showNobleDialog(getActivity(), "这个门暂时被使用中，请您稍等片刻", "返回");
        openDialog.dismiss();
        busyShown = true;
    }

    /**
     * The one-second sleep blocks the calling thread before the retry. device must already be set
     * by connectTask; the old connection is closed so only one remains.
     */
    private void reconnect() {
        Logger.d("重连 --->");
        SystemClock.sleep(1000);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        gatt = device.connectGatt(getActivity(), false, gattCallback);
    }

    /**
     * Each DAO helper opens a new DoorLogDao on the current activity, so these must run while the
     * fragment is attached.
     */
    private void saveDoorLog(DoorLog doorLog) {
        DoorLogDao doorLogDao = new DoorLogDao(getActivity());
        doorLogDao.insert(doorLog);
    }

    private List<DoorLog> loadDoorLogs() {
        DoorLogDao doorLogDao = new DoorLogDao(getActivity());
        return doorLogDao.queryAll();
    }

    /**
     * Deletes the rows it reloads now, not the ones uploaded, so a log added between upload and
     * this callback is deleted too.
     */
    private void deleteDoorLogs() {
        DoorLogDao doorLogDao = new DoorLogDao(getActivity());
        doorLogDao.deleteList(loadDoorLogs());
    }

    /**
     * 上报锁的升级状态
     */
    public void reportUpgradeStatus() {
        // Reports this lock's MAC and parsed versions to the server without waiting for the
        // result, then sends command 07 with a fresh token to go on with opening.
        Logger.d(keyData.getMac().get(0).getKey_id() + "___" + macAddress + "___" + hardwareVersion + "___" + softwareVersion);
        Map hashMap = new AppCommonUtils()
                .putParam("token", TokenStore.getToken())
                .putParam("key_id", keyId)
                .putParam("mac", macAddress)
                .putParam("hardware_version", hardwareVersion)
                .putParam("old_software_version", softwareVersion).getParams();
        HttpHelper.post(null, ApiUrls.LOCK_SHOULD_UPGRADE_REPORT_URL, hashMap, new HttpHelper.ResultCallback() {
            @Override
            public void onSuccess(Object result, String url) {
                Logger.d("记录升级成功");
            }

            @Override
            public void onFailure(String error, String url) {
            }
        });
        // Setting lastCommand to "07" makes the next 0x08 reply send the first user-info chunk.
        writeCharacteristic.setValue(HexPacketUtil.buildFrame("07", HexPacketUtil.generateToken(), 0));
        lastCommand = "07";
        writeCommand();
    }

    /**
     * Walks every service. The fff2 characteristic becomes the write target and the fff1
     * characteristic gets notifications; if several services carry fff2, the last one found is
     * kept.
     */
    private void discoverCharacteristics(List<BluetoothGattService> bluetoothGattServices) {
        if (bluetoothGattServices == null) return;
        for (BluetoothGattService bluetoothGattService : bluetoothGattServices) {
            List<BluetoothGattCharacteristic> characteristics = bluetoothGattService.getCharacteristics();
            for (BluetoothGattCharacteristic characteristic : characteristics) {
                if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                    writeCharacteristic = characteristic;
                } else if (characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                    enableNotification(characteristic, true);
                }
            }
        }
    }

    /**
     * Two steps are needed: setCharacteristicNotification routes changes to this callback locally,
     * and writing ENABLE_NOTIFICATION_VALUE to the standard 0x2902 client configuration descriptor
     * tells the lock to send them. The only caller passes true, matching the value written.
     */
    public void enableNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        if (gatt == null) {
            return;
        }
        boolean isEnableNotification = gatt.setCharacteristicNotification(characteristic, enable);
        if (gatt == null) {
            return;
        }
        gatt.setCharacteristicNotification(characteristic, enable);
        //通知远端设备服务端的characteristic值已经改变，需要将Descriptor的值设置为ENABLE_NOTIFICATION_VALUE
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
        // Assumes the characteristic has the 0x2902 descriptor; getDescriptor returns null
        // otherwise.
        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        //最后向描述符里写数据
        gatt.writeDescriptor(clientConfig);
        if (isEnableNotification) {
            Logger.d("注册通知成功");
        } else {
            Logger.d("注册通知失败");
        }
    }

    /**
     * False while a sound file search or download is in progress. The 8-second timeout only shows
     * its toast if this is still false.
     */
    private boolean downloadIdle = true;

    /**
     * 搜索本地音频文件，没有则从云端获取，并声波开门
     */
    private void openBySound(int openWay) {
        // Set first, so a second tap in openDoor is ignored while the search runs.
        soundOpening = true;
        Logger.d("soundOpenDoor");
        openWayType = openWay;
        // The search result decides between playing at once and fetching the audio URL from the
        // server.
        AudioFileUtils.searchFiles(keyData.getMac().get(0).getKey_id(), new AudioFileUtils.AudioFileListener() {
            @Override
            public void onFileSearchCompleted(List<String> fileList) {
                Logger.w(fileList.toString());
                playing = false;
                downloadIdle = false;
                // A local file exists. In mode 2 the sound dialog also acts as openDialog and the
                // Bluetooth request starts alongside; in mode 1 only the sound dialog is shown. In
                // both cases the first file found is played.
                if (fileList.size() > 0) {
                    if (openWay == 2) {
                        openDialog = showSoundDialog(getActivity(), 2);
                        openDialog.show();
                        doorOpened = false;
                        requestOpenDoor();
                    } else {
                        showSoundDialog(getActivity(), openWay);
                    }
                    playAudio(fileList.get(0));//播放音频文件
                } else {
                    // Without a local file the sound must be fetched. Offline, the attempt ends
                    // here and soundOpening is cleared so that another tap can retry.
                    if (!AppCommonUtils.isNetworkAvailable(getActivity())) {
                        soundOpening = false;
                        AppCommonUtils.showToast("无网络，联网后再尝试" + (openWay == 1 ? "声波" : "声波&蓝牙") + "开门");
                        return;
                    }
                    loadingDialog = ProgressDialog.show(getActivity(), "", "正在加载中...", false, true);
                    // Dismissing the loading dialog, including by back, since it is cancelable,
                    // clears downloadIdle and soundOpening; the later timeout then shows no toast.
                    loadingDialog.setOnDismissListener(dialog -> resetSearchState(dialog));
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(() -> showTimeout());
                        }

                        // Runs 8 seconds after the request. If the download is still marked busy,
                        // it warns the user; in every case it resets the flags and closes the
                        // loading dialog.
                        private void showTimeout() {
                            if (!downloadIdle) {
                                AppCommonUtils.showToast("网络影响，钥匙数量有限，请稍后重试");
                            }
                            downloadIdle = true;
                            soundOpening = false;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    };
                    if (timeoutTimer == null) {
                        timeoutTimer = new Timer();
                    }
                    // Schedules the timeout on the shared timer; onDestroy cancels that timer.
                    timeoutTimer.schedule(timerTask, 8000);
                    String key_id = keyData.getMac().get(0).getKey_id();
                    Logger.d("keyId --->  " + key_id);
                    Map hashMap = new AppCommonUtils()
                            .putParam("token", TokenStore.getToken())
                            .putParam("lock_id", key_id)
                            .putParam("system", "2")
                            .putParam("model", android.os.Build.MODEL).getParams();
                    // The request sends the token, lock id, system "2" and device model. The
                    // reply's first entry supplies the URL and expiry.
                    HttpHelper.get(AudioPathResponse.class, ApiUrls.AUDIO_URL, hashMap, new HttpHelper.ResultCallback() {
                        @Override
                        public void onSuccess(Object result, String url) {
                            AudioPathResponse audioResponse = (AudioPathResponse) result;
                            List<AudioPathResponse.DataBean> audioList = audioResponse.getData();
                            DownloadListBean downloadListBean = new DownloadListBean();
                            downloadListBean.setKeyId(key_id);
                            // Only the first audio entry is used, so the reply must contain at
                            // least one.
                            downloadListBean.setDownloadList(audioList.get(0).getUrl());
                            downloadListBean.setExpire(audioList.get(0).getExpire_time());
                            // The record is saved so that recordAudioPlay can later log this URL
                            // in place of the file-name part.
                            saveDownloadBean(downloadListBean);//存入数据库
                            // The download is started as a service with the key, URL, type 2 and
                            // open mode, so playback after download depends on that service.
                            Intent intent = new Intent(getActivity(), DownLoadSoundBroadcastReceiver.class);
                            intent.putExtra("key", key_id);//锁关联id
                            intent.putExtra("mDownloadUrl", audioList.get(0).getUrl());//播放url链接
                            intent.putExtra("type", 2);
                            intent.putExtra("openWayType", openWay);
                            if (getActivity() != null) {
                                getActivity().startService(intent);
                            }
                        }

                        // Network failure ends the attempt the same way as the timeout, but
                        // without a toast.
                        @Override
                        public void onFailure(String error, String url) {
                            Logger.w("url --->" + url + ",err_code= " + error);
                            downloadIdle = true;
                            soundOpening = false;
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    });
                }
            }

            private void resetSearchState(DialogInterface dialog) {
                downloadIdle = true;
                soundOpening = false;
            }
        });
    }

    /**
     * 保存服务器返回的下载记录，用于云端搜索
     */
    private void saveDownloadBean(DownloadListBean downloadListBean) {
        // Writes through the shared ObjectBox store; queryDownloadBean reads the first record for
        // a key back.
        AppInitializer.getBoxStore().boxFor(DownloadListBean.class).put(downloadListBean);
    }

    /**
     * Marks playback, raises the volume, replaces any earlier player, and logs the play. The file
     * then loops until stopPlayback or a dialog dismissal stops it.
     */
    private void playAudio(String path) {
        Logger.d("播放音频文件路径= " + path);
        playing = true;
        raiseVolume();
        audioPath = path;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; start happens in onPrepared.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
            // When the sound ends, it waits 500 ms and starts again from the beginning, so the
            // sound repeats until stopped. The sleep blocks the thread that delivers the callback.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            });
            // One play log per playAudio call, not per loop.
            recordAudioPlay(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询云端搜索记录
     */
    private DownloadListBean queryDownloadBean(String keyId) {
        // Returns the first stored download record for the key, or null if there is none.
        return AppInitializer.getBoxStore().boxFor(DownloadListBean.class)
                .query().equal(DownloadListBean_.keyId, keyId).build().findFirst();
    }

    /**
     * 记录播放记录
     */
    private void recordAudioPlay(String dataPath) {
        // Keeps the text after the last underscore. For example, "/a/12_tone.wav" gives
        // "tone.wav"; a path with no underscore gives lastIndexOf −1, then index 0, so the whole
        // path.
        String audio = dataPath.substring(dataPath.lastIndexOf("_") + 1, dataPath.length());
        String keyId = keyData.getMac().get(0).getKey_id();
        Logger.d("audio=" + audio);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        AudioLog audioLog = new AudioLog();
        if (getActivity() != null) {
            if (AppCommonUtils.isNetworkAvailable(getActivity())) {
                audioLog.setApplicationType(2);
            } else {
                audioLog.setApplicationType(1);
            }
        }
        String appVersionName = AppUtils.getAppVersionName();
        audioLog.setPlatform("android");
        audioLog.setVersion(2);
        // The stored download URL for this key, when present, is logged in place of the file-name
        // part.
        DownloadListBean downloadListBean = queryDownloadBean(keyId);
        if (downloadListBean != null && downloadListBean.getDownloadList() != null) {
            audioLog.setAudio(downloadListBean.getDownloadList());
        } else {
            audioLog.setAudio(audio);
        }
        audioLog.setVersionNumber(appVersionName);
        audioLog.setType(1);
        audioLog.setOpenTime(format.format(date));
        audioLog.setKeyId("" + keyData.getMac().get(0).getKey_id());
        saveAudioLog(audioLog);
        // As with door logs, all stored play logs are uploaded together, and all rows are removed
        // after a successful upload.
        List<AudioLog> audioLogs = loadAudioLogs();
        String toJson = new Gson().toJson(audioLogs);
        if (AppCommonUtils.isNetworkAvailable(getActivity())) {
            if (!TextUtils.isEmpty(toJson)) {
                Log.d("soundlog", "上传播放记录日志" + toJson);
                Map hashMap = new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("data", toJson)
                        .getParams();
                HttpHelper.post(null, ApiUrls.AUDIO_LOG_URL, hashMap, new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object result, String url) {
                        Logger.d("播放记录上报成功");
                        deleteAudioLogs();
                    }

                    @Override
                    public void onFailure(String error, String url) {

                    }
                });
            }
        } else {
            Logger.d("无网络情况播放记录日志数据" + toJson);
        }
    }

    /**
     * 查询播放记录
     */
    private List<AudioLog> loadAudioLogs() {
        // Like the door-log helpers, each call opens a new AudioLogDao on the current activity.
        AudioLogDao audioLogDao = new AudioLogDao(getActivity());
        return audioLogDao.queryAll();
    }

    private void deleteAudioLogs() {
        AudioLogDao audioLogDao = new AudioLogDao(getActivity());
        audioLogDao.deleteList(loadAudioLogs());
    }

    /**
     * 保存播放记录
     */
    private void saveAudioLog(AudioLog audioLog) {
        AudioLogDao audioLogDao = new AudioLogDao(getActivity());
        audioLogDao.insert(audioLog);
    }

    /**
     * 升高音量
     */
    private void raiseVolume() {
        // The stored volume is used as is. When it is 0, 80% of the maximum is used instead; for
        // example, a maximum of 15 gives (int) 12.0 = 12.
        if (getActivity() == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = getVolume();
            if (currentVolume == 0) {
                currentVolume = (int) (maxVolume * 0.8);
            }
            // Flag 0 changes the music stream volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
        }
    }

    private int getVolume() {
        return SPUtils.getInstance().getInt("volume", defaultVolume);
    }

    /**
     * 声波或声波+蓝牙开门中弹窗
     */
    private Dialog showSoundDialog(Context activity, int openWay) {
        // Builds and shows the dialog itself and returns it, so mode 2 can keep it as openDialog.
        soundDialog = new Dialog(activity, R.style.Dialog);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_sound_open_door, null);
        TextView textOpen = dialogView.findViewById(R.id.text_open);
        TextView textOpenPrompt = dialogView.findViewById(R.id.text_open_prompt);
        // The same "first" preferences file receives current_volume when the dialog is dismissed.
        SharedPreferences sp = getActivity().getSharedPreferences("first", Context.MODE_PRIVATE);
        // Mode 1 shows the sound-only title with the extra prompt; any other mode shows the
        // combined Bluetooth and sound title and hides the prompt.
        if (openWay == 1) {
            textOpen.setText("声波开门中…");
            textOpenPrompt.setVisibility(View.VISIBLE);
        } else {
            textOpen.setText("蓝牙与声波同时开门中…");
            textOpenPrompt.setVisibility(View.GONE);
        }
        dialogView.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseDialog(v));
        soundDialog.setContentView(dialogView);
        // The activity window is dimmed to 0.7 while the dialog is open, and onSoundDialogDismiss
        // restores it.
        if (getActivity() != null) {
            dimWindow(getActivity());
        }
        dialogView.setLayoutParams(dialogView.getLayoutParams());
        // Only the close button or a dismiss from code can end the sound open; touching outside
        // does not.
        soundDialog.setCanceledOnTouchOutside(false);
        soundDialog.setOnDismissListener(dialog -> onSoundDialogDismiss(sp, dialog));
        soundDialog.show();
        return soundDialog;
    }

    /**
     * If the sound is still playing, it stops it, deletes the played file through AudioFileUtils,
     * and drops any Bluetooth connection, so the next attempt starts from a file search.
     */
    private void onCloseDialog(View v) {
        soundDialog.dismiss();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
            AudioFileUtils.deleteFile(audioPath);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
    }

    /**
     * Every way of closing the sound dialog ends here. It restores the window, writes savedVolume
     * to current_volume, and clears soundOpening; like the close button, it stops playback,
     * deletes the file and disconnects when sound is still playing.
     */
    private void onSoundDialogDismiss(SharedPreferences sp, DialogInterface dialog) {
        if (getActivity() != null) {
            restoreWindow(getActivity());
        }
        SharedPreferences.Editor e = sp.edit();
        e.putInt("current_volume", savedVolume);
        e.apply();
        soundOpening = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayback();
            AudioFileUtils.deleteFile(audioPath);
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }
    }

    /**
     * Releases the player only while it is playing; a player that is prepared but not yet started
     * is left as it is.
     */
    private void stopPlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Sets both window alpha and dim amount to 0.7; restoreWindow sets them back to 1.
     */
    private static void dimWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        params.dimAmount = 0.7f;
        activity.getWindow().setAttributes(params);
    }

    private static void restoreWindow(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        params.dimAmount = 1f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * The key's lock id, system "2", device model and the requested count go into the map with the
     * token.
     */
    private void buildUploadMap(int count) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", TokenStore.getToken());
        map.put("lock_id", keyData.getMac().get(0).getKey_id());
        map.put("system", "2");
        map.put("model", android.os.Build.MODEL);
        map.put("count", String.valueOf(count));
    }

    /**
     * Runs on the main thread. Code 5 means the scan found no device and code 7 means the door
     * opened; both cancel the pending 15-second timeout first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeDataHolder msgEvent) {
        if (msgEvent.getCode() == 5) {
            Logger.d("not found device ---> " + keyData.getMac().get(0).getMac());
            soundHandler.removeCallbacksAndMessages(null);
            // Reports only in Bluetooth-only mode with the open dialog showing, swapping it for
            // the not-found message.
            onDeviceNotFound();
        } else if (msgEvent.getCode() == 7) {
            // 开门成功, 取消15秒超时
            soundHandler.removeCallbacksAndMessages(null);
            if (openDialog != null && openDialog.isShowing()) {
                openDialog.dismiss();
            }
        }
    }

    /**
     * 记录社区开门方式
     */
    private void saveStreetRecord(int type) {
        // street_id defaults to 0 when the "first" preferences have none.
        SharedPreferences sp = getActivity().getSharedPreferences("first", Context.MODE_PRIVATE);
        long streetId = sp.getLong("street_id", 0);

        String[] keys = {"street_id", "key_id"};
        String keyId = keyData.getMac().get(0).getKey_id();
        String[] values = {streetId + "", keyId};
        // The stored open type for this street and key is found by matching both fields. An
        // existing row is switched to type 1; otherwise a new row with type 1 is inserted.
        List<OpenType> list = new OpenTypeDao(getActivity()).queryByFieldsAnd(keys, values);
        if (list.size() > 0) {
            OpenType openType = list.get(0);
            openType.setType(1);
            new OpenTypeDao(getActivity()).update(openType);
        } else {
            OpenType openType = new OpenType();
            openType.setStreetId(streetId + "");
            openType.setType(1);
            openType.setKeyId(keyId);
            new OpenTypeDao(getActivity()).insert(openType);
        }
    }

    @Override
    public void onPause() {
        // Leaving the page ends visible feedback: the open dialog closes and looping audio stops,
        // though any Bluetooth exchange in progress continues.
        super.onPause();
        if (openDialog != null) {
            openDialog.dismiss();
        }
        stopPlayback();
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onDestroy() {
        // The loading dialog and the 8-second timer are cleared before the fragment is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        super.onDestroy();

    }

    /**
     * Holds the fragment only weakly and has no handleMessage override, so here it just runs
     * posted Runnables such as the open timeout.
     */
    static class WeakHandler extends Handler {
        private WeakReference<KeyFragment> fragment;

        WeakHandler(KeyFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }
    }

    private void onDeviceNotFound() {
        if (getActivity() == null) {
            return;
        }
        int openState = getOpenState();
        // Only Bluetooth-only mode reacts; in sound modes the sound dialog stays the main
        // feedback.
        if (openState != 0) {
            return;
        }
        if (openDialog != null && openDialog.isShowing()) {
            openDialog.dismiss();
            AppCommonUtils.showNoble5Dialog(getActivity(), "没找到对应设备,请您确定在门锁附近", "返回");
        }
    }
}
