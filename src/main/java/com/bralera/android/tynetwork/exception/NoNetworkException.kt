package com.bralera.android.tynetwork.exception

import java.io.IOException

/**
 * Thrown by NetworkInterceptor when the device has no validated network, before a request is sent.
 */
class NoNetworkException : IOException("No network connection")
