// Stand-in for ExoPlayer 2.8 (not the vendor's code): a source of media bytes and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
