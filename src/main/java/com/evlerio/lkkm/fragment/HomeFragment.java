/*
 * Shows a banner carousel and a pager of door keys for the chosen community, and opens the
 * selected door by Bluetooth, by playing a downloaded audio file, or by both. Each refresh,
 * started by onResume or a pull, chains presenter requests: loadData asks for the user role,
 * loadByUserRole asks for community data, and refreshUnitInfo asks for the key list. Replies are
 * handled in handleMessage by their what code, which picks the next request or a screen state. Key
 * data lives in mKeyList and is also saved as JSON in CommunityPrefs so loadCachedKeys can rebuild
 * the pager. mCurrentPosition, mCurrentKey, mLockMode, mShouldPlay and mPlayer are shared by the
 * pager, the mode popup, the sound flow and the Bluetooth and EventBus receivers.
 */
package com.evlerio.lkkm.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evlerio.lkkm.R;
import com.evlerio.lkkm.activity.BannerWebActivity;
import com.evlerio.lkkm.activity.LoginActivity;
import com.evlerio.lkkm.activity.SelectAreaActivity;
import com.evlerio.lkkm.activity.ShareKeyActivity;
import com.evlerio.lkkm.adapter.ViewPagerAdapter;
import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.app.CodeDataHolder;
import com.evlerio.lkkm.db.OpenDoorModeUtils;
import com.evlerio.lkkm.db.entity.Audio;
import com.evlerio.lkkm.model.entity.response.BannerListResponse;
import com.evlerio.lkkm.model.entity.response.CommunityDataResponse;
import com.evlerio.lkkm.model.entity.response.KeyResponse;
import com.evlerio.lkkm.model.entity.response.UserRoleResponse;
import com.evlerio.lkkm.presenters.HomePresenter;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.CommunityPrefs;
import com.evlerio.lkkm.util.TokenStore;
import com.evlerio.lkkm.wiget.HomeRefreshHeader;
import com.evlerio.lkkm.wiget.KeyView;
import com.evlerio.lkkm.wiget.ScalePageTransformer;
import com.clj.fastble.BleManager;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import com.orhanobut.logger.Logger;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import me.jessyan.autosize.utils.Preconditions;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.mvp.Message;
import me.jessyan.autosize.AutoSize;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends me.jessyan.art.base.BaseFragment implements me.jessyan.art.mvp.IView {

    /**
     * What codes attached to presenter requests through Message.obtain and switched on in
     * handleMessage; the public ones are not attached to any request in this class.
     */
    private static final int MSG_BANNERS = 0;
     private static final int MSG_USER_ROLE = 1;
     public static final int MSG_LOAD_CACHED_KEYS = 2;
     private static final int MSG_COMMUNITY_DATA = 3;
     public static final int MSG_LOAD_CACHED_KEYS_ALT = 4;
     private static final int MSG_KEY_LIST = 5;
     public static final int MSG_RELOAD_LOCAL = 6;
     private static final int MSG_KEY_SELECTED = 7;
     private static final int MSG_AUDIO_LIST = 8;
     private static final int MSG_OPEN_COUNT = 9;
     public static final int MSG_SHOW_TOAST = 10;
     public static final int MSG_NO_KEY = 11;
     private static final int MSG_LOCK_STATE = 12;
    /**
     * Used only to post delayed runnables (the busy prompt and the sound replay); every
     * removeCallbacksAndMessages(null) on it cancels both kinds at once.
     */
    private FragmentHandler mHandler = new FragmentHandler(this);

    /**
     * Bound views are grouped into screen states (login, apply, select area, no key, disabled key,
     * key list), and each show...State method sets the visibility of every group so the states
     * replace each other.
     */
    @BindView(R.id.iv_key_state)
    ImageView mIVKeyState;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.banner_home)
    Banner mBanner;
    @BindView(R.id.view_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.viewPagerContainer)
    RelativeLayout mViewPagerContainer;
    @BindView(R.id.home_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.view_bz_name2)
    LinearLayout mLlRemarkHide;
    @BindView(R.id.view_bz_name)
    LinearLayout mLlRemarkShow;
    @BindView(R.id.tv_state)
    TextView mTvKeyState;
    @BindView(R.id.rl_key_state)
    RelativeLayout mRlKeyState;
    @BindView(R.id.view_no_key)
    RelativeLayout mRlNoKey;
    @BindView(R.id.tv_key_fx)
    TextView mTvShareKey;
    @BindView(R.id.tv_bz_name)
    TextView mTvRemarkName;
    @BindView(R.id.tv_qu_name)
    TextView mTvKeyName;
    @BindView(R.id.ima_cs)
    ImageView mIvHideRemark;
    @BindView(R.id.view_noadd_button)
    LinearLayout mLlSettingsAndApply;
    @BindView(R.id.text_apply)
    TextView mTvApplyKey;
    @BindView(R.id.text_settings)
    TextView mTextSettings;

    /**
     * 钥匙 JavaBean
     */
    private KeyResponse mKeyResponse;
    /**
     * Holds the same DataBean objects as mKeyResponse.getData(), because addAll copies references,
     * so flag changes made through this list reach the cached JSON when cacheKeys(mKeyResponse) is
     * called.
     */
    private List<KeyResponse.DataBean> mKeyList = new ArrayList();
    /**
     * One KeyView per entry of mKeyList at the same index; onPageSelected relies on the two lists
     * having equal length.
     */
    private List<View> mKeyViews = new ArrayList<>();
    /**
     * 加载进度弹窗
     */
    private ProgressDialog mLoadingDialog;

    // 钥匙Adapter
    private ViewPagerAdapter mKeyAdapter;
    // 选中的钥匙
    private KeyResponse.DataBean mCurrentKey;

    // 当前展示的页
    private int mCurrentPosition;


    /**
     * 播放声音
     */
    private MediaPlayer mPlayer;

    // 开门方式选择弹窗
    private Dialog mPopupDialog;
    /**
     * Kept as fields so the mode click handlers and the Bluetooth receiver can update the popup
     * built by showPopup; they stay null until the popup has been shown once.
     */
    private ImageView mBlueCheck;
    private ImageView mSoundCheck;
    private ImageView mBlueSoundCheck;
    private Button mConfirmButton;

    // 声波开门弹窗
    private Dialog mSoundDialog;
    // 开门方式：0 蓝牙，1 声波，2 声波&蓝牙
    private int mLockMode;
    /**
     * 是否在等待声波开门的音频
     */
    private boolean mShouldPlay;

    // 开门进度弹窗
    private Dialog mWaitDialog;

    @Override
    @Nullable
    public me.jessyan.art.mvp.IPresenter obtainPresenter() {
        return buildPresenter();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Pull-to-refresh and the autoRefresh in onResume both arrive here, so every refresh
        // reloads banners and user data.
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        mRefreshLayout.setRefreshHeader(new HomeRefreshHeader(getActivity()));
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        // The banner starts with no images; showBanners fills it once the banner request answers.
        mBanner.start();
        mTvShareKey.setOnClickListener(v -> onShareKeyClick(v));

        mTvApplyKey.setOnClickListener(v -> onApplyKeyClick(v));

        mTextSettings.setOnClickListener(v -> onSettingsClick(v));
        // Must run before any key data arrives, since the page change listener it installs is what
        // keeps mCurrentPosition and the remark labels in step with the pager.
        initViewPager();
        // The receiver registered here is unregistered in onDestroy; the popup's confirm button
        // depends on it to follow the Bluetooth switch.
        registerBluetoothReceiver();
        requestLocationPermission();
        // Asks the adapter to switch on when the screen is created; openDoor and the mode popup
        // check again at use time.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
    }

    /**
     * 刷新
     */
    private void onRefresh(RefreshLayout layout) {
        // Both requests are independent; only the user data chain finishes the refresh animation,
        // through the finishRefresh calls in the key states.
        loadBanners();
        loadData();
    }

    /**
     * 点击“共享钥匙”
     */
    private void onShareKeyClick(View v) {
        startActivity(new Intent(getActivity(), ShareKeyActivity.class));
    }

    /**
     * 点击“申请开门钥匙”
     */
    private void onApplyKeyClick(View v) {
        AppCommonUtils.showMjDialog(getActivity());
    }

    /**
     * 点击“设置”
     */
    private void onSettingsClick(View v) {
        // Guards an empty or shrunk list: with no keys or a stale position, the settings tap does
        // nothing.
        if (mKeyList.size() > mCurrentPosition) {
            KeyResponse.DataBean dataBean = mKeyList.get(mCurrentPosition);
            showPopup(getActivity(), dataBean);
        }
    }

    @Nullable
    public HomePresenter buildPresenter() {
        // The presenter gets the app component from the hosting activity, so getActivity() must
        // not be null when the framework calls obtainPresenter.
        return new HomePresenter(me.jessyan.art.utils.ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    /**
     * 加载banner
     */
    private void loadBanners() {
        // The banner list is asked per community, with the platform sent as a fixed string.
        long communityId = CommunityPrefs.getCommunityId();
        Map<String, String> params = new HashMap<>();
        params.put("community_id", String.valueOf(communityId));
        params.put("platform", "android");
        ((HomePresenter) mPresenter).loadBanner(Message.obtain(this, MSG_BANNERS, params));
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(message);
    }

    /**
     * 所有的响应源
     * @param msg 消息对象
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Single entry for presenter replies; each case either starts the next request of the
        // chain or settles a screen state and stops the refresh animation.
        switch (msg.what) {
            case MSG_BANNERS:
                showBanners((BannerListResponse) msg.obj);
                break;
            case MSG_USER_ROLE:
                // The role is stored before loadByUserRole runs, because showKeys and
                // refreshUnitInfo later read it back from CommunityPrefs.
                UserRoleResponse userRoleResponse = (UserRoleResponse) msg.obj;
                CommunityPrefs.setUserRole(userRoleResponse.getData().getType());
                loadByUserRole(userRoleResponse.getData().getType());
                break;
            // Three codes share this fallback: the pager is rebuilt from the last cached key list,
            // or the select area state is shown if nothing usable is cached.
            case MSG_LOAD_CACHED_KEYS:
                loadCachedKeys();
                mRefreshLayout.finishRefresh();
                break;
            case MSG_COMMUNITY_DATA:
                // The lock version is saved first; refreshUnitInfo then styles the apply button by
                // role and requests the key list.
                CommunityDataResponse response = (CommunityDataResponse) msg.obj;
                CommunityPrefs.setLockVersionId(response.getData().getLock_version_id());
                refreshUnitInfo();
                break;
            case MSG_LOAD_CACHED_KEYS_ALT:
                loadCachedKeys();
                mRefreshLayout.finishRefresh();
                break;
            case MSG_KEY_LIST:
                // Stops the animation before showKeys, which can throw on an empty key list only
                // after its size check, so the refresh never stays stuck on a normal reply.
                mRefreshLayout.finishRefresh();
                showKeys((KeyResponse) msg.obj);
                break;
            case MSG_RELOAD_LOCAL:
                loadCachedKeys();
                mRefreshLayout.finishRefresh();
                break;
            case MSG_KEY_SELECTED:
                // arg1 carries the opening mode chosen for the clicked key: 0 Bluetooth, 1 sound,
                // 2 sound and Bluetooth.
                mLockMode = msg.arg1;
                dispatchAction(mLockMode);
                break;
            case MSG_AUDIO_LIST:
                // Audio files already stored for the key; with none a batch of 10 is requested,
                // otherwise the first file plays at once and the list size is passed on as the
                // count already in hand.
                List<Audio> audios = (List<Audio>) msg.obj;
                if (audios.isEmpty()) {
                    sendOpenCount(10);
                } else {
                    String realPath = audios.get(0).getFilePath();
                    playOpenSound(realPath, audios.size());
                }
                break;
            case MSG_OPEN_COUNT:
                // mShouldPlay is true only between openDoorBySound and the first playOpenSound, so
                // a downloaded file or toast arriving after playback started, or after the flow
                // ended, is ignored.
                if (mShouldPlay) {
                    playOpenSound((String) msg.obj, 9);
                }
                break;
            case MSG_SHOW_TOAST:
                if (mShouldPlay) {
                    showMessage((String) msg.obj);
                }
                break;
            case MSG_NO_KEY:
                // Shows the no-key state; the stored flag is set to true in this path.
                CommunityPrefs.setHasKeys(true);
                mRefreshLayout.finishRefresh();
                showNoKeyState();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void showLoading() {
        // A loading dialog appears only while the sound flow waits for audio, so other presenter
        // requests run without one.
        if (mShouldPlay) {
            // 显示加载进度
            mLoadingDialog = ProgressDialog.show(getActivity(), "", "正在加载中...", false, true);
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen ends any sound opening: the dialog is dismissed and the player
        // stopped so audio does not keep playing in the background.
        if (mSoundDialog != null && mSoundDialog.isShowing()) {
            mSoundDialog.dismiss();
            stopPlayback();
        }
    }

    /**
     * Clears mShouldPlay first so further audio replies cannot start a second dialog or playback;
     * remain is the number of files held, later used by onCloseDialog to size the next download.
     */
    private void playOpenSound(String path, int remain) {
        // 避免重复弹出弹窗，这里把flag设置为false
        mShouldPlay = false;
        if (mLockMode == 1) {
            showOpenDoorDialog(getActivity(), "声波开门中…", path, remain);
        } else {
            showOpenDoorDialog(getActivity(), "声波&蓝牙开门中…", path, remain);
        }
        // 播放指定路径下载好的音频文件
        startPlayback(path);
    }

    /**
     * 根据用户的角色加载数据
     *
     * @param userRole 用户的角色
     */
    private void loadByUserRole(int userRole) {
        // Role 0 gets the apply prompt and no further requests; any other role continues to the
        // community data request.
        if (userRole == 0) {
            showApplyState();
            mRefreshLayout.finishRefresh();
        } else {
            AppCommonUtils commonUtils = new AppCommonUtils();
            Map<String, Object> params = commonUtils.putParam("token", TokenStore.getToken())
                    .putParam("community_id", CommunityPrefs.getCommunityId())
                    .getParams();

            // Only a community of type 2 adds the unit id, as in loadData and refreshUnitInfo.
            if (CommunityPrefs.getCommunityType() == 2) {
                params.put("community_unit_id", String.valueOf(CommunityPrefs.getCommunityUnitId()));
            }
            ((HomePresenter) mPresenter).loadCommunityData(Message.obtain(this, MSG_COMMUNITY_DATA, params));
        }
    }

    /**
     * Requests new audio files for the current key; the count is kept between 1 and 10, for
     * example remain 12 becomes 10 and remain 0 or negative sends nothing.
     */
    private void sendOpenCount(int remain) {
        if (remain <= 0) {
            return;
        }
        if (remain > 10) {
            remain = 10;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", TokenStore.getToken());
        // Uses the first MAC entry of mCurrentKey, which is set only by a pager item click, so
        // this must run after such a click.
        params.put("lock_id", mCurrentKey.getMac().get(0).getKey_id());
        params.put("system", "2");
        params.put("model", Build.MODEL);
        params.put("count", String.valueOf(remain));

        ((HomePresenter) mPresenter).downloadAudio(Message.obtain(this, MSG_OPEN_COUNT, params));
    }

    /**
     * 播放
     *
     * @param path 路径
     */
    private void startPlayback(String path) {
        // 开始播放前，调整媒体音量
        setStreamVolume();
        // Any previous player is stopped and released before a new one is built, so only one
        // MediaPlayer is ever held in mPlayer.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }

        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation runs in the background; playback starts in onPrepared, and the
            // completion listener loops it through the handler.
            mPlayer.prepareAsync();
            mPlayer.setOnPreparedListener(mp -> onPrepared(mp));

            mPlayer.setOnCompletionListener(mp -> onPlaybackCompleted(mp));

            ((HomePresenter) mPresenter).ignore(path);
        } catch (IOException e) {
            // On a bad path the trace is printed and nothing plays, while the sound dialog opened
            // by playOpenSound stays on screen until closed.
            e.printStackTrace();
        }
    }

    private void onPrepared(MediaPlayer mp) {
        // Starts the player held in the field, which is the one just prepared unless startPlayback
        // has replaced it meanwhile.
        mPlayer.start();
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        // 播放完毕，再播放一次
        mHandler.postDelayed(() -> {
            // After the 500 ms pause the file replays only if this exact player is still current;
            // a player that was released or replaced in the meantime is left alone, so dismissing
            // the dialog ends the loop.
            if (mPlayer == mp) {
                mPlayer.seekTo(0);
                mPlayer.start();
            }
        }, 500);
    }

    private void showOpenDoorDialog(Context context, String openContent, String path, int count) {
        // A dialog already on screen is kept, so repeated audio replies cannot stack sound
        // dialogs.
        if (mSoundDialog != null && mSoundDialog.isShowing()) {
            return;
        }
        // 实例化Dialog
        mSoundDialog = new Dialog(context, R.style.Dialog);
        // 把布局文件内的View转为一个View
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sound_open_door, null);
        TextView textOpenSuccess = contentView.findViewById(R.id.text_open);
        // 修改文案
        textOpenSuccess.setText(openContent);
        // The close button carries the path and the count of this playback so the used file can be
        // removed and a refill requested.
        contentView.findViewById(R.id.btn_close).setOnClickListener(v -> onCloseDialog(path, count, v));

        // 将contentView添加到Dialog中
        mSoundDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        contentView.setLayoutParams(layoutParams);
        // 点击外部区域不会消失
        mSoundDialog.setCanceledOnTouchOutside(false);
        // Any dismissal, by button, by onPause or by onOpenSuccess, releases the player and clears
        // mPlayer.
        mSoundDialog.setOnDismissListener(dialog -> onDialogDismiss(dialog));

        // 显示Dialog
        mSoundDialog.show();
    }

    /**
     * Removes the file just played and asks for the rest of a batch of 10: with 3 stored files
     * count is 3 and 7 are requested; after a fresh download count is 9 and 1 is requested.
     */
    private void onCloseDialog(String path, int count, View v) {
        // 取消弹窗
        mSoundDialog.dismiss();
        // 关闭播放
        stopPlayback();
        ((HomePresenter) mPresenter).removeAudioFile(path);
        sendOpenCount(10 - count);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        // Release happens even if the player is not playing, which stopPlayback does not cover,
        // and the field is cleared in every case.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
        }
        mPlayer = null;
    }

    /**
     * 停止播放
     */
    private void stopPlayback() {
        // Only a playing player is released here; a paused or preparing one is left to the dialog
        // dismiss listener.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 设置为媒体音量模式
     */
    private void setStreamVolume() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // A stored volume of 0, which is also the default, falls back to 80 percent of the
            // maximum: a maximum of 15 gives 12, and 7 gives (int) 5.6 = 5.
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volume = getVolumeSetting();
            if (volume == 0) {
                // 默认设置为80%
                volume = (int) (0.8 * maxVolume);
            }
            // Sets the music stream volume without showing the system volume UI (flags 0), once
            // before each playback.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    /**
     * 获得媒体音量值
     *
     * @return 音量
     */
    private int getVolumeSetting() {
        // Reads the saved volume level from the default SPUtils store; 0 is returned when nothing
        // was saved.
        return SPUtils.getInstance().getInt("volume", 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the busy prompt and any pending replay, then drops the Bluetooth receiver;
        // unregisterReceiver removes all three filters registered for it.
        mHandler.removeCallbacksAndMessages(null);
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mBluetoothReceiver);
        }
    }

    /**
     * 开门的各种类型
     *
     * @param mode 开门方式
     */
    private void dispatchAction(int mode) {
        // Modes other than 0, 1 and 2 do nothing.
        switch (mode) {
            case 0:
                // 蓝牙
                openDoor();
                break;
            case 1:
                // 声波
                openDoorBySound();
                break;
            case 2:
                // 声波&蓝牙
                openDoorBySoundAndBle();
                break;
            default:
                break;
        }
    }

    /**
     * 仅蓝牙,直接开门
     */
    public void openDoor() {
        // With Bluetooth off the request only asks to enable it and returns, so the user must tap
        // the key again once it is on.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
            return;
        }
        mWaitDialog = AppCommonUtils.createOpenDialog(getActivity());
        // The wait dialog stays up until onOpenSuccess or onDeviceNotFound dismisses it and clears
        // the handler; otherwise the busy prompt posted below fires after 15 s and closes it.
        mWaitDialog.show();
        // 通知去开门
        EventBus.getDefault().post(new CodeDataHolder(6, mCurrentKey));
        // 15秒后仍未开门则提示门被占用
        mHandler.postDelayed(() -> showBusyDialog(), 15 * 1000);
    }

    /**
     * 显示门被占用的提示
     */
    private void showBusyDialog() {
        // The delayed runnable can fire after the fragment is detached, so the prompt is skipped
        // when there is no activity.
        if (getActivity() != null) {
            AppCommonUtils.showNobleDialog(getActivity(), "这个门暂时被使用中，请您稍等片刻", "返回");
            if (mWaitDialog != null && mWaitDialog.isShowing()) {
                mWaitDialog.dismiss();
            }
        }
    }

    /**
     * 声波
     */
    private void openDoorBySound() {
        // Set before the presenter call so the audio list reply, the download reply, toasts and
        // showLoading are all accepted for this attempt.
        mShouldPlay = true;
        ((HomePresenter) mPresenter).removeStaleAudio(Message.obtain(this, MSG_AUDIO_LIST, mCurrentKey.getMac().get(0).getKey_id()));
    }

    /**
     * 辅助模式:声波&蓝牙
     */
    private void openDoorBySoundAndBle() {
        // As in openDoor, an off adapter only triggers the enable request; when it is on, the
        // Bluetooth event and the sound flow start together.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        } else {
            EventBus.getDefault().post(new CodeDataHolder(6, mCurrentKey));
            openDoorBySound();
        }
    }

    /**
     * 显示轮播图
     *
     * @param response 轮播图的数据
     */
    private void showBanners(final BannerListResponse response) {
        // Collects one image path per banner in response order, so a click index maps back to the
        // same entry of response.getData().
        List<String> list = new ArrayList<>();
        for (int i = 0; i < response.getData().size(); i++) {
            list.add(response.getData().get(i).getFile_path());
        }
        // The click listener is installed only when there are banners; update still runs with an
        // empty list to clear old images.
        if (!list.isEmpty()) {
            mBanner.setOnBannerListener(index -> openBannerUrl(response, index));
        }
        mBanner.update(list);
    }

    private void openBannerUrl(BannerListResponse response, int index) {
        // Banners with no URL or with "#" are not clickable and open nothing.
        if (!TextUtils.isEmpty(response.getData().get(index).getUrl()) && !response.getData().get(index).getUrl().equals("#")) {
            Intent intent = new Intent(getActivity(), BannerWebActivity.class);
            // Appending "" turns a null title or URL into the text "null" rather than passing null
            // to the intent.
            intent.putExtra("banner_title", response.getData().get(index).getTitle()+"");
            intent.putExtra("banner_url", response.getData().get(index).getUrl()+"");
            startActivity(intent);
        }
    }
    /**
     * 回到页面时重置当前页并自动刷新
     */
    @Override
    public void onResume() {
        super.onResume();
        // Resets the page before autoRefresh, matching bindKeyViews, which shows page 0 after
        // reloading keys.
        mCurrentPosition = 0;
        mRefreshLayout.autoRefresh();
    }

    /**
     * 登录后,读取用户数据
     */
    private void loadData() {
        // No token means not logged in; the chain stops here and the login prompt is shown.
        if (TextUtils.isEmpty(TokenStore.getToken())) {
            showLoginState();
            mRefreshLayout.finishRefresh();
        } else if (CommunityPrefs.getCommunityType() == -1) {
            showSelectAreaState();
            mRefreshLayout.finishRefresh();
        }
        // 获取用户类型
        else {
            AppCommonUtils commonUtils = new AppCommonUtils();
            Map<String, Object> params = commonUtils.putParam("token", TokenStore.getToken())
                    .putParam("community_id", CommunityPrefs.getCommunityId())
                    .getParams();

            // Unit-based communities (type 2) also send the unit id; other types send only token
            // and community id.
            if (CommunityPrefs.getCommunityType() == 2) {
                params.put("community_unit_id", String.valueOf(CommunityPrefs.getCommunityUnitId()));
            }
            ((HomePresenter) mPresenter).loadUserRole(Message.obtain(this, MSG_USER_ROLE, params));
        }
    }

    /**
     * 展示已有钥匙
     *
     * @param response 返回的钥匙列表
     */
    private void showKeys(KeyResponse response) {
        // The raw response is cached before anything else, so loadCachedKeys can later rebuild the
        // same list, empty or not.
        cacheKeys(response);
        boolean isEnabled = true;
        // An empty list shows the no-key state; isEnabled then stays true and the stored key flag
        // is set to true.
        if (response.getData().size() == 0) {
            showNoKeyState();
        } else {
            mLlSettingsAndApply.setVisibility(View.VISIBLE);
            mRlKeyState.setVisibility(View.GONE);
            mViewPagerContainer.setVisibility(View.VISIBLE);
            mRlBottom.setVisibility(View.VISIBLE);
            mRlNoKey.setVisibility(View.GONE);
            mTvShareKey.setVisibility(View.VISIBLE);
            mLlSettingsAndApply.setVisibility(View.VISIBLE);
            mKeyResponse = response;
            KeyResponse.DataBean dataBean = mKeyResponse.getData().get(0);
            // The mode popup opens on its own once per community, only for role 2 and only when
            // the first key is enabled; the prompt mark is stored before the popup so it is not
            // shown again.
            if (dataBean.isUserEnabled() && CommunityPrefs.getUserRole() == 2 && !CommunityPrefs.isPromptShown(String.valueOf(CommunityPrefs.getCommunityId()))) {
                CommunityPrefs.markPromptShown(String.valueOf(CommunityPrefs.getCommunityId()));
                showPopup(getActivity(), dataBean);
                mTextSettings.setVisibility(View.VISIBLE);
                mTvApplyKey.setText("申请");
                mTvApplyKey.setBackgroundResource(R.drawable.btn_blue_circ_hollow_bg);
                mTvApplyKey.setTextColor(Color.parseColor("#5C9BFF"));
            }
            // Stops at the first disabled key, so one disabled key among many is enough to show
            // the disabled state; for example keys enabled, disabled, enabled leave isEnabled
            // false.
            for (int i = 0; i < mKeyResponse.getData().size(); i++) {
                isEnabled = mKeyResponse.getData().get(i).isUserEnabled();
                if (!isEnabled) {
                    break;
                }
            }
            if (isEnabled) {
                // 所有钥匙都已启用
                showKeyState();
            } else {
                // 有钥匙被禁用
                showKeyDisabled();
            }
            // The pager is rebuilt even in the disabled state, which keeps mKeyList up to date for
            // later cacheKeys calls.
            bindKeyViews();
        }
        // Stores whether all keys are enabled; an empty list stores true.
        CommunityPrefs.setHasKeys(isEnabled);
    }

    private void bindKeyViews() {
        // Both lists are cleared and rebuilt so mKeyList and mKeyViews keep equal size and
        // matching indexes.
        mKeyViews.clear();
        mKeyList.clear();
        mKeyList.addAll(mKeyResponse.getData());

        for (int i = 0; i < mKeyList.size(); i++) {
            KeyView keyView = new KeyView(getActivity());
            keyView.setEnabled(mKeyList.get(i).isUserEnabled());
            // Only the first key, when enabled, gets the special open-door image; all others keep
            // the KeyView default.
            if (mKeyList.get(i).isUserEnabled() && i == 0) {
                keyView.setImageResource(R.mipmap.home_icon_open_the_door_selx);
            }
            mKeyViews.add(keyView);
        }

        // A new adapter is set on every rebuild; item clicks go to onKeyPageSelected, the start of
        // every door-open attempt.
        mKeyAdapter = new ViewPagerAdapter(mKeyViews);
        mViewPager.setAdapter(mKeyAdapter);
        mKeyAdapter.setOnItemClickListener(position -> onKeyPageSelected(position));
        mCurrentPosition = 0;
        // mKeyResponse must hold at least one key here; both callers check for a non-empty list
        // before calling.
        mTvRemarkName.setText(mKeyList.get(0).getShow_remarks());//显示备注
        mTvKeyName.setText(mKeyList.get(0).getShow_name());//显示小区名字
        if (mKeyList.get(0).isShowRemark()) {
            mLlRemarkHide.setVisibility(View.GONE);
            mLlRemarkShow.setVisibility(View.VISIBLE);
        } else {
            mLlRemarkHide.setVisibility(View.VISIBLE);
            mLlRemarkShow.setVisibility(View.GONE);
        }
        mViewPager.setCurrentItem(0);
    }

    /**
     * 点击 key pager
     *
     * @param position 索引
     */
    private void onKeyPageSelected(int position) {
        // The clicked key becomes mCurrentKey, which every later open step and the success event
        // use.
        Logger.d("click position ---> " + position);
        mCurrentKey = mKeyList.get(position);
        requestKeyStatus(position);
    }

    private void requestKeyStatus(int position) {
        // Throws IndexOutOfBoundsException when position is outside 0 to size minus 1, before any
        // request is sent.
        Preconditions.checkElementIndex(position, mKeyList.size());
        KeyResponse.DataBean keyData = mKeyList.get(position);
        ((HomePresenter) mPresenter).generateBleKey(Message.obtain(this, MSG_KEY_SELECTED, keyData));
    }

    /**
     * 加载缓存中的钥匙列表数据
     */
    private void loadCachedKeys() {
        String cachedKeys = CommunityPrefs.getCachedKeys();
        if (!TextUtils.isEmpty(cachedKeys)) {
            Gson gson = new Gson();
            // TypeToken lets Gson rebuild the full KeyResponse, including its DataBean list, from
            // the cached JSON.
            KeyResponse keyResponse = gson.fromJson(cachedKeys, new TypeToken<KeyResponse>() {
            }.getType());
            // An empty cached list is treated like no cache at all and shows the select area
            // prompt.
            if (keyResponse.getData().size() != 0) {
                showKeyState();
                mKeyResponse = keyResponse;
                bindKeyViews();
            } else {
                showSelectAreaState();
            }
        } else {
            showSelectAreaState();
        }
    }

    /**
     * 刷新小区显示
     */
    private void refreshUnitInfo() {
        // Role 2 shows the settings button and the compact apply style; any other role hides
        // settings and shows the full apply button.
        if (CommunityPrefs.getUserRole() == 2) {
            mTextSettings.setVisibility(View.VISIBLE);
            mTvApplyKey.setText("申请");
            mTvApplyKey.setBackgroundResource(R.drawable.btn_blue_circ_hollow_bg);
            mTvApplyKey.setTextColor(Color.parseColor("#5C9BFF"));
        } else {
            mTextSettings.setVisibility(View.GONE);
            mTvApplyKey.setText("申请钥匙");
            mTvApplyKey.setBackgroundResource(R.drawable.r_button);
            mTvApplyKey.setTextColor(Color.parseColor("#ffa839"));
        }
        AppCommonUtils commonUtils = new AppCommonUtils();
        // The key list request always sends "version" as "user" besides token and community id.
        Map<String, Object> params = commonUtils.putParam("token", TokenStore.getToken())
                .putParam("community_id", CommunityPrefs.getCommunityId())
                .putParam("version", "user")
                .getParams();

        if (CommunityPrefs.getCommunityType() == 2) {
            params.put("community_unit_id", String.valueOf(CommunityPrefs.getCommunityUnitId()));
        }
        ((HomePresenter) mPresenter).loadKey(Message.obtain(this, MSG_KEY_LIST, params));
    }

    /**
     * 申请定位权限
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = androidx.core.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            // The permission is requested only on API 23 and above and only when not yet granted;
            // 4500 is the request code.
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        4500
                );
                // The rationale toast is shown right after the request when the system reports the
                // user declined before.
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    showMessage("需要给予位置权限");
                }
            }
        }
    }

    /**
     * 缓存 KeyResponse
     *
     * @param response 钥匙列表
     */
    public void cacheKeys(KeyResponse response) {
        // Serializes the whole response, including each key's showRemark flag, so remark
        // visibility survives a reload from cache.
        String json = new Gson().toJson(response);
        CommunityPrefs.setCachedKeys(json);
    }

    /**
     * 显示登录状态
     */
    private void showLoginState() {
        // Shows the state panel with the login image and text, hides the pager, and makes the
        // image open the login screen.
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlKeyState.setVisibility(View.VISIBLE);
        mViewPagerContainer.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.GONE);
        mIVKeyState.setImageResource(R.mipmap.home_icon_registerx);
        mTvKeyState.setText("请登录");
        mTvKeyState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvShareKey.setVisibility(View.GONE);
        mLlSettingsAndApply.setVisibility(View.GONE);
        // The click listener on the shared state image is replaced by each state, so it always
        // matches the text shown.
        mIVKeyState.setOnClickListener(v -> onLoginClick(v));
    }

    private void onLoginClick(View v) {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 钥匙被禁用
     */
    private void showKeyDisabled() {
        // Disabled keys hide the pager and show a text-only notice.
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlKeyState.setVisibility(View.VISIBLE);
        mViewPagerContainer.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.GONE);
        mIVKeyState.setImageResource(R.mipmap.home_icon_disablex);
        mTvKeyState.setText("您的钥匙权限已被管理员禁用，请联系管理员处理");
        mTvKeyState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mTvShareKey.setVisibility(View.GONE);
        mLlSettingsAndApply.setVisibility(View.GONE);
        // Clears the listener so a tap on the image does nothing in this state.
        mIVKeyState.setOnClickListener(null);
    }

    /**
     * 显示“请申请钥匙”状态
     */
    private void showApplyState() {
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlKeyState.setVisibility(View.VISIBLE);
        mViewPagerContainer.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.GONE);

        mIVKeyState.setImageResource(R.mipmap.home_icon_apply_forx);
        mTvKeyState.setText("请申请钥匙");
        mTvKeyState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvShareKey.setVisibility(View.GONE);
        mLlSettingsAndApply.setVisibility(View.GONE);
        // In the apply state the image opens the same dialog as the apply button.
        mIVKeyState.setOnClickListener(v -> onApplyClick(v));
    }

    private void onApplyClick(View v) {
        AppCommonUtils.showMjDialog(getActivity());
    }

    /**
     * 显示“选择小区”状态
     */
    private void showSelectAreaState() {
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlKeyState.setVisibility(View.VISIBLE);
        mViewPagerContainer.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.GONE);

        mIVKeyState.setImageResource(R.mipmap.home_icon_selectx);
        mTvKeyState.setText("请选择小区");
        mTvKeyState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mTvShareKey.setVisibility(View.GONE);
        mLlSettingsAndApply.setVisibility(View.GONE);
        // In this state the image opens the community selection screen.
        mIVKeyState.setOnClickListener(v -> onSelectAreaClick(v));
    }

    private void onSelectAreaClick(View v) {
        startActivity(new Intent(getActivity(), SelectAreaActivity.class));
    }

    /**
     * Hides every state group, then shows only the no-key panel.
     */
    private void showNoKeyState() {
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlKeyState.setVisibility(View.GONE);
        mViewPagerContainer.setVisibility(View.GONE);
        mRlBottom.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.GONE);
        mTvShareKey.setVisibility(View.GONE);
        mLlSettingsAndApply.setVisibility(View.GONE);
        mRlNoKey.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the pager, bottom bar and share link, and hides the state and no-key panels;
     * mLlSettingsAndApply and mRlNoKey are set twice with the same values.
     */
    private void showKeyState() {
        mLlSettingsAndApply.setVisibility(View.VISIBLE);
        mRlKeyState.setVisibility(View.GONE);
        mViewPagerContainer.setVisibility(View.VISIBLE);
        mRlBottom.setVisibility(View.VISIBLE);
        mRlNoKey.setVisibility(View.GONE);
        mTvShareKey.setVisibility(View.VISIBLE);
        mLlSettingsAndApply.setVisibility(View.VISIBLE);
        mRlNoKey.setVisibility(View.GONE);
    }

    private void initViewPager() {
        // Screen pixels are turned into dp numbers: 1080 px wide at density 3.0 gives 360, and
        // 2340 px high gives 780 * 6 / 8 = 585; multiplying by 5 and dividing by 5 leaves the
        // width unchanged.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;   // 屏幕宽
        int height = metric.heightPixels;  // 屏幕高
        final float scale = metric.density;
        int densityDPI = metric.densityDpi;
        width = (int) (width / scale) * 5 / 5;
        height = (int) (height / scale) * 6 / 8;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        // With clipping off on both pager and container, neighbouring pages show beside the
        // current one; the container touch listener forwards touches there to the pager.
        mViewPager.setClipChildren(false);
        mViewPagerContainer.setClipChildren(false);

        mLlRemarkHide.setOnClickListener(v -> onHideRemarkClick(v));
        mLlRemarkShow.setOnClickListener(v -> onShowRemarkClick(v));
        mViewPager.setLayoutParams(layoutParams);
        mViewPager.setPageTransformer(true, new ScalePageTransformer());
        // Keeps up to 100 pages on each side attached, so the KeyViews in mKeyViews stay live for
        // selection updates.
        mViewPager.setOffscreenPageLimit(100);
        mViewPager.setPageMargin(SizeUtils.dp2px(13));
        mViewPagerContainer.setOnTouchListener((v, event) -> onPagerTouch(v, event));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll callbacks can come before any keys are loaded; without this check get(0)
                // would throw on an empty list.
                if (mKeyList.isEmpty()) {
                    return;
                }
                // Runs for every scroll callback while page 0 is the leftmost visible page, so
                // page 0 gets its audio sync even though no selection event fires for it on first
                // display.
                if (position == 0) {
                    int mode = OpenDoorModeUtils.getMode(mKeyList.get(position).getMac().get(0).getKey_id(),
                            String.valueOf(CommunityPrefs.getCommunityId()));
                    if (mode != 0) {
                        ((HomePresenter) mPresenter).syncAudioFiles(Message.obtain(HomeFragment.this, MSG_LOCK_STATE, mKeyList.get(position).getMac().get(0).getKey_id()));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the shared position used by the settings button and the remark toggles in
                // step with the visible page.
                mCurrentPosition = position;
                mTvRemarkName.setText(mKeyList.get(position).getShow_remarks());
                mTvKeyName.setText(mKeyList.get(position).getShow_name());
                if (mKeyList.get(position).isShowRemark()) {
                    mLlRemarkHide.setVisibility(View.GONE);
                    mLlRemarkShow.setVisibility(View.VISIBLE);
                } else {
                    mLlRemarkHide.setVisibility(View.VISIBLE);
                    mLlRemarkShow.setVisibility(View.GONE);
                }
                // Clears all selection marks before marking the new page, so only one KeyView is
                // selected at a time.
                for (int i = 0; i < mKeyViews.size(); i++) {
                    mKeyViews.get(i).setSelected(false);
                }
                mKeyViews.get(position).setSelected(true);
                // Mode 0 is Bluetooth only and needs no audio, so the sync runs only for the sound
                // modes saved for this lock and community.
                int mode = OpenDoorModeUtils.getMode(mKeyList.get(position).getMac().get(0).getKey_id(),
                        String.valueOf(CommunityPrefs.getCommunityId()));
                if (mode != 0) {
                    ((HomePresenter) mPresenter).syncAudioFiles(Message.obtain(HomeFragment.this, MSG_LOCK_STATE, mKeyList.get(position).getMac().get(0).getKey_id()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void onHideRemarkClick(View v) {
        // Toggles the current key's remark flag and swaps the two remark rows; the other remark
        // handler does the same toggle, so tapping either row flips the state.
        if (mKeyList.get(mCurrentPosition).isShowRemark()) {
            mLlRemarkHide.setVisibility(View.VISIBLE);
            mLlRemarkShow.setVisibility(View.GONE);
            mKeyList.get(mCurrentPosition).setShowRemark(false);
        } else {
            mLlRemarkHide.setVisibility(View.GONE);
            mLlRemarkShow.setVisibility(View.VISIBLE);
            mKeyList.get(mCurrentPosition).setShowRemark(true);
        }
        // mKeyList shares its DataBean objects with mKeyResponse, so the flag just set is part of
        // the saved JSON.
        cacheKeys(mKeyResponse);
    }

    private void onShowRemarkClick(View v) {
        if (mKeyList.get(mCurrentPosition).isShowRemark()) {
            mLlRemarkHide.setVisibility(View.VISIBLE);
            mLlRemarkShow.setVisibility(View.GONE);
            mKeyList.get(mCurrentPosition).setShowRemark(false);
        } else {
            mLlRemarkHide.setVisibility(View.GONE);
            mLlRemarkShow.setVisibility(View.VISIBLE);
            mKeyList.get(mCurrentPosition).setShowRemark(true);
        }
        cacheKeys(mKeyResponse);
    }

    private boolean onPagerTouch(View v, MotionEvent event) {
        // Forwards touches on the container to the pager so swipes on the visible neighbour pages
        // also turn pages.
        return mViewPager.onTouchEvent(event);
    }

    /**
     * 显示开门方式
     *
     * @param context 上下文
     * @param dataBean 钥匙
     */
    private void showPopup(Context context, KeyResponse.DataBean dataBean) {
        // Lock version 2 offers all three modes; any other version shows only Bluetooth and forces
        // mode 0.
        int lockVersionId = dataBean.getLock_version_id();
        mPopupDialog = new Dialog(context, R.style.style_dialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_popup, null);
        mPopupDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        RelativeLayout layoutSound = contentView.findViewById(R.id.layout_sound);
        RelativeLayout relativeLayoutBlueSound = contentView.findViewById(R.id.layout_blue_sound);

        if (mPopupDialog.getWindow() != null) {
            mPopupDialog.getWindow().setGravity(Gravity.BOTTOM);
            mPopupDialog.getWindow().setWindowAnimations(R.style.MyPopupWindow_anim_style);
        }
        // Turns off AutoSize's density adaptation for the activity before the dialog is shown.
        AutoSize.cancelAdapt(getActivity());
        mPopupDialog.show();
        if (lockVersionId == 2) {
            layoutSound.setVisibility(View.VISIBLE);
            relativeLayoutBlueSound.setVisibility(View.VISIBLE);
        } else {
            layoutSound.setVisibility(View.GONE);
            relativeLayoutBlueSound.setVisibility(View.GONE);
        }
        mBlueCheck = contentView.findViewById(R.id.image_blue_check);
        mSoundCheck = contentView.findViewById(R.id.image_sound_check);
        mBlueSoundCheck = contentView.findViewById(R.id.image_blue_sound_check);
        mConfirmButton = contentView.findViewById(R.id.btn_confirm);
        String communityId = String.valueOf(CommunityPrefs.getCommunityId());
        String lockId = dataBean.getMac().get(0).getKey_id();
        int modeId = OpenDoorModeUtils.getMode(lockId, communityId);
        // mLockMode is shared with the dispatch code and the Bluetooth receiver, so opening the
        // popup changes it to the saved mode, or to 0 for other lock versions.
        if (lockVersionId == 2) {
            mLockMode = modeId;
        } else {
            mLockMode = 0;
        }
        switch (mLockMode) {
            case 0:
                selectBlueMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
                break;
            case 1:
                selectSoundMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
                break;
            case 2:
                selectBlueSoundMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
                break;
            default:
                break;
        }
        // The confirm handler captures this key's lock and community ids, so it saves the choice
        // for the key the popup was opened for.
        mConfirmButton.setOnClickListener(v -> onConfirmClick(lockId, communityId, lockVersionId, v));
        contentView.findViewById(R.id.layout_blue).setOnClickListener(v -> onBlueModeClick(v));

        contentView.findViewById(R.id.layout_sound).setOnClickListener(v -> onSoundModeClick(v));

        contentView.findViewById(R.id.layout_blue_sound).setOnClickListener(v -> onBlueSoundModeClick(v));
    }

    private void onConfirmClick(String lockId, String communityId, int lockVersionId, View v) {
        // 取消弹窗
        mPopupDialog.dismiss();
        // Saves whatever mode the last option tap left in mLockMode; the success toast appears
        // only for version 2 locks, where a choice exists.
        OpenDoorModeUtils.setMode(lockId, communityId, mLockMode);
        if (lockVersionId == 2) {
            showModifySuccessToast();
        }
    }

    private void onBlueModeClick(View v) {
        // Choosing a Bluetooth mode asks to enable the adapter; the confirm button stays disabled
        // until the receiver reports STATE_ON.
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        mLockMode = 0;
        selectBlueMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
    }

    private void onSoundModeClick(View v) {
        mLockMode = 1;
        selectSoundMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
    }

    private void onBlueSoundModeClick(View v) {
        if (!BleManager.getInstance().isBlueEnable()) {
            BleManager.getInstance().enableBluetooth();
        }
        mLockMode = 2;
        selectBlueSoundMode(mBlueCheck, mSoundCheck, mBlueSoundCheck, mConfirmButton);
    }

    private void selectBlueMode(ImageView blueCheck, ImageView soundCheck, ImageView blueSoundCheck, Button confirmButton) {
        blueCheck.setImageResource(R.mipmap.pitch_onax);
        soundCheck.setImageResource(R.mipmap.uncheckax);
        blueSoundCheck.setImageResource(R.mipmap.uncheckax);
        // Confirm is enabled only while Bluetooth is on; the sound-only mode below enables it
        // unconditionally.
        confirmButton.setEnabled(BleManager.getInstance().isBlueEnable());
    }

    private void selectSoundMode(ImageView blueCheck, ImageView soundCheck, ImageView blueSoundCheck, Button confirmButton) {
        blueCheck.setImageResource(R.mipmap.uncheckax);
        soundCheck.setImageResource(R.mipmap.pitch_onax);
        blueSoundCheck.setImageResource(R.mipmap.uncheckax);
        confirmButton.setEnabled(true);
    }

    private void selectBlueSoundMode(ImageView blueCheck, ImageView soundCheck, ImageView blueSoundCheck, Button confirmButton) {
        blueCheck.setImageResource(R.mipmap.uncheckax);
        soundCheck.setImageResource(R.mipmap.uncheckax);
        blueSoundCheck.setImageResource(R.mipmap.pitch_onax);
        confirmButton.setEnabled(BleManager.getInstance().isBlueEnable());
    }

    /**
     * 注册广播接收器
     */
    private void registerBluetoothReceiver() {
        // One receiver is registered with three filters; only state changes are acted on, while
        // connect and disconnect broadcasts are just logged.
        IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        IntentFilter filterConnected = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        IntentFilter filterDisConnected = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        if (getActivity() != null) {
            getActivity().registerReceiver(mBluetoothReceiver, bluetoothFilter);
            getActivity().registerReceiver(mBluetoothReceiver, filterConnected);
            getActivity().registerReceiver(mBluetoothReceiver, filterDisConnected);
        }
    }

    private BroadcastReceiver mBluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.d(" receiver, action ---> " + action);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 蓝牙开关变化时，更新需要蓝牙的开门方式的确认按钮
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the Bluetooth modes depend on the adapter, so the sound-only mode keeps its
                // confirm button enabled; before any popup mConfirmButton is null and nothing is
                // updated.
                if ((mLockMode == 0
                        || mLockMode == 2)
                        && mConfirmButton != null) {
                    // Any state other than STATE_ON, including the turning on and off steps,
                    // disables confirm.
                    mConfirmButton.setEnabled(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    /**
     * 接收事件 开门(蓝牙)
     *
     * @param holder 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeDataHolder holder) {
        // Code 5 is acted on only in Bluetooth-only mode; code 7 uploads the open log for
        // mCurrentKey in every mode and shows success only in the Bluetooth modes.
        switch (holder.getCode()) {
            case 5:
                // 未找到设备
                if (mLockMode == 0) {
                    // Cancels the 15 s busy prompt and shows the device-not-found message instead.
                    onDeviceNotFound();
                }
                break;
            case 7:
                // 开门成功
                ((HomePresenter) mPresenter).uploadBleOpenLog(mCurrentKey.getMac().get(0).getKey_id());
                // In sound-only mode the log is still uploaded, but no success dialog is shown and
                // the sound dialog stays open.
                if (mLockMode == 0
                        || mLockMode == 2) {
                    onOpenSuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 开门成功的弹窗
     */
    private void onOpenSuccess() {
        // Clearing the handler cancels both the busy prompt and any pending sound replay before
        // the dialogs close.
        mHandler.removeCallbacksAndMessages(null);
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        if (mSoundDialog != null && mSoundDialog.isShowing()) {
            mSoundDialog.dismiss();
        }
        AppCommonUtils.showNoble2Dialog(getActivity(), "开门成功", "好的");
    }

    /**
     * 未找到设备的提示
     */
    private void onDeviceNotFound() {
        // Only the wait dialog is closed; a sound dialog is not open in the Bluetooth-only mode
        // this path serves.
        mHandler.removeCallbacksAndMessages(null);
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        AppCommonUtils.showNoble5Dialog(getActivity(), "没找到对应设备,请您确定在门锁附近", "返回");
    }

    /**
     * 显示修改成功的提示
     */
    private void showModifySuccessToast() {
        Toast toast = Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // The toast takes a custom centered layout; the "修改成功" text passed to makeText is not
        // shown by that view unless the layout repeats it.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.toast_center, null);
        toast.setView(layout);
        toast.show();
    }

    /**
     * 自定义加载引擎
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Loads with the application context, so banner image requests are not tied to the
            // fragment's lifecycle.
            Glide.with(AppInitializer.getApplication()).load(path).into(imageView);
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment; the fragment is held weakly, and
     * no handleMessage is overridden because only posted runnables are used.
     */
    private static class FragmentHandler extends Handler {
        private WeakReference<HomeFragment> fragmentRef;

        FragmentHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
    }
}
