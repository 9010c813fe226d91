// Stand-in for ExoPlayer 2.8 (not the vendor's code): estimates network bandwidth.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
