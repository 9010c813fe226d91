package com.bralera.intl.yyn.network.model;

import androidx.annotation.Keep;

/**
 * A coordinate of a navigation route (from, to, polyline points). No caller reads its fields yet.
 */
@Keep
public class AppLatLng {
}
