// Stand-in for ExoPlayer 2.8 (not the vendor's code): the error a player reports to its listeners.
package com.google.android.exoplayer2;

/**
 * Only a message here; ExoPlayer's also carries a type and a cause.
 */
public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
