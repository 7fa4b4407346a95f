/*
 * Runs as a started service that stores an audio file for one key under /jqb/audio on external
 * storage, downloading only when the key has no files at all. Intent extras fill fields shared
 * with the download thread, the listener and the handler, and a repeated start on the running
 * instance overwrites them. When the target file is absent and the key has no files, the URL is
 * downloaded on a worker thread, its path is written into the matching ObjectBox row, and the
 * handler posts a CODE_101 event. If files already exist the event is posted without a download.
 * If the target file exists but the key's search is empty, fetchAudioUrl gets a new URL and
 * restarts the service.
 */
package com.evlerio.lkkm.recerver;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.annotation.Nullable;

import com.evlerio.lkkm.app.AppInitializer;
import com.evlerio.lkkm.model.entity.response.AudioPathResponse;
import com.evlerio.lkkm.bean.MessageEvent;
import com.evlerio.lkkm.common.StatusCodes;
import com.evlerio.lkkm.db.DownloadListBean;
import com.evlerio.lkkm.db.DownloadListBean_;
import com.evlerio.lkkm.util.AppCommonUtils;
import com.evlerio.lkkm.util.AudioFileUtils;
import com.evlerio.lkkm.util.FileDownloader;
import com.evlerio.lkkm.util.TokenStore;
import network.ApiUrls;
import network.HttpHelper;

import com.orhanobut.logger.Logger;

