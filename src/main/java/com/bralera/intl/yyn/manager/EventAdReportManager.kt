package com.bralera.intl.yyn.manager

/**
 * Reports user actions on the splash ad to the behaviour report service.
 */
class EventAdReportManager private constructor() {
    /**
     * Only static entry points; the private constructor prevents instances.
     */
    companion object {
        private const val ITEM_TYPE_AD = "ad"

        /**
         * Reports a tap on the ad whose link is [url]; an empty link is not reported.
         */
        fun reportClick(url: String?) {
            if (url.isNullOrEmpty()) {
                return
            }
            val item = EventTrackManager.ReportItem()
            // The ad's link is the item id, so clicks are counted per link.
            item.setItem_id(url)
            item.setItem_type(ITEM_TYPE_AD)
            item.setAction(EventTrackManager.ReportAction.CLICK.value)
            EventTrackManager.INSTANCE.trackEvent(item)
        }
    }
}
