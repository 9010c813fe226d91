/*
 * Runs an APK update download and mirrors its progress in a custom notification. A start intent
 * carrying a legal AppVersion initialises a Downloader with this service's Handler and the target
 * path. The Downloader posts messages back, which HandlerCallback turns into progress updates, a
 * browser fallback or a storage warning. A connectivity receiver stops the transfer when the
 * network is lost and calls startDownload again when one returns. At 100 percent the notification
 * is cancelled, the installer is opened and the service stops itself.
 */
package com.bralera.intl.yyn.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bralera.intl.yyn.R;
import com.bralera.intl.yyn.ui.view.TipsToast;
import com.bralera.intl.yyn.utils.CodeUtil;

import java.io.File;

public class DownloadService extends Service {
    private Downloader downloader;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews notificationViews;
    private AppVersion appVersion;
    private Handler handler;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it reacts only while the service
     * exists.
     */
    private BroadcastReceiver connectivityReceiver;

    public DownloadService() {
        this.downloader = new Downloader();
        this.connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null && DownloadService.this.downloader != null) {
                    NetworkInfo mWifi = connectivityManager.getActiveNetworkInfo();
                    if (mWifi == null || !mWifi.isConnected()) {
                        // markFailed moves the downloader out of the downloading state, which ends
                        // its read loop after the current chunk; the bytes written so far are
                        // saved for a later resume.
                        DownloadService.this.downloader.markFailed();
                    } else {
                        DownloadService.this.downloader.startDownload();
                    }
                } else {
                    // If no ConnectivityManager is available the service stops itself.
                    DownloadService.this.stopSelf();
                }
            }
        };
        // The Handler is built without a Looper argument, so it binds to the thread constructing
        // the service (the main thread for a service), and handleMessage runs there.
        this.handler = new Handler(new HandlerCallback());
    }

    public void onCreate() {
        super.onCreate();
        this.initNotification();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, intentFilter);
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.connectivityReceiver);
        if (this.handler != null) {
            // Drops any queued progress or failure messages so they are not handled after
            // destruction.
            this.handler.removeCallbacksAndMessages(null);
        }

    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AppVersion appVersion = intent.getParcelableExtra("version");
            // A start while a download is running is ignored. So is an intent without a legal
            // "version" extra, such as the one fired by the notification's content intent.
            if (appVersion != null && appVersion.isLegal() && !this.downloader.isDownloading()) {
                this.appVersion = appVersion;
                String apkPath = getApkPath(appVersion.getCode(), this.getBaseContext());
                this.downloader.init(this.getBaseContext(), this.handler, this.appVersion, apkPath);
                this.downloader.startDownload();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    private void initNotification() {
        String appName = CodeUtil.getAppName(this.getBaseContext());
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must equal the id given to NotificationCompat.Builder below, since on Android 8 and
            // later the notification is posted to the channel with that id.
            String NOTIFICATION_CHANNEL_ID = "yynintl";
            String channelName = getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        this.notification = new NotificationCompat.Builder(getApplicationContext(), "yynintl")
                .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                .build();
        this.notification.tickerText = appName;
        this.notification.icon = android.R.drawable.stat_sys_download;
        this.notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        Intent notificationIntent = new Intent(this, DownloadService.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getService(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        this.notification.contentIntent = contentIntent;
        this.notificationViews = new RemoteViews(this.getPackageName(), R.layout.notification_update);
        this.notification.contentView = this.notificationViews;
        this.notificationViews.setTextViewText(R.id.appname_tv, appName);
        this.notificationViews.setTextViewText(R.id.loadstatus_prscnt_tv, this.getString(R.string.update_version_percent, 0));
        this.notificationViews.setProgressBar(R.id.loadstatus_pb, 100, 0, false);
        // Id 47 is shared by every notify and cancel call here, so each update replaces the same
        // notification.
        this.notificationManager.notify(47, this.notification);
    }

    /**
     * Receives a whole percent from the downloader; a value of 100 or more finishes the update.
     */
    private void updateProgress(int progress) {
        this.notificationViews.setTextViewText(R.id.loadstatus_prscnt_tv, this.getString(R.string.update_version_percent, progress));
        this.notificationViews.setProgressBar(R.id.loadstatus_pb, 100, progress, false);
        this.notificationManager.notify(47, this.notification);
        if (progress >= 100) {
            this.notificationViews.setProgressBar(R.id.loadstatus_pb, 100, 100, false);
            this.notificationViews.setTextViewText(R.id.loadstatus_prscnt_tv, this.getString(R.string.update_version_percent, 100));
            this.notificationManager.notify(47, this.notification);
            // Returns the downloader to ready so that a later start intent may begin a new
            // download.
            this.downloader.reset();

            this.notificationViews.setTextViewText(R.id.loadstatus_prscnt_tv, this.getString(R.string.update));
            this.notificationManager.cancel(47);
            if (this.appVersion != null) {
                try {
                    CodeUtil.openApkInstaller(this, getApkPath(this.appVersion.getCode(), this.getBaseContext()));
                } catch (Exception exception) {
                    timber.log.Timber.e(exception);
                    // If the installer cannot be opened, the release's download URL is opened
                    // instead.
                    CodeUtil.openUrl(this, this.appVersion.getUrl());
                }
            }

            this.stopSelf();
        }

    }

    public static String getApkPath(int versionCode, Context context) {
        return context != null ? Environment.getExternalStorageDirectory() + File.separator + "bralera" + File.separator + context.getString(R.string.update_apk_name, versionCode) : Environment.getExternalStorageDirectory() + File.separator + "bralera" + File.separator + "update" + versionCode + ".apk";
    }

    private class HandlerCallback implements Handler.Callback {
        private HandlerCallback() {
        }

        /**
         * Message codes come from Downloader: 0 carries a percent in arg1, 1 signals failed setup
         * and opens the download URL, and 2 means external storage is low. Every message is
         * reported as handled.
         */
        public boolean handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    DownloadService.this.updateProgress(msg.arg1);
                    break;
                case 1:
                    if (DownloadService.this.appVersion != null && DownloadService.this.appVersion.isLegal()) {
                        CodeUtil.openUrl(DownloadService.this, DownloadService.this.appVersion.getUrl());
                    }
                    break;
                case 2:
                    TipsToast.INSTANCE.show(DownloadService.this.getString(R.string.some_storage_unavailable_update_exception));
                default:
            }

            return true;
        }
    }
}
