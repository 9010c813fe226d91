/*
 * Holds one fixed server URL in the companion and reports it as always available.
 */
package com.bralera.intl.yyn.manager

class ServerUrlManager private constructor() {
    companion object {
        private var serverUrl: String = "https://support.qq.com/product/30476"

        init {
            // This assigns the same value as the field initializer.
            serverUrl = "https://support.qq.com/product/30476"
        }

        fun getServerUrl(): String {
            return serverUrl
        }

        fun isAvailable(): Boolean {
            return true
        }
    }
}
