/*
 * Plays one clip of encoded audio at a time through a single shared MediaPlayer. Command 3001
 * writes the supplied bytes over a fixed cache file and plays that file, and command 3002 stops
 * playback. Player callbacks become events on the one listener field, which callers set directly:
 * 0 when prepared, 1 on completion and -1 on any failure. The cache path is read from the
 * translator client's context when the class first loads, so that client must be initialised
 * first.
 */
package com.tencent.translator.module.player;

import android.media.MediaPlayer;

import com.tencent.translator.module.QbEventListener;
import com.tencent.translator.service.TencentTranslatorClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

public final class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Fixed for the whole process, and every 3001 command overwrites this same file, so a new clip
     * replaces the previous one.
     */
    private static final String amrFilePath = TencentTranslatorClient.getInstance().getContext().getCacheDir().getAbsolutePath() + "/qtranslator_temp.amr";
    QbEventListener listener;
    private MediaPlayer mediaPlayer;

    /**
     * AudioPlayer 的单例模式
     */
    static final class InstanceHolder {
        static AudioPlayer instance = new AudioPlayer();
    }

    public static AudioPlayer getInstance() {
        return InstanceHolder.instance;
    }

    private AudioPlayer() {
        this.listener = null;
        this.mediaPlayer = new MediaPlayer();
    }

    // 3001：将 audio_data 写入临时文件并播放；3002：停止播放
    public final void handleCommand(int command, HashMap params) {
        OutputStream outputStream = null;
        // When audio_data is missing, the write is skipped, but playback still runs on whatever
        // the file already holds.
        if (command == 3001) {
            byte[] bytes = (byte[]) params.get("audio_data");
            String filePath = amrFilePath;
            if (filePath != null && !filePath.isEmpty() && bytes != null) {
                try {
                    File file = new File(filePath);
                    if (!file.exists()) {
                        if (file.getParentFile() != null && !file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                    }
                    // With append set to false the file is truncated, so a shorter clip leaves no
                    // tail of the previous one.
                    outputStream = new FileOutputStream(file, false);
                    outputStream.write(bytes);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
            try {
                if (this.mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                }
                // reset returns the player to idle, so setDataSource is legal even if the player
                // was playing or in error. prepare is synchronous and blocks the caller until the
                // file is ready.
                this.mediaPlayer.reset();
                this.mediaPlayer.setDataSource(amrFilePath);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
            } catch (Exception e3) {
                e3.printStackTrace();
                // A failure in reset, setDataSource, prepare or start is reported to the listener
                // as -1 instead of being thrown.
                if (this.listener != null) {
                    this.listener.onEvent(-1, null);
                }
            }
        } else if (command == 3002 && this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.listener != null) {
            this.listener.onEvent(1, null);
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        if (!(this.listener == null)) {
            this.listener.onEvent(-1, null);
        }
        // Returning false tells MediaPlayer the error was not handled, so it then also calls
        // onCompletion, and the listener sees -1 followed by 1.
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (!(this.listener == null)) {
            this.listener.onEvent(0, null);
        }
    }
}
