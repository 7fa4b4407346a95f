/*
 * Downloads a URL to a local file with Apache HttpClient, either from scratch or by resuming from
 * the size of an existing file with an HTTP Range request. downloadFile works out the start offset
 * and sends the GET. It then copies the body, decoded from gzip when the response says so, into
 * the file while reporting percentage progress. Finally it closes the streams and shuts the client
 * down. Callers get progress and completion through DownloadListener and the byte count as the
 * return value; a response that is not accepted raises an exception.
 */
package com.evlerio.lkkm.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FileDownloader {
    /**
     * 读取缓冲区的大小
     */
    private static final int BUFFER_SIZE = 8192;
    /**
     * Connect timeout of 10 s and socket read timeout of 40 s, applied to the client's parameters
     * below.
     */
    private static final int CONNECT_TIMEOUT_MS = 10000;
    private static final int SOCKET_TIMEOUT_MS = 40000;
    /**
     * Both callbacks run on the thread that calls downloadFile; onProgress gets a whole percentage
     * of the current response body.
     */
    public interface DownloadListener {


        void onProgress(int percent);

        public void onComplete();
    }

    /**
     * Blocks until the transfer ends. Returns the number of bytes written during this call,
     * counted after gzip decoding, not the final file size; when resuming this is only the
     * remaining part.
     */
    public static long downloadFile(String file_address, File file, boolean support_breakpoint,DownloadListener listener)
            throws Exception {
        if (!support_breakpoint) {
            // 先把原文件删除
            if (file.exists() && file.isFile())
                file.delete();
        }
        // With resume enabled, the offset is the byte count the file stream reports as available,
        // so a 5000-byte partial file leads to a request from byte 5000 on.
        int startIndex = 0;
        if (support_breakpoint) {
            if (file.exists()) {
                FileInputStream fis = null;
                if (file.exists()) {
                    try {
                        fis = new FileInputStream(file);
                        startIndex = fis.available();
                    } catch (IOException e) {
                        throw e;
                    } finally {
                        if (fis != null) {
                            fis.close();
                        }
                    }
                }
            }
        }

        HttpGet httpGet = new HttpGet(file_address);
        // No Range header is sent for a fresh download or an empty file, so the server is asked
        // for the whole body.
        if (startIndex > 0) {
            httpGet.addHeader("RANGE", "bytes=" + startIndex + "-");
        }

        // 设置连接和读取超时
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);
        HttpClient httpClient = new DefaultHttpClient(params);
        InputStream is = null;
        FileOutputStream fos = null;

        // -1 marks that no accepted response was read. It stays -1 for any status other than 200
        // or 206 and leads to the exception after cleanup.
        long totalRead = -1;
        long contentLength = -1;
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Only 200 (full body) and 206 (partial body) are read. Append mode depends on the
            // status, not on whether a Range was sent, so a 200 reply to a Range request rewrites
            // the file from the start.
            if (statusCode == 200 || statusCode == 206) {
                is = httpResponse.getEntity().getContent();
                contentLength = httpResponse.getEntity().getContentLength();

                Header header = httpResponse
                        .getFirstHeader("Content-Encoding");
                if (header != null) {
                    String contentEncoding = header.getValue();
                    if (contentEncoding.equalsIgnoreCase("gzip")) {
                        is = new GZIPInputStream(is);
                    }
                }
                // 断点续传时追加写入
                fos = new FileOutputStream(file, statusCode == 206);
                byte[] bytes = new byte[BUFFER_SIZE];

                int nRead = 0;
                int progress = 0;
                if (totalRead < 0) {
                    totalRead = 0;
                }
                while ((nRead = is.read(bytes)) > 0) {
                    fos.write(bytes, 0, nRead);
                    fos.flush();
                    totalRead += nRead;
                    if(listener != null){
                        // Both contentLength and totalRead count only this reply, so percent
                        // covers only this response. progress rises by one per report, which drops
                        // repeats: with 100-byte reads of a 100000-byte body, percent 0 is
                        // reported once, and the next report waits until percent reaches 1.
                        int percent = (int) (totalRead * 100 / contentLength);
                        if (percent >= progress) {
                            progress += 1;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            // Runs on success and on exceptions alike, shutting down the client's connections
            // after the streams are closed.
            httpClient.getConnectionManager().shutdown();
        }
        // onComplete is called only when the response was accepted; an empty 200 body still counts
        // and returns 0.
        if (totalRead < 0) {
            throw new Exception("Download file fail: " + file_address);
        }else{
            if(listener != null)
                listener.onComplete();
        }
        return totalRead;
    }
}
