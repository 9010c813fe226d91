/*
 * Process-wide holder for the chosen city; cityId yields an empty string when no city is set or
 * its id is null or empty.
 */
package com.bralera.intl.yyn.fragment

import com.bralera.intl.yyn.network.model.CommonCity

object SelectedCity {
    private var selectedCity: CommonCity? = null
    val cityId: String
        get() {
            if (selectedCity != null && !selectedCity!!.id.isNullOrEmpty()) {
                return selectedCity!!.id!!
            }
            return ""
        }

    val city: CommonCity?
        get() = selectedCity

    fun setCity(city: CommonCity) {
        selectedCity = city
    }
}
