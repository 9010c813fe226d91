package com.bralera.intl.yyn.ui.exchange

/**
 * One currency row of the exchange screen: its icon, display name (the currency code), lower-case
 * tag and the string resource of its tip.
 */
class Exchange {
    /**
     * Icon and tip hold resource ids and are 0 until set.
     */
    var itemIcon: Int = 0
    var name: String = ""
    var tag: String = ""
    var tip: Int = 0
}
