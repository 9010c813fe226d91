/*
 * Performs one resumable HTTP download of an update APK and reports progress through a Handler.
 * init must run before startDownload, which otherwise does nothing. startDownload checks storage,
 * marks the downloader busy and enqueues a task with TaskManager. That task compares the saved
 * DownloadInfo with the file on disk to choose between a fresh download and a ranged resume, and
 * writes bytes into a pre-sized file at the current offset. When the transfer ends, whether by
 * completion, error or markFailed, the file's MD5 and byte counts are saved for the next attempt.
 * The state field is read and written both by the caller's thread and by that task.
 */
package com.bralera.intl.yyn.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bralera.intl.yyn.helper.FileHelper;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.utils.StorageUtils;
import com.bralera.intl.yyn.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /**
     * Only STATE_DOWNLOADING blocks a new start and keeps the read loop running.
     */
    private static final int STATE_READY = 1;
    private static final int STATE_DOWNLOADING = 2;
    private static final int STATE_ERROR = 3;
    private int state = STATE_READY;
    private String filePath;
    private AppVersion appVersion;
    private Handler handler;
    private Context context;

    Downloader() {
    }

    /**
     * Returns the downloader to ready and sends message 1, which the service handles by opening
     * the download URL.
     */
    private void onDownloadFailed() {
        if (this.handler != null) {
            this.reset();
            this.handler.sendEmptyMessage(1);
        }
    }

    public boolean isDownloading() {
        return this.state == STATE_DOWNLOADING;
    }

    /**
     * Any state other than downloading stops a running read loop after its current chunk and lets
     * the next startDownload begin again.
     */
    public void markFailed() {
        this.state = STATE_ERROR;
    }

    public void reset() {
        this.state = STATE_READY;
    }

    void init(Context context, Handler handler, AppVersion appVersion, String filePath) {
        this.context = context;
        this.handler = handler;
        this.appVersion = appVersion;
        this.filePath = filePath;
    }

    void startDownload() {
        if (this.context != null && this.handler != null) {
            if (this.appVersion != null && this.appVersion.isLegal() && !TextUtils.isEmpty(this.filePath)) {
                if (StorageUtils.isExternalStorageLow()) {
                    // Low storage sends message 2 without changing state, so no task is enqueued.
                    this.handler.sendEmptyMessage(2);
                } else if (this.state != 2) {
                    // 2 is STATE_DOWNLOADING. Setting it before enqueueing stops a second call
                    // from queueing a parallel task.
                    this.state = 2;
                    NameRunnable task = new NameRunnable() {
                        private long completeSize = 0L;
                        private long fileLength = 0L;
                        private String md5 = "";
                        private boolean isFirst = true;

                        private void sendMessage(int progress) {
                            Message message = Message.obtain();
                            message.what = 0;
                            message.arg1 = progress;
                            Downloader.this.handler.sendMessage(message);
                        }

                        public void execute() {
                            DownloadInfo apkFileInfo = new DownloadInfo(0, "", 0L, "", 0L);
                            HttpURLConnection conn = null;
                            InputStream is = null;
                            RandomAccessFile savedFile = null;

                            try {
                                apkFileInfo.setVersionCode(Downloader.this.appVersion.getCode());
                                apkFileInfo.setVersionName(Downloader.this.appVersion.getName());
                                DownloadInfo downloadInfo = DownloadInfoStore.load(Downloader.this.context);
                                String apkFileMd5 = StringUtils.getFileMd5(Downloader.this.filePath);
                                // Resumes only when the stored record names the same version, has
                                // 0 < completeSize < fileLength, and holds an MD5 equal to that of
                                // the file now on disk. Any mismatch restarts from zero.
                                this.isFirst = downloadInfo == null
                                        || !downloadInfo.isLegal(Downloader.this.appVersion.getCode(), Downloader.this.appVersion.getName(), apkFileMd5);
                                if (this.isFirst) {
                                    // A fresh start deletes the old file and verifyFile recreates
                                    // it with its parent folders. If that fails, the return skips
                                    // the final save.
                                    FileHelper.deleteFile(Downloader.this.filePath);
                                    if (!Downloader.this.verifyFile(Downloader.this.filePath)) {
                                        return;
                                    }

                                    this.completeSize = 0L;
                                    this.fileLength = 0L;
                                    this.md5 = "";
                                    this.sendMessage(0);
                                } else {
                                    if (!Downloader.this.verifyFile(Downloader.this.filePath)) {
                                        return;
                                    }

                                    this.completeSize = downloadInfo.getCompleteSize();
                                    this.fileLength = downloadInfo.getFileLength();
                                    this.md5 = downloadInfo.getMd5();
                                    apkFileInfo.setMd5(this.md5);
                                    apkFileInfo.setFileLength(this.fileLength);
                                    apkFileInfo.setCompleteSize(this.completeSize);
                                    if (this.fileLength > 0L) {
                                        // For example, 2,500,000 of 10,000,000 bytes already saved
                                        // shows 25 percent before any network traffic.
                                        this.sendMessage((int) (this.completeSize * 100L / this.fileLength));
                                    }
                                }

                                URL url = new URL(Downloader.this.appVersion.getUrl());
                                conn = (HttpURLConnection) url.openConnection();
                                conn.setConnectTimeout(5000);
                                conn.setRequestMethod("GET");
                                if (this.isFirst) {
                                    // On a fresh start the total size comes from the response's
                                    // Content-Length.
                                    this.fileLength = (long) conn.getContentLength();
                                } else {
                                    // resume from the last saved position
                                    conn.setRequestProperty("Range", "bytes=" + this.completeSize + "-" + this.fileLength);
                                }

                                // Mode "rwd" writes content changes synchronously to storage.
                                // setLength reserves the full size, and seek places writing at the
                                // resume offset.
                                savedFile = new RandomAccessFile(Downloader.this.filePath, "rwd");
                                savedFile.setLength(this.fileLength);
                                savedFile.seek(this.completeSize);
                                is = conn.getInputStream();
                                byte[] buffer = new byte[4096];

                                int progress = 0;

                                int lastProgress;
                                int len;
                                // The loop also ends as soon as state leaves downloading, for
                                // example after markFailed on network loss.
                                for(lastProgress = 0; (len = is.read(buffer)) != -1 && Downloader.this.state == 2; lastProgress = progress) {
                                    savedFile.write(buffer, 0, len);
                                    this.completeSize += (long) len;
                                    // Percent is completeSize*100/fileLength, capped at 100 once
                                    // the counts meet; 5,000,000 of 8,000,000 gives 62. Only
                                    // changed values are sent, so there is at most one message per
                                    // whole percent.
                                    progress = (int) (this.completeSize < this.fileLength ? this.completeSize * 100L / this.fileLength : 100L);
                                    if (progress != lastProgress) {
                                        this.sendMessage(progress);
                                    }
                                }
                            } catch (Exception downloadException) {
                                // Any error leaves the state failed so a later startDownload can
                                // retry; the progress reached so far is still saved below.
                                timber.log.Timber.e(downloadException);
                                Downloader.this.markFailed();
                            } finally {
                                if (is != null) {
                                    try {
                                        is.close();
                                    } catch (Exception closeException) {
                                        timber.log.Timber.e(closeException);
                                    }
                                }

                                if (savedFile != null) {
                                    try {
                                        savedFile.close();
                                    } catch (Exception closeException) {
                                        timber.log.Timber.e(closeException);
                                    }
                                }

                            }

                            // The MD5 is taken from the file as it now stands, which is the value
                            // the next run compares against before resuming.
                            String apkFileMd5 = StringUtils.getFileMd5(Downloader.this.filePath);
                            this.md5 = apkFileMd5;
                            apkFileInfo.setMd5(apkFileMd5);
                            apkFileInfo.setFileLength(this.fileLength);
                            apkFileInfo.setCompleteSize(this.completeSize);
                            DownloadInfoStore.save(Downloader.this.context, apkFileInfo);
                        }

                        public String name() {
                            return "download";
                        }
                    };
                    TaskManager.INSTANCE.enqueueRunnable(task);
                }
            }
        }
    }

    /**
     * Ensures the target file and its parent folders exist. On a null result or an exception it
     * calls onDownloadFailed and returns false.
     */
    private boolean verifyFile(String filePath) {
        boolean verifyResult = false;

        try {
            File file = FileHelper.createFileWithParents(filePath);
            if (file != null) {
                verifyResult = true;
            }
        } catch (Exception exception) {
            timber.log.Timber.e(exception);
            verifyResult = false;
        }

        if (!verifyResult) {
            this.onDownloadFailed();
        }

        return verifyResult;
    }
}
