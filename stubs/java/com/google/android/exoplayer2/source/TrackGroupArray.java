// Stand-in for ExoPlayer 2.8 (not the vendor's code): the track groups passed to listeners; carries nothing here.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
