// Stand-in for ExoPlayer 2.8 (not the vendor's code): a playable source; getSize is how many media items it holds.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    /**
     * ExoPlayer's MediaSource has no getSize.
     */
    int getSize();
}
