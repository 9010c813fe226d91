/*
 * Sends a request that carries a Domain-Name header to a base URL registered for that name, in
 * place of the Retrofit base URL. Pairs are registered with registerDomain, and intercept passes
 * every request through rewriteRequest before handing it down the chain.
 */
package com.bralera.android.tynetwork.interceptor

import android.text.TextUtils
import com.bralera.android.tynetwork.HttpManager
import timber.log.Timber
import java.io.IOException
import java.util.HashMap
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object DomainInterceptor : Interceptor {

    /**
     * Maps each Domain-Name value to its replacement base URL.
     */
    private val baseUrls: MutableMap<String, String> = HashMap()

    fun registerDomain(domain: String, baseUrl: String) {
        synchronized(baseUrls) {
            // Empty names or URLs are ignored, and registering a name again replaces its URL.
            if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(baseUrl)) {
                baseUrls[domain] = baseUrl
            }
        }
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(rewriteRequest(chain.request()))
    }

    @Synchronized
    fun getBaseUrl(domain: String): String? {
        return baseUrls[domain]
    }

    fun rewriteRequest(request: Request): Request {
        val builder = request.newBuilder()
        val oldUrl = request.url.toString()
        val headers = request.headers("Domain-Name")
        var domain: String? = null
        if (headers.isNotEmpty()) {
            if (headers.size > 1) {
                throw IllegalArgumentException("Only one Domain-Name in the headers")
            }
            domain = request.header("Domain-Name")
        }
        if (!TextUtils.isEmpty(domain)) {
            // The header is stripped even when the name is unregistered, so it is never sent.
            builder.removeHeader("Domain-Name")
            val baseUrl = getBaseUrl(domain!!)
            if (null != baseUrl) {
                val oldBase = HttpManager.instance.getRetrofit().baseUrl().toString()
                // Every occurrence of the Retrofit base URL text is swapped for the registered
                // one; if the result does not parse, the request keeps its old URL.
                val replaced = request.url.toString().replace(oldBase, baseUrl)
                val newUrl = request.url.newBuilder(replaced)
                        ?.build()
                if (null != newUrl) {
                    Timber.d("DomainInterceptor Old Url: [$oldUrl] New Url: [$newUrl]", *emptyArray<Any>())
                    builder.url(newUrl)
                    return builder.build()
                }
            }
            return builder.build()
        }
        return builder.build()
    }
}
