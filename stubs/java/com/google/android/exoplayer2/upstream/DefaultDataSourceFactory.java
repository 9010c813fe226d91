// Stand-in for ExoPlayer 2.8 (not the vendor's code): data source factory for a context and HTTP user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        // The context is dropped here; ExoPlayer keeps it for local sources.
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
