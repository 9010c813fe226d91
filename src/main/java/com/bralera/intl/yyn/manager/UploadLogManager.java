/*
 * Keeps a text log file of warning-and-above log lines and lets the user send that file through
 * IWXAPI from the Tencent open SDK. init resolves the file path and starts a background
 * HandlerThread. log formats each entry and posts it as a message, and UploadLogHandler buffers
 * entries on that thread and appends them to the file in batches. exit and sendUploadLog flush the
 * buffer directly before stopping the thread or sending the file. log, exit and sendUploadLog do
 * nothing unless init succeeded.
 */
package com.bralera.intl.yyn.manager;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bralera.intl.yyn.helper.FileHelper;
import com.bralera.intl.yyn.system.TravelApplication;
import com.bralera.intl.yyn.task.NameRunnable;
import com.bralera.intl.yyn.task.TaskManager;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.ChannelUtil;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.format.DateTimeFormatter;

public enum UploadLogManager {

    INSTANCE;

    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; once the file reaches this size, flushLogs empties it
     * before appending.
     */
    private static final long LOG_MAX_SIZE = 3 * 1024 * 1024;

    /**
     * Gates log, exit and sendUploadLog. It is set only after the thread and handler exist, and
     * exit clears it.
     */
    private boolean isInitSuc = false;

    private HandlerThread mHandlerThread = null;

    private Handler mHandler;

    /**
     * Kept for sendUploadLog, which sends the file at this path.
     */
    private String mFilePath = "";

    private UploadLogHandler mCustomCallback = null;

    /**
     * Runs on the HandlerThread's looper and holds entries in memory until a batch is full or a
     * flush is forced.
     */
    private class UploadLogHandler implements Handler.Callback {

        private List<String> messages = new ArrayList<>();

        private String filePath;

        public UploadLogHandler(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public boolean handleMessage(Message message) {
            // The check runs before adding, so the 31st entry writes out the first 30 and then
            // starts the next batch by itself. Until exit or sendUploadLog flushes, up to 30
            // entries live only in memory.
            if (messages.size() >= 30) {
                flushLogs();
            }
            messages.add(message.getData().getString("log"));
            return true;
        }

        private void flushLogs() {
            PrintWriter fileWriter = null;
            try {
                File file = new File(filePath);
                // File.length() returns 0 for a missing file, so the first write simply creates
                // it. At 3,145,728 bytes or more, opening without append wipes the old content, so
                // the log restarts instead of growing much past the limit.
                if (file.length() >= LOG_MAX_SIZE) {
                    FileWriter fw = new FileWriter(file, false);
                    fw.write("");
                    fw.flush();
                    fw.close();
                }

                fileWriter = new PrintWriter(new FileWriter(file, true));

                for (String message : messages) {
                    fileWriter.println(message);
                }
                fileWriter.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CodeUtil.closeQuietly(fileWriter);
                // Clearing in finally drops the batch even when the write failed, so a failing
                // file never makes the buffer grow.
                messages.clear();
            }

        }

    }


    /**
     * A null throwable gives an empty string, which leaves an empty line in the entry.
     */
    private String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        return sw.toString();
    }

