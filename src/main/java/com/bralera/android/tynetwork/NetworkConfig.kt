/*
 * Collects the base URL, interceptors, domain/URL pairs, timeouts and log switch in a Builder,
 * then copies them into a NetworkConfig that HttpManager.initialize reads. The lists are shared by
 * reference with the Builder, so adding to the Builder after build also changes the built config.
 */
package com.bralera.android.tynetwork

import okhttp3.Interceptor

class NetworkConfig internal constructor(builder: Builder) {

    internal val baseUrl = builder.baseUrl

    internal val interceptors = builder.interceptors

    internal val networkInterceptors = builder.networkInterceptors

    internal val domainUrlMap = builder.domainUrlMap

    internal var connectTimeout = builder.connectTimeout

    internal var readTimeout = builder.readTimeout

    internal var writeTimeout = builder.writeTimeout

    internal var openLog = builder.openLog

    companion object

    class Builder {

        internal var baseUrl: String? = null

        internal val interceptors = mutableListOf<Interceptor>()

        internal val networkInterceptors = mutableListOf<Interceptor>()

        /**
         * A list of pairs rather than a map, so the same domain can appear more than once, kept in
         * insertion order.
         */
        internal val domainUrlMap = mutableListOf<Pair<String, String>>()

        /**
         * These are seconds, because HttpManager applies them with TimeUnit.SECONDS.
         */
        internal var connectTimeout = 10L

        internal var readTimeout = 10L

        internal var writeTimeout = 10L

        internal var openLog = true

        /**
         * This returns Unit, unlike the other setters, so it cannot be chained; baseUrl stays null
         * until it is called, and HttpManager throws on null.
         */
        fun setBaseUrl(_baseUrl: String) {
            this.baseUrl = _baseUrl
        }

        fun addInterceptor(interceptor: Interceptor) = apply {

            this.interceptors.add(interceptor)
        }

        fun setConnectTimeout(connectTimeout: Long) = apply {

            this.connectTimeout = connectTimeout
        }

        fun setReadTimeout(readTimeout: Long) = apply {

            this.readTimeout = readTimeout
        }

        fun setWriteTimeout(writeTimeout: Long) = apply {

            this.writeTimeout = writeTimeout
        }

        fun addDomainUrl(domain: String, endPointUrl: String) = apply {

            domainUrlMap.add(Pair(domain, endPointUrl))
        }

        fun build(): NetworkConfig {
            return NetworkConfig(this)
        }
    }
}
