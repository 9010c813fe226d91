// Stand-in for ExoPlayer 2.8 (not the vendor's code): the timeline passed to listeners; carries nothing here.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
