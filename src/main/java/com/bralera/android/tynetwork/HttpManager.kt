/*
 * Holds one shared OkHttpClient, Gson and Retrofit, all built from a NetworkConfig by initialize,
 * which must run before getRetrofit or create; otherwise those two throw. Each object is built
 * only while it is still null, so a later initialize call with a different config leaves the
 * existing ones unchanged.
 */
package com.bralera.android.tynetwork

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.bralera.android.tynetwork.interceptor.DomainInterceptor
import com.bralera.android.tynetwork.interceptor.HttpLogInterceptor
import com.bralera.android.tynetwork.interceptor.NetworkInterceptor
import kotlin.LazyThreadSafetyMode
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class HttpManager private constructor() {

    private var okHttpClient: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var gson: Gson? = null

    companion object {

        @JvmStatic
        val instance: HttpManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            HttpManager()
        }
    }

    fun initialize(networkConfig: NetworkConfig) {

        // Runs on every call, even after everything is built, so a null or empty base URL throws
        // before anything is created.
        if (com.blankj.utilcode.util.StringUtils.isEmpty(networkConfig.baseUrl)) {
            throw RuntimeException("retrofit base_url can not be null or empty")
        }

        if (okHttpClient == null) {

            // Every domain/URL pair is handed to the shared DomainInterceptor object in the order
            // it was added to the Builder.
            DomainInterceptor.apply {
                networkConfig.domainUrlMap.forEach { (domain, endPointUrl) ->

                    registerDomain(domain, endPointUrl)
                }
            }

            // Application interceptors run in the order added: NetworkInterceptor,
            // DomainInterceptor, the caller's interceptors, then the log interceptor when openLog
            // is set; network interceptors sit separately, closer to the wire.
            val okHttpClientBuilder = OkHttpClient.Builder()

            okHttpClientBuilder.addInterceptor(NetworkInterceptor())

            okHttpClientBuilder.addInterceptor(DomainInterceptor)

            networkConfig.interceptors.forEach {
                okHttpClientBuilder.addInterceptor(it)
            }

            if (networkConfig.openLog) {
                okHttpClientBuilder.addInterceptor(HttpLogInterceptor())
            }

            networkConfig.networkInterceptors.forEach {
                okHttpClientBuilder.addNetworkInterceptor(it)
            }

            // All three timeouts are read as seconds, so the Builder defaults give 10 s each.
            okHttpClientBuilder.connectTimeout(
                networkConfig.connectTimeout,
                TimeUnit.SECONDS
            )
            okHttpClientBuilder.readTimeout(
                networkConfig.readTimeout,
                TimeUnit.SECONDS
            )
            okHttpClientBuilder.writeTimeout(
                networkConfig.writeTimeout,
                TimeUnit.SECONDS
            )

            okHttpClient = okHttpClientBuilder.build()
        }

        if (gson == null) {

            // Static, transient and volatile fields are skipped, and lenient mode accepts relaxed
            // JSON that strict parsing rejects.
            gson = GsonBuilder().excludeFieldsWithModifiers(
                java.lang.reflect.Modifier.STATIC,
                java.lang.reflect.Modifier.TRANSIENT,
                java.lang.reflect.Modifier.VOLATILE
            )
                .setPrettyPrinting()
                .setLenient()
                .create()
        }

        if (retrofit == null) {

            retrofit = Retrofit.Builder().apply {
                addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                // These !! cannot fail: the check above already threw on a null base URL, and the
                // client was built earlier in this or a previous call.
                baseUrl(networkConfig.baseUrl!!)
                client(okHttpClient!!)
            }.build()
        }
    }

    fun getRetrofit() = retrofit ?: throw RuntimeException("retrofit uninitialized")

    fun <T> create(service: Class<T>): T = retrofit?.create(service)
        ?: throw RuntimeException("retrofit uninitialized")
}
