package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * The VR entry of a scenic area's map guide. The guide only keeps it; no caller reads a field yet.
 */
@Keep
public class VrInfo {
}
