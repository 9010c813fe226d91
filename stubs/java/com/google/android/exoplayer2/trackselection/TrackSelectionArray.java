// Stand-in for ExoPlayer 2.8 (not the vendor's code): the selected tracks passed to listeners; carries nothing here.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
