/*
 * Builds an Exchange entry for a currency code by matching the code against a fixed set of cases
 * and filling in its icon, display name, tag and tip resource. Each call constructs a new Exchange
 * and keeps no state between calls, so callers may change the result freely. Codes with no
 * matching case, including the empty string, produce the same values as CNY.
 */
package com.bralera.intl.yyn.ui.exchange

import com.bralera.intl.yyn.R

/**
 * A stateless singleton: create reads only its argument and the R resource ids.
 */
object ExchangeMapper {

    @JvmStatic
    fun create(type: String): Exchange = when (type) {
        "CNY" -> Exchange().apply {
                // In every branch, itemIcon is a drawable id and tip is a string resource id.
                itemIcon = R.drawable.icon_cny
                // name carries the upper-case code and tag carries the same code in lower case,
                // for example "EUR" and "eur".
                name = "CNY"
                tag = "cny"
                tip = R.string.exchange_cny_tip }
        "USD" -> Exchange().apply {
                itemIcon = R.drawable.icon_usd
                name = "USD"
                tag = "usd"
                tip = R.string.exchange_usd_tip }
        "HKD" -> Exchange().apply {
                itemIcon = R.drawable.icon_hkd
                name = "HKD"
                tag = "hkd"
                tip = R.string.exchange_hkd_tip }
        "KRW" -> Exchange().apply {
                itemIcon = R.drawable.icon_krd
                name = "KRW"
                tag = "krw"
                tip = R.string.exchange_krd_tip }
        "TWD" -> Exchange().apply {
                itemIcon = R.drawable.icon_twd
                name = "TWD"
                tag = "twd"
                tip = R.string.exchange_twd_tip }
        "JPY" -> Exchange().apply {
                itemIcon = R.drawable.icon_jpy
                name = "JPY"
                tag = "jpy"
                tip = R.string.exchange_jpy_tip }
        "MOP" -> Exchange().apply {
                itemIcon = R.drawable.icon_mop
                name = "MOP"
                tag = "mop"
                tip = R.string.exchange_mop_tip }
        "THB" -> Exchange().apply {
                itemIcon = R.drawable.icon_thb
                name = "THB"
                tag = "thb"
                tip = R.string.exchange_thb_tip }
        "AUD" -> Exchange().apply {
                itemIcon = R.drawable.icon_aud
                name = "AUD"
                tag = "aud"
                tip = R.string.exchange_aud_tip }
        "CAD" -> Exchange().apply {
                itemIcon = R.drawable.icon_cad
                name = "CAD"
                tag = "cad"
                tip = R.string.exchange_cad_tip }
        "EUR" -> Exchange().apply {
                itemIcon = R.drawable.icon_eur
                name = "EUR"
                tag = "eur"
                tip = R.string.exchange_eur_tip }
        "SGD" -> Exchange().apply {
                itemIcon = R.drawable.icon_sgd
                name = "SGD"
                tag = "sgd"
                tip = R.string.exchange_sgd_tip }
        "MYR" -> Exchange().apply {
                itemIcon = R.drawable.icon_myr
                name = "MYR"
                tag = "myr"
                tip = R.string.exchange_myr_tip }
        "VND" -> Exchange().apply {
                itemIcon = R.drawable.icon_vnd
                name = "VND"
                tag = "vnd"
                tip = R.string.exchange_vnd_tip }
        "NZD" -> Exchange().apply {
                itemIcon = R.drawable.icon_nzd
                name = "NZD"
                tag = "nzd"
                tip = R.string.exchange_nzd_tip }
        "GBP" -> Exchange().apply {
                itemIcon = R.drawable.icon_gbp
                name = "GBP"
                tag = "gbp"
                tip = R.string.exchange_gbp_tip }
        "CHF" -> Exchange().apply {
                itemIcon = R.drawable.icon_chf
                name = "CHF"
                tag = "chf"
                tip = R.string.exchange_chf_tip }
        "SEK" -> Exchange().apply {
                itemIcon = R.drawable.icon_sek
                name = "SEK"
                tag = "sek"
                tip = R.string.exchange_sek_tip }
        "RUB" -> Exchange().apply {
                itemIcon = R.drawable.icon_rub
                name = "RUB"
                tag = "rub"
                tip = R.string.exchange_rub_tip }
        // Unknown currency codes fall back to CNY
        else -> Exchange().apply {
                itemIcon = R.drawable.icon_cny
                name = "CNY"
                tag = "cny"
                tip = R.string.exchange_cny_tip }
    }

}