import io.objectbox.Box;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DownLoadSoundBroadcastReceiver2 extends Service {

    /**
     * Same directory as DownLoadSoundBroadcastReceiver, so both services build paths and count
     * files in one place.
     */
    public static final String AUDIO_DIR = "/jqb/audio";

    @SuppressLint("NewApi")
    private String downloadUrl;
    private String lockKey;
    /**
     * Defaults to 1 when absent; 2 selects the blue_sound payload of the success event.
     */
    private int openWayType;
    /**
     * soundFile is assigned by DownloadThread.run before any download and is read by
     * downloadListener.onComplete.
     */
    private File soundDir = null, soundFile = null;
    private static final int STATUS_FAILED = -1;
    private static final int STATUS_SUCCESS = 0;

    /**
     * Bound to the main looper at construction, so success and failure from worker threads are
     * handled on the main thread.
     */
    @SuppressLint("HandlerLeak")

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_FAILED:
                    Log.e("daleita", "2--下载失败");
                    break;
                // Success always posts the event, with no count threshold and no type check; the
                // file search here only logs the key's count and drives nothing.
                case STATUS_SUCCESS:
                    AudioFileUtils.searchFiles(lockKey, fileList -> Logger.d("fileList.size() ---> " + fileList.size() + ", key ---> " + lockKey));
                    if (openWayType == 2) {
                        EventBus.getDefault().post(new MessageEvent(StatusCodes.Code.CODE_101,"blue_sound"));
                    }else{
                        EventBus.getDefault().post(new MessageEvent(StatusCodes.Code.CODE_101,"sound"));
                    }
                    break;
                default:

                    break;
            }
        }
    };
    private FileDownloader.DownloadListener downloadListener = new FileDownloader.DownloadListener() {
        @Override
        public void onProgress(int progress) {
            System.out.println(progress);
        }

        @Override
        public void onComplete() {
            // Nothing is reported unless the downloaded file exists; then its path is saved before
            // the success message is sent.
            if (soundFile.exists() && soundFile.isFile()) {
                saveDownloadPath(soundFile.getAbsolutePath());
                Message message = handler.obtainMessage();
                message.what = STATUS_SUCCESS;
                handler.sendMessage(message);
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service, because every later step needs its extras.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        downloadUrl = intent.getStringExtra("mDownloadUrl");
        lockKey = intent.getStringExtra("key");
        openWayType = intent.getIntExtra("openWayType", 1);
        Logger.d("key id ----> " + lockKey);
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Everything below needs mounted external storage; without it no search, thread or fetch
        // starts.
        if (sdCardExist) {
            soundDir = new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_DIR);
            if (soundDir.exists()) {
                String fileName = extractFileName(downloadUrl);
                Logger.d("file name ---> " + fileName);
                String filePath = soundDir.getPath() + "/" + lockKey + "_" + fileName;
                Logger.d("file path ---> " + filePath);
                File file = new File(filePath);
                // Fast path: the target file exists, so no thread starts, and onFilesChecked
                // decides whether a new URL is fetched.
                if (file.exists() && file.isFile()) {
                    Logger.d("file exists -----> ");
                    AudioFileUtils.searchFiles(lockKey, this::onFilesChecked);
                    return super.onStartCommand(intent, flags, startId);
                }
            }
            Intent localIntent = new Intent();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            localIntent.setClass(this.getApplicationContext(), DownLoadSoundBroadcastReceiver2.class);
            DownloadThread downloadThread = new DownloadThread();
            downloadThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }
    /**
     * The threshold is one file: a list of size 0 leads to fetchAudioUrl, and size 1 or more does
     * nothing.
     */
    private void onFilesChecked(List list) {
        Logger.d("exists file size ---> " + list.size());
        if (list.size() < 1) {
            fetchAudioUrl();
        }
    }

    class DownloadThread extends Thread{
        @Override
        public void run() {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            // Checks storage again on this thread; soundDir is rebuilt only if onStartCommand
            // never set it, and mkdirs creates the whole chain if it is missing.
            if (sdCardExist) {
                if (soundDir == null) {
                    soundDir = new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_DIR);
                }
                if (soundDir.exists() || soundDir.mkdirs()) {
                    String fileName = extractFileName(downloadUrl);
                    String filePath = soundDir.getPath() + "/" + lockKey + "_" + fileName;
                    soundFile = new File(filePath);
                    // The file appeared since onStartCommand checked: its path is saved, and a new
                    // URL is fetched only when the key's search is empty.
                    if (soundFile.exists() && soundFile.isFile()) {
                        saveDownloadPath(soundFile.getAbsolutePath());
                        AudioFileUtils.searchFiles(lockKey, this::onExistingFileChecked);
                    } else {
                        AudioFileUtils.searchFiles(lockKey, this::onNewFileChecked);
                    }
                }
            }
            // Requests a stop once the searches have been issued; fetchAudioUrl's later
            // startService starts the service again.
            stopSelf();
        }

        private void onExistingFileChecked(List list) {
            if (list.size() < 1) {
                fetchAudioUrl();
            }
        }

        /**
         * An empty list starts the download on a separate thread. If any file is already found for
         * the key, that counts as success and goes straight to the handler, which posts the event
         * without saving a path.
         */
        private void onNewFileChecked(List list) {
            if (list.size() < 1) {
                new Thread(this::startDownload).start();
            } else {
                Message successMessage = handler.obtainMessage();
                successMessage.what = STATUS_SUCCESS;
                handler.sendMessage(successMessage);
            }
        }

        /**
         * Any exception from FileDownloader becomes a STATUS_FAILED message, which the handler
         * only logs; a normal finish reports through downloadListener.onComplete.
         */
        private void startDownload() {
            try {
                FileDownloader.downloadFile(downloadUrl, soundFile, false, downloadListener);
            } catch (Exception e) {
                Message errorMessage = handler.obtainMessage();
                errorMessage.what = STATUS_FAILED;
                handler.sendMessage(errorMessage);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the last word-characters-dot-extension match in the URL, or an empty string.
     * Example: .../a/b/voice1.wav?t=3 gives voice1.wav, so the target is <dir>/<key>_voice1.wav.
     */
    private String extractFileName(String urlString) {
        String substring = "";
        Pattern pattern = Pattern.compile("[\\w]+[\\.](avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc)");
        Matcher matcher = pattern.matcher(urlString);
        while (matcher.find()) {
            substring = matcher.group();
            Log.e("substring:", substring);
        }
        return substring;
    }

    private void insertDownload(DownloadListBean bean) {
        Box<DownloadListBean> box = AppInitializer.getBoxStore().boxFor(DownloadListBean.class);
        box.put(bean);
    }

    /**
     * Requests the key's next audio URL with the token, the key as lock_id, system 2 and the
     * device model. The first entry's URL and expiry are stored, then the service is restarted
     * with the key, that URL and openWayType. A null or empty list, or a failure, only ends the
     * chain.
     */
    private void fetchAudioUrl() {
        HttpHelper.get(AudioPathResponse.class, ApiUrls.AUDIO_URL,
                new AppCommonUtils()
                        .putParam("token", TokenStore.getToken())
                        .putParam("lock_id", lockKey)
                        .putParam("system", "2")
                        .putParam("model", Build.MODEL)
                        .getParams(), new HttpHelper.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, String url) {
                        AudioPathResponse bean = (AudioPathResponse) response;
                        List<AudioPathResponse.DataBean> dataBeans = bean.getData();
                        if (dataBeans == null || dataBeans.isEmpty()) {
                            return;
                        }
                        DownloadListBean listBean = new DownloadListBean();
                        listBean.setKeyId(lockKey);
                        listBean.setExpire(dataBeans.get(0).getExpire_time());
                        listBean.setDownloadList(dataBeans.get(0).getUrl());
                        insertDownload(listBean);

                        Intent localIntent = new Intent(DownLoadSoundBroadcastReceiver2.this, DownLoadSoundBroadcastReceiver2.class);
                        localIntent.putExtra("key", lockKey);
                        localIntent.putExtra("mDownloadUrl", dataBeans.get(0).getUrl());
                        localIntent.putExtra("openWayType", openWayType);
                        DownLoadSoundBroadcastReceiver2.this.startService(localIntent);
                    }

                    @Override
                    public void onFailure(String err_code, String url) {
                        Log.e("daleita", "2--err_code= " + err_code);
                        Log.e("daleita", "2--url= " + url);
                    }

                });
    }


    /**
     * Writes the local path into the first row whose downloadList equals downloadUrl; with no
     * matching row the path is not recorded.
     */
    private void saveDownloadPath(String path) {
        Box<DownloadListBean> box = AppInitializer.getBoxStore().boxFor(DownloadListBean.class);
        DownloadListBean downloadListBean = box.query().equal(DownloadListBean_.downloadList, downloadUrl).build().findFirst();
        if (downloadListBean != null) {
            downloadListBean.setFilePath(path);
            box.put(downloadListBean);
        }
    }

}
