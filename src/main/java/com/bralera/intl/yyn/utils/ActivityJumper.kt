/*
 * Opens the detail screen for a video id, choosing the screen from a type string. Live items go to
 * LiveDetailActivity and video items go to SmallVideoDetailActivity. Any other type is only
 * logged. Both entry points return without doing anything when the context is null or the id or
 * type is empty.
 */
package com.bralera.intl.yyn.utils

import android.content.Context
import android.text.TextUtils
import com.bralera.intl.yyn.ui.FunctionType
import com.bralera.intl.yyn.ui.live.LiveDetailActivity
import com.bralera.intl.yyn.ui.live.SmallVideoDetailActivity
import logging.core.Logger

object ActivityJumper {

    @JvmStatic
    fun openVideoDetail(context: Context?, videoId: String, type: String) {
        if (context == null || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(type)) {
            return
        }

        if (type == FunctionType.LIVE.value) {
            // The plain variant gives the live screen an empty ref, while openVideoDetailWithRef
            // passes the caller's ref through.
            LiveDetailActivity.startIntent(context, videoId, FunctionType.LIVE.value, "")

        } else if (type == FunctionType.VIDEO.value) {
            SmallVideoDetailActivity.startIntent(context, videoId, false)
        } else {
            Logger.log("video type:$type is not a type for broadcast!")
        }
    }

    @JvmStatic
    fun openVideoDetailWithRef(context: Context?, videoId: String, type: String, ref: String) {
        if (context == null || TextUtils.isEmpty(videoId) || TextUtils.isEmpty(type)) {
            return
        }

        if (type == FunctionType.LIVE.value) {
            LiveDetailActivity.startIntent(context, videoId, FunctionType.LIVE.value, ref)
        } else if (type == FunctionType.VIDEO.value) {
            // Unlike openVideoDetail, this uses the SmallVideoDetailActivity overload that also
            // takes the ref.
            SmallVideoDetailActivity.startIntent(context, videoId, ref, false )
        } else {
            Logger.log("video type:$type is not a type for broadcast!")
        }
    }

}
