/*
 * Records the progress of one APK download so an interrupted transfer can be resumed: version code
 * and name, bytes written, total length and the file's MD5. Both checks compare this record with a
 * requested version and a current file hash. isLegal accepts a partly written file that may be
 * resumed, and isDownLoadFinished accepts a fully written one. Values travel through a Parcel and
 * are persisted by a separate store.
 */
package com.bralera.intl.yyn.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralera.intl.yyn.utils.StringUtils;

public class DownloadInfo implements Parcelable {
    private int versionCode;
    private String versionName;
    private long completeSize;
    private long fileLength;
    private String md5;
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public long getCompleteSize() {
        return completeSize;
    }

    public long getFileLength() {
        return fileLength;
    }

    public String getMd5() {
        return StringUtils.nullToEmpty(md5);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return StringUtils.nullToEmpty(versionName);
    }

    /**
     * True only when version code, name and MD5 all match and completeSize equals fileLength with
     * completeSize above zero. For example, 8,000,000 of 8,000,000 bytes passes, but 0 of 0 does
     * not.
     */
    public boolean isDownLoadFinished(int vCode, String vName, String md5) {
        return !TextUtils.isEmpty(vName) && !TextUtils.isEmpty(md5)
                && vCode > 0 && vCode == versionCode && vName.equals(versionName)
                && completeSize > 0 && fileLength == completeSize && md5.equals(this.md5);
    }

    /**
     * Uses the same identity checks but demands fileLength strictly greater than completeSize. A
     * half-done file (3,000,000 of 8,000,000 bytes) is resumable, while a complete or empty one is
     * not.
     */
    public boolean isLegal(int vCode, String vName, String md5) {
        return !TextUtils.isEmpty(vName) && !TextUtils.isEmpty(md5)
                && vCode > 0 && vCode == versionCode && vName.equals(versionName)
                && completeSize > 0 && fileLength > 0 && fileLength > completeSize && md5.equals(this.md5);
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeLong(completeSize);
        dest.writeLong(fileLength);
        dest.writeString(versionName);
        dest.writeString(md5);
    }

    public DownloadInfo() {
    }

    public DownloadInfo(int versionCode, String versionName, long completeSize, String md5, long fileLength) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.completeSize = completeSize;
        this.md5 = md5;
        this.fileLength = fileLength;
    }

    private DownloadInfo(Parcel in) {
        this.versionCode = in.readInt();
        this.completeSize = in.readLong();
        this.fileLength = in.readLong();
        this.versionName = in.readString();
        this.md5 = in.readString();
    }
}
