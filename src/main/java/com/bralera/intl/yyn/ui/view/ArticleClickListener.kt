/*
 * Opens an article's H5 page in the web view activity when a view is tapped, then reports that
 * click to Sensors Data analytics.
 */
package com.bralera.intl.yyn.ui.view

import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.bralera.intl.yyn.model.Article
import com.bralera.intl.yyn.ui.WebView.BaseWebViewActivity

internal class ArticleClickListener(private val article: Article) : View.OnClickListener {
    override fun onClick(view: View) {
        val context = view.context
        // The page title comes from article.title(), and navigation starts before the click is
        // tracked.
        BaseWebViewActivity.startIntent(context, article.h5Url, article.title())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
