// Stand-in for ExoPlayer 2.8 (not the vendor's code): a playlist of media sources played one after another.
package com.google.android.exoplayer2.source;

import java.util.ArrayList;
import java.util.List;

public class ConcatenatingMediaSource implements MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
    }

    public List<MediaSource> getSources() {
        return sources;
    }

    @Override
    public int getSize() {
        // Sums nested sizes; ExoPlayer counts direct children only.
        int size = 0;
        for (MediaSource source : sources) {
            size += source.getSize();
        }
        return size;
    }
}
