/*
 * Saves, finds and deletes per-key audio files in one folder on shared external storage, linking
 * each file to a key by the prefix of its name. saveResponseBody writes a downloaded body under
 * that prefix, and searchFiles later collects the full paths of a key's files by the same prefix.
 */
package com.evlerio.lkkm.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 声波开门音频文件：保存在 /jqb/audio 下，文件名为 "钥匙id_文件名"
 */
public class AudioFileUtils {

    public static final String AUDIO_DIR = "/jqb/audio";

    public interface AudioFileListener {
        void onFileSearchCompleted(List<String> fileList);
    }

    private static File audioDir() {
        return new File(Environment.getExternalStorageDirectory().getPath() + AUDIO_DIR);
    }

    /**
     * 查找某把钥匙的本地音频文件
     */
    public static void searchFiles(String keyId, AudioFileListener listener) {
        List<String> fileList = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable; the listener then gets
        // an empty list.
        File[] files = audioDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // The underscore keeps keys apart: for key 12, 12_open.wav matches but
                // 123_open.wav does not.
                if (file.isFile() && file.getName().startsWith(keyId + "_")) {
                    fileList.add(file.getAbsolutePath());
                }
            }
        }
        // The listener runs on the calling thread before searchFiles returns.
        listener.onFileSearchCompleted(fileList);
    }

    /**
     * 把下载的音频保存为 "钥匙id_文件名"
     */
    public static File saveResponseBody(ResponseBody body, String fileName, String keyId) throws IOException {
        File dir = audioDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, keyId + "_" + fileName);
        // An existing file of the same name is overwritten, and both streams are closed even if a
        // read or write throws.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
        return file;
    }

    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
}
