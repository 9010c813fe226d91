// Stand-in for ExoPlayer 2.8 (not the vendor's code): the default bandwidth meter; it measures nothing here.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter {
}