    public void exit() {
        try {
            if (isInitSuc) {
                if (mCustomCallback != null) {
                    mCustomCallback.flushLogs();
                }
                // quit() ends the looper without handling messages still queued, so the flush
                // above writes only entries already buffered.
                mHandlerThread.quit();
                isInitSuc = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void init() {
        try {
            // If no external file is available, nothing is set up, isInitSuc stays false and the
            // later calls do nothing.
            File file = FileHelper.getExternalFile("Documents", "upload.log");
            if (file != null) {
                mFilePath = file.getAbsolutePath();
                mHandlerThread = new HandlerThread("UploadLog");
                mHandlerThread.start();
                mCustomCallback = new UploadLogHandler(file.getAbsolutePath());
                mHandler = new Handler(mHandlerThread.getLooper(), mCustomCallback);
                isInitSuc = true;

                // The device summary is sent one second later from the main thread, through the
                // same handler as ordinary entries. It therefore lands in the buffer after
                // anything logged during that second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String message = String.format("APP启动时间:%s\n手机制造商: %s\n手机型号: %s\n系统版本: %s\n屏幕width: %s\n屏幕height: %s\n屏幕dpi: %s\nIMEI: %s\n渠道号: %s\n\n",
                                LocalDateTime.now(), Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT, PhoneInfoManager.INSTANCE.getScreenWidthPx(), PhoneInfoManager.INSTANCE.getScreenHeightPx(),
                                PhoneInfoManager.INSTANCE.getDensityDpi(),PhoneInfoManager.INSTANCE.getImei(), ChannelUtil.getChannel()
                        );
                        Message messageObj = mHandler.obtainMessage();
                        messageObj.getData().putString("log", message);
                        mHandler.sendMessage(messageObj);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only priorities of 5 and above, which with android.util.Log's constants are WARN (5),
     * ERROR (6) and ASSERT (7). Formatting runs on the calling thread and the write happens later
     * on the handler thread. Each entry holds the time, the letter and tag, then the message and
     * stack trace on indented lines, and ends with a line of equals signs.
     */
    public synchronized void log(int priority, String tag, String msg, Throwable tr) {
        try {
            if (isInitSuc && priority >= 5) {
                String message = String.format("%s\t\t%s/%s\n\t\t%s\n\t\t%s\n==============\n",
                        LocalDateTime.now(), convertLogPriority(priority), tag, msg, getStackTraceString(tr));
                Message messageObj = mHandler.obtainMessage();
                messageObj.getData().putString("log", message);
                mHandler.sendMessage(messageObj);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean isWeiXinInstall(IWXAPI mApi) {
        if (!mApi.isWXAppInstalled()) {
            TipsToast.INSTANCE.show("对不起，您尚未安装微信客户端");
            return false;
        }

        // Both checks show a toast and return false, so sharing goes ahead only when the SDK
        // reports an installed app at or above the fixed API level.
        if (mApi.getWXAppSupportAPI() < 0x21020001) {
            TipsToast.INSTANCE.show("微信版本过低\n不支持分享到微信好友");
            return false;
        }

        return true;
    }

    public void sendUploadLog() {

        try {
            if (isInitSuc) {
                // Flushing first writes any buffered entries into the file before it is sent.
                if (mCustomCallback != null) {
                    mCustomCallback.flushLogs();
                }

                IWXAPI mApi = WXAPIFactory.createWXAPI(TravelApplication.getInstance(), "YOUR_WECHAT_APP_ID");

                if (isWeiXinInstall(mApi)) {
                    // The send runs as a task on TaskManager's queue and reads the file path from
                    // mFilePath at that point.
                    TaskManager.INSTANCE.enqueueRunnable(new NameRunnable() {
                        @Override
                        public String name() {
                            return "Upload-log";
                        }

                        @Override
                        public void execute() {

                            try {
                                WXFileObject fileObject = new WXFileObject();
                                fileObject.filePath = mFilePath;
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH-mm-ss");

                                WXMediaMessage message = new WXMediaMessage(fileObject);
                                // The title is upload_log_, the current time in the
                                // yyyy-MM-dd-HH-mm-ss pattern, then .txt.
                                message.title = String.format("%s_%s.txt", "upload_log", LocalDateTime.now().format(formatter));

                                SendMessageToWX.Req req = new SendMessageToWX.Req();

                                // Uses the session scene; the transaction string is the current
                                // time.
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                req.transaction = LocalDateTime.now().toString();
                                req.message = message;
                                mApi.sendReq(req);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps android.util.Log priority constants to one letter, and any other value to an empty
     * string. Since log filters first, only W, E and A reach it from there.
     */
    private String convertLogPriority(int priority) {
        switch (priority) {
            case android.util.Log.VERBOSE:
                return "V";
            case android.util.Log.DEBUG:
                return "D";
            case android.util.Log.INFO:
                return "I";
            case android.util.Log.WARN:
                return "W";
            case android.util.Log.ERROR:
                return "E";
            case android.util.Log.ASSERT:
                return "A";
            default:
        }
        return "";
    }
}
