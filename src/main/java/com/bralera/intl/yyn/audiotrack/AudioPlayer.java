/*
 * Plays a whole file of raw audio bytes through an AudioTrack on a worker thread. PlayAudioThread
 * waits briefly, loads the file into memory with readFileBytes, starts the track and feeds it in
 * bufferSize chunks. It goes on until the data runs out, the shared stopped flag is seen, or a
 * write throws. Each of these exits calls stopPlayback and then stops the track. run reads
 * filePath, audioTrack and bufferSize without checks, so they must be set before the thread
 * starts.
 */
package com.bralera.intl.yyn.audiotrack;

import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AudioPlayer {
    private String filePath;
    /**
     * Checked once per chunk by PlayAudioThread; setting it true ends playback before the next
     * write.
     */
    private boolean stopped;
    private AudioTrack audioTrack;
    private int bufferSize;

    public void stopPlayback() {

    }

    class PlayAudioThread extends Thread {
        @Override
        public void run() {
            // Starts empty so a failed read leaves the loop with nothing to write; the first pass
            // then writes nothing and playback stops.
            byte[] bytes = new byte[0];
            try {
                // Waits 300 ms before loading the file; this also delays the call to play.
                Thread.sleep(300);
                bytes = readFileBytes();
            }catch (Exception e){
                stopPlayback();
            }
            audioTrack.play();
            int i = 0;
            while (true) {
                if (stopped) {
                    stopPlayback();
                    break;
                }
                try {
                    // Writes one bufferSize chunk per pass; the last chunk is trimmed to the bytes
                    // that remain in the array.
                    audioTrack.write(bytes, i, Math.min(bufferSize, bytes.length - i));
                    // With bufferSize 4096 and a 10000-byte array, the writes cover bytes 0–4095,
                    // 4096–8191 and 8192–9999 (1808 bytes); i then becomes 12288 and the loop
                    // ends.
                    i += bufferSize;
                    if (i >= bytes.length) {
                        stopPlayback();
                        break;
                    }
                } catch (Exception e) {
                    stopPlayback();
                    break;
                }
            }
            audioTrack.stop();
        }
    }


    /**
     * Loads the whole file in 8 KB reads. A missing file throws from the FileInputStream
     * constructor, which runs before the try. An IOException during reading is only printed, and
     * the bytes read so far are returned.
     */
    private byte[] readFileBytes() throws Exception {
        final File file = new File(filePath);
        final FileInputStream fis = new FileInputStream(file);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final byte[] buff = new byte[8 * 1024];

        try {
            while (true) {
                final int len = fis.read(buff);
                if (len == -1) {
                    break;
                }

                baos.write(buff, 0, len);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both normal and failed reads, so the file stream is closed before the bytes
            // are returned.
            try {
                baos.flush();
                baos.close();
                fis.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return baos.toByteArray();
    }

}
