/*
 * Runs as a started Android service that keeps audio files for one key under /jqb/audio on
 * external storage, downloading one file per start and repeating while the key has fewer than ten
 * files. Each start copies the intent extras into fields that the download thread, the listener
 * and the handler read later, so a new start on the running instance overwrites them. A missing
 * file is fetched by FileDownloader on a worker thread. On completion its path is written into the
 * ObjectBox row for that URL, and a success message goes to the handler. The handler counts the
 * key's files again: below ten it calls fetchAudioUrl, which stores the server's next URL and
 * restarts this service with it; at ten or more it may post a CODE_101 event on EventBus.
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

import io.objectbox.Box;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class DownLoadSoundBroadcastReceiver extends Service {

    /**
     * Appended to the external storage root; onStartCommand and DownloadThread build the same path
     * from it, so every file is stored as <root>/jqb/audio/<key>_<fileName>.
     */
    public static final String AUDIO_DIR = "/jqb/audio";

    @SuppressLint("NewApi")
    private String downloadUrl;
    private String lockKey;
    /**
     * Read only on success: an event is posted only when type is 2, and openWayType 2 selects the
     * blue_sound payload over sound. They default to -1 and 1 when the extras are absent.
     */
    private int type;
    private int openWayType;
    private String fileType;
    /**
     * soundFile is assigned by DownloadThread before any download starts, and
     * downloadListener.onComplete reads it afterwards.
     */
    private File soundDir = null, soundFile = null;
    private static final int STATUS_FAILED = -1;
    private static final int STATUS_SUCCESS = 0;

    /**
     * Built with the no-argument constructor while the service object is created, so it binds to
     * the main thread's looper; completion and failure on worker threads reach the main thread
     * through its messages.
     */
    @SuppressLint("HandlerLeak")

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STATUS_FAILED:
                    Log.e("daleita", "下载失败");
                    break;
                // After a download the key's files are counted again. Example: 9 files before the
                // download make 10 after it, so no further fetch happens, and a type 2 start posts
                // the event; with 8 files the count is 9, and the next URL is fetched.
                case STATUS_SUCCESS:
                    Log.e("daleita", "下载完成0");
                    Log.e("daleita", "下载完成0 mKey="+lockKey);
                    AudioFileUtils.searchFiles( lockKey, new AudioFileUtils.AudioFileListener() {
                        @Override
                        public void onFileSearchCompleted(List<String> fileList) {
                            Log.e("daleita", "====0====fileList.size()====== "+fileList.size());
                            if (fileList.size() < 10) {
                                fetchAudioUrl();
                            }else {
                                Log.e("daleita", "===DOWNLOAD_SUCCESS==mType====== "+type);
                                if (type==2){
                                    if (openWayType==2){
                                        EventBus.getDefault().post(new MessageEvent(StatusCodes.Code.CODE_101,"blue_sound"));
                                    }else {
                                        EventBus.getDefault().post(new MessageEvent(StatusCodes.Code.CODE_101,"sound"));
                                    }
                                }
                            }
                        }
                    });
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

        // Success is reported only if the target file really exists after the download; otherwise
        // no message is sent and the chain stops here.
        @Override
        public void onComplete() {
            if (soundFile.exists() && soundFile.isFile()) {
                // Writes the absolute path into the row whose downloadList equals downloadUrl; if
                // there is no such row nothing is stored, but the success message is still sent.
                saveDownloadPath(soundFile.getAbsolutePath());
                Message message = handler.obtainMessage();
                message.what = STATUS_SUCCESS;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Start-only service: there is no binding interface, so null is returned.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent stops the service at once, because every later step needs its extras.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        downloadUrl = intent.getStringExtra("mDownloadUrl");
        lockKey = intent.getStringExtra("key");
        type = intent.getIntExtra("type",-1);
        openWayType = intent.getIntExtra("openWayType",1);
        fileType = intent.getStringExtra("file_type");
        Log.e("daleita","mKey="+lockKey+" ,mType= "+type);
        // The code below runs only when external storage is mounted; otherwise no search, thread
        // or fetch starts.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            soundDir = new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_DIR);
            // Fast path: when the directory and the exact target file already exist, no thread
            // starts; only the file count runs, and fewer than ten files triggers a fetch for the
            // next URL.
            if (soundDir.exists()) {
                String fileName = extractFileName(downloadUrl);
                Log.e("daleita","fileName= "+fileName);
                String filePath = soundDir.getPath() + "/" + lockKey + "_" + fileName;
                Log.e("daleita","pathName= "+filePath);
                File file = new File(filePath);
                if (file.exists() && file.isFile()) {

                    Log.e("daleita", "下载完成1");
                    AudioFileUtils.searchFiles( lockKey, fileList -> {
                        if (fileList.size() < 10) {
                            fetchAudioUrl();
                        }
                    });
                return super.onStartCommand(intent, flags, startId);
                }
            }
            Intent localIntent = new Intent();
            localIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            localIntent.setClass(this.getApplicationContext(), DownLoadSoundBroadcastReceiver.class);
            // The directory or the file is missing, so the thread creates the directory if needed
            // and downloads.
            DownloadThread downloadThread = new DownloadThread();
            downloadThread.start();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    class DownloadThread extends Thread{
        @Override
        public void run() {
            // Checks storage again because it runs later on its own thread; soundDir is rebuilt
            // only when onStartCommand never set it.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                if (soundDir == null) {
                    soundDir = new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_DIR);
                }
                // mkdirs creates the whole /jqb/audio chain; if the directory neither exists nor
                // can be created, the thread only calls stopSelf.
                if (soundDir.exists() || soundDir.mkdirs()) {
                    String fileName = extractFileName(downloadUrl);
                    Log.e("daleita","fileName1= "+fileName);
                    String filePath = soundDir.getPath() + "/" + lockKey + "_" + fileName;
                    Log.e("daleita","pathName1= "+filePath);
                    soundFile = new File(filePath);
                    // The file may have appeared since onStartCommand checked; its path is then
                    // saved, and only the count decides whether another URL is fetched.
                    if (soundFile.exists() && soundFile.isFile()) {
                        saveDownloadPath(soundFile.getAbsolutePath());
                        Log.e("daleita", "下载完成2");
                        AudioFileUtils.searchFiles( lockKey, fileList -> {
                            Log.d("daleita", "===2===fileList.size()==== "+fileList.size());
                            if (fileList.size() < 10) {
                                fetchAudioUrl();
                            }
                        });
                    } else {
                        // Downloads only while the key has fewer than ten files. The download runs
                        // on yet another thread, and any exception from FileDownloader becomes a
                        // STATUS_FAILED message, which the handler only logs.
                        AudioFileUtils.searchFiles( lockKey, fileList -> {
                                if (fileList.size() < 10) {
                                    new Thread(
                                            () -> {
                                                try {
                                                    FileDownloader.downloadFile(
                                                            downloadUrl, soundFile, false, downloadListener);
                                                } catch (Exception e) {
                                                    Message message = handler.obtainMessage();
                                                    message.what = STATUS_FAILED;
                                                    handler.sendMessage(message);
                                                    e.printStackTrace();
                                                }
                                            })
                                            .start();
                                }
                        });
                    }
                }
            }
            // Requests a stop once the checks and download thread have been started; a later
            // startService from fetchAudioUrl starts the service again for the next file.
            stopSelf();
        }
    }

    /**
     * Returns the last substring made of word characters, a dot and one of the listed extensions,
     * or an empty string if none matches. Example: for .../media/track_07.mp3?sig=ab the loop
     * finds track_07.mp3, so the target becomes <dir>/<key>_track_07.mp3; with no match it becomes
     * <dir>/<key>_.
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

    /**
     * Stores a new bean built by fetchAudioUrl, once per successful fetch.
     */
    private void insertDownload(DownloadListBean bean) {
        Box<DownloadListBean> box = AppInitializer.getBoxStore().boxFor(DownloadListBean.class);
        box.put(bean);
    }

    /**
     * Asks the server for the key's next audio URL, sending the token, the key as lock_id, system
     * 2 and the device model. Only the first entry of the response is used: its URL and expiry are
     * stored, and it is passed back to this service as a new start with the same key, type and
     * openWayType; file_type is not forwarded. A null or empty list, or a failure, ends the chain
     * with at most a log line.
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
                        listBean.setDownloadList(dataBeans.get(0).getUrl());
                        listBean.setExpire(dataBeans.get(0).getExpire_time());
                        insertDownload(listBean);

                        // startService on a running instance calls onStartCommand again on this
                        // same object, replacing the shared fields for the next download.
                        Intent localIntent = new Intent(DownLoadSoundBroadcastReceiver.this,DownLoadSoundBroadcastReceiver.class);
                        localIntent.putExtra("key", lockKey);
                        localIntent.putExtra("mDownloadUrl", dataBeans.get(0).getUrl());
                        localIntent.putExtra("type", type);
                        localIntent.putExtra("openWayType", openWayType);
                        DownLoadSoundBroadcastReceiver.this.startService(localIntent);
                    }

                    @Override
                    public void onFailure(String err_code, String url) {
                        Log.e("daleita", "err_code= " + err_code);
                        Log.e("daleita", "url= " + url);
                    }

                });
    }


    /**
     * Looks up the first row whose downloadList equals the current downloadUrl and writes the
     * local path into it; a URL never stored by fetchAudioUrl has no row, so the path is not
     * recorded.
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
