/*
 * A started Service that downloads an APK on a worker thread from the url in the start intent,
 * saving it as update.apk in the app's external downloads folder. When the download reports
 * completion, it opens the system installer on that file through a FileProvider uri. After the
 * download returns or throws, each request stops its own start id.
 */
package com.evlerio.lkkm.recerver;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.evlerio.lkkm.util.FileDownloader;

import java.io.File;

/**
 * 下载新版本安装包，下载完成后打开安装界面
 */
public class DownLoadBroadcastReceiver extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent; with no url to fetch, it stops at
        // once.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        String downloadUrl = intent.getStringExtra("mDownloadUrl");
        // The path is fixed, so every request writes to the same update.apk.
        File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        new Thread(() -> {
            try {
                FileDownloader.downloadFile(downloadUrl, apkFile, false, new FileDownloader.DownloadListener() {
                    @Override
                    public void onProgress(int percent) {
                        Log.d("DownLoad", "progress ---> " + percent);
                    }

                    @Override
                    public void onComplete() {
                        install(apkFile);
                    }
                });
            } catch (Exception e) {
                Log.e("DownLoad", "下载失败", e);
            }
            // stopSelf(startId) stops the service only if no newer start request came in, so a
            // second download still in progress is not cut off.
            stopSelf(startId);
        }).start();
        return super.onStartCommand(intent, flags, startId);
    }

    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider and must match the provider the app
        // declares.
        intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a Service context, and the read grant lets
        // the installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
