/*
 * Background task that writes JPEG bytes to the named file, rotated by the caller's angle plus the
 * EXIF rotation read from the data, then sends message 11 to the handler. The handler is notified
 * only on success; any exception is just logged.
 */
package com.bralera.intl.yyn.task;

import android.os.Handler;

import com.bralera.intl.yyn.photo.PhotoUtils;

import timber.log.Timber;

public class ImageSaveTask extends NameRunnable {

    private byte[] mData;
    private String mName;
    private Handler mHandler;
    private String mInfo;
    private int mDegree;

    public ImageSaveTask(byte[] data, String name, Handler handler, String info, int degree) {
        mData = data;
        mName = name;
        mHandler = handler;
        mInfo = info;
        mDegree = degree;
    }

    @Override
    public void execute() {
        try {
            int degree = PhotoUtils.getExifRotation(mData);
            // Angles are added without normalising, e.g. a caller angle of 90 and an EXIF rotation
            // of 90 give 180.
            PhotoUtils.saveJpeg(mName, mData, mDegree + degree);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mHandler.obtainMessage(11).sendToTarget();
                }
            });
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public String name() {
        return ".ImageSaveTask";
    }
}
