package com.bralera.intl.yyn.event

import com.bralera.intl.yyn.network.model.CommonCity

// 全局城市切换事件
data class GlobalCityChangedEvent(
    val city: CommonCity,
    private val from: String
)
