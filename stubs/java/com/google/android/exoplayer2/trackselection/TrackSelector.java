// Stand-in for ExoPlayer 2.8 (not the vendor's code): chooses the tracks a player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
