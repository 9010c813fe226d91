// Stand-in for ExoPlayer 2.8 (not the vendor's code): a track selection and the factory that makes one.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
