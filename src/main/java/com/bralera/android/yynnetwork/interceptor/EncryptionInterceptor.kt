/*
 * Encrypts selected parameters of Retrofit GET and POST requests and decrypts the "data" field of
 * responses before the caller sees them. intercept reads the annotations of the Retrofit method
 * from the request's Invocation tag, picks the query-string or body path, and optionally sets
 * en-res so that tryDecodeResponse will act on the reply. Each request's key is either the
 * caller's en-key header or a fresh genKey value, and it goes to the server in en-key together
 * with an en-req list of encrypted names. Responses are decrypted with the key from the server's
 * en-key header. Any failure in encryption or decryption leaves the text as it was.
 */
package com.bralera.android.yynnetwork.interceptor

import com.bralera.android.yynnetwork.annotation.IgnoreErrorCodes
import com.bralera.android.yynnetwork.annotation.Ignored
import com.bralera.android.yynnetwork.util.AesCrypto
import com.bralera.android.yynnetwork.util.DelimitedJoiner
import com.bralera.android.yynnetwork.util.Md5Util
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.security.SecureRandom
import java.util.ArrayList
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONObject
import org.json.JSONTokener
import retrofit2.Invocation

/**
 * Holds no fields, so one instance keeps no state between requests.
 */
class EncryptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Starts as true so that, if reading IgnoreErrorCodes throws before the assignment,
        // request encryption still runs, while ignored becomes true on any exception.
        var ignoredErrorCode = true
        var ignored = false
        val invocation = originalRequest.tag(Invocation::class.java)
        val method = invocation?.method()
        var requestBuilder = originalRequest.newBuilder()
        try {
            val errorCodes = method?.getAnnotation(IgnoreErrorCodes::class.java)
            // Only methods carrying IgnoreErrorCodes get request encryption, and requests with no
            // Invocation tag (method is null) get none.
            ignoredErrorCode = errorCodes != null

            // Ignored controls only whether an encrypted response is requested, separately from
            // request encryption.
            ignored = (method?.getAnnotation(Ignored::class.java)) != null
        } catch (e: Exception) {
            e.printStackTrace()
            ignored = true
        }

        val requestMethod = originalRequest.method.trim()
        // Any other HTTP method keeps the plain copy made above.
        if ("GET".equals(requestMethod, true) && ignoredErrorCode) {
            requestBuilder = encryptReqParamsForGetMethod(originalRequest, method, ignored)
        } else if ("POST".equals(requestMethod, true) && ignoredErrorCode) {
            requestBuilder = tryEncrypteReqParamsForPostMethod(originalRequest, method)
        }
        // 要求服务端返回加密数据
        if ("GET".equals(requestMethod, true) || "POST".equals(requestMethod, true)) {
            if (ignored) {
                // Set on the rebuilt request, because tryDecodeResponse checks this header on the
                // request that was actually sent.
                requestBuilder.addHeader("en-res", "1")
            }

        }

        val newRequest = requestBuilder.build()
        return tryDecodeResponse(newRequest, chain.proceed(newRequest))
    }


    /**
     *
     * 对GET请求进行加密处理
     */
    private fun encryptReqParamsForGetMethod(origalRequest: Request, invocationMethod: Method?, enableAddEncryptResponseHeader: Boolean): Request.Builder {

        val builder = origalRequest.newBuilder()

        val headers = origalRequest.url

        val encrypteReqs = ArrayList<String>()
        try {
            // A sole value of "-1" selects every query name; otherwise the listed names are used
            // as given, including names absent from the URL, which still appear in en-req.
            invocationMethod?.getAnnotation(IgnoreErrorCodes::class.java)?.value?.let {
                if (it.size == 1 && it[0] == "-1") {
                    headers.queryParameterNames.forEach {
                        encrypteReqs.add(it)
                    }
                } else {
                    encrypteReqs.addAll(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val normalHeaders = ArrayList<kotlin.Pair<String, List<String?>>>()
        val encrypteHeaders = ArrayList<kotlin.Pair<String, List<String?>>>()
        // queryParameterValues keeps repeated values and keeps null for a name with no value.
        headers.queryParameterNames.forEach {
            if (encrypteReqs.contains(it)) {
                encrypteHeaders.add(kotlin.Pair(it, headers.queryParameterValues(it)))
            } else {
                normalHeaders.add(kotlin.Pair(it, headers.queryParameterValues(it)))
            }
        }

        // A key the caller already supplied is reused so that both sides share it; otherwise a new
        // random key is made.
        var encKey = origalRequest.headers["en-key"]
        if (encKey == null) {
            encKey = genKey()
        }


        // Removing and then re-adding keeps each value's count and order: ?id=1&id=2 with id
        // selected becomes two encrypted id values, and a bare ?flag stays bare.
        val encrypteHeaderBuilder = headers.newBuilder()
        encrypteHeaders?.forEach { header ->
            encrypteHeaderBuilder.removeAllQueryParameters(header.first)
            header.second.forEach {
                if (it != null) {
                    encrypteHeaderBuilder.addQueryParameter(header.first, encodePlanText(it, encKey))
                } else {
                    encrypteHeaderBuilder.addQueryParameter(header.first, it)
                }
            }
        }

        builder.url(encrypteHeaderBuilder.build())

        // Adds headers only when at least one name was selected.
        addEncryptReqParamsToHeader(encrypteReqs, builder, encKey)

        return builder
    }

    private fun encodePlanText(planText: String, key: String): String {

        var cipherText = planText
        try {
            // Passes the same key string as both the second and third arguments; on an exception
            // the plaintext is returned, so the value is sent unencrypted.
            cipherText = AesCrypto.encrypt4Php(planText, key, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cipherText
    }

    /**
     * 获取加密请求
     */
    private fun tryEncrypteReqParamsForPostMethod(
            origalRequest: Request,
            invocationMethod: Method?
    ): Request.Builder {
        val requestBuilder = origalRequest.newBuilder()

        // There are three cases: form bodies get per-field encryption, other non-multipart bodies
        // are encrypted whole as JSON, and null or multipart bodies are left as they are.
        if (origalRequest.body != null && origalRequest.body is FormBody) {

            val formBody = origalRequest.body as FormBody

            val encrypteReqs = ArrayList<String>()
            try {
                invocationMethod?.getAnnotation(IgnoreErrorCodes::class.java)?.value?.let {
                    if (it.size == 1 && it[0] == "-1") {
                        for (index in 0 until formBody.size) {
                            encrypteReqs.add(formBody.name(index))
                        }
                    } else {
                        encrypteReqs.addAll(it)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val normalBody = ArrayList<kotlin.Pair<String, String>>()
            val encrypteBody = ArrayList<kotlin.Pair<String, String>>()
            for (index in 0 until formBody.size) {
                if (encrypteReqs.contains(formBody.name(index))) {
                    encrypteBody.add(kotlin.Pair(formBody.name(index), formBody.value(index)))
                } else {
                    normalBody.add(kotlin.Pair(formBody.name(index), formBody.value(index)))
                }
            }
            // Unselected fields come first and encrypted ones are appended, so a=1,b=2,c=3 with b
            // selected is sent as a, c, then the encrypted b.
            val formBuilder = FormBody.Builder()
            normalBody.forEach {
                formBuilder.add(it.first, it.second)
            }

            var encKey = origalRequest.headers["en-key"]
            if (encKey == null) {
                encKey = genKey()
            }

            encrypteBody.forEach {
                formBuilder.add(it.first, encodePlanText(it.second, encKey!!))
            }

            requestBuilder.post(formBuilder.build())
            addEncryptReqParamsToHeader(encrypteReqs, requestBuilder, encKey)

            return requestBuilder

        } else if (origalRequest.body != null && origalRequest.body !is MultipartBody) {
            val requestBody = origalRequest.body!!

            // A length of 0 gives {}, while an unknown length (-1) is still read; a body that is
            // not JSON, or a failed read, also gives {}, so "{}" is what gets encrypted.
            val requestBodyJSONObject = if (requestBody.contentLength() == 0L) {
                JSONObject()
            } else {
                try {
                    val buffer = Buffer()
                    requestBody.writeTo(buffer)
                    JSONObject(buffer.readUtf8())
                } catch (e: Exception) {
                    e.printStackTrace()
                    JSONObject()
                }

            }

            val builder = origalRequest.newBuilder()

            val requestJSONObject = JSONObject()
            var encKey = origalRequest.headers["en-key"]
            if (encKey == null) {
                encKey = genKey()
            }
            // The whole body becomes {"en": ciphertext}, and the original content type is kept.
            requestJSONObject.put("en", encodePlanText(requestBodyJSONObject.toString(), encKey))
            val newBody1 = requestJSONObject.toString().toRequestBody(requestBody.contentType())
            builder.post(newBody1)

            // Unlike the form path, en-req "[]" and en-key are always added here.
            builder.addHeader("en-req", "[]")

            builder.addHeader("en-key", encKey)

            return builder
        }

        return requestBuilder


    }

    private fun addEncryptReqParamsToHeader(
            encrypteParams: ArrayList<String>,
            requestBuilder: Request.Builder,
            encryptKey: String
    ) {
        if (encrypteParams.isNotEmpty()) {

            requestBuilder.addHeader("en-req", genEncryptReqHeader(encrypteParams))
            requestBuilder.addHeader("en-key", encryptKey)
        }
    }

    /**
     * Returns the response unchanged unless the request asked for encryption, the server sent
     * en-key, and a body exists.
     */
    private fun tryDecodeResponse(origalRequest: Request, response: Response): Response {

        // Compared case-insensitively against "1", and a missing header never matches.
        if (!"1".equals(origalRequest.header("en-res"), true)) {
            // 客户端没有采用加密请求暂时不需要处理返回的加密数据
            return response
        }
        if (response.headers.get("en-key") == null) {
            //服务端没有做响应的加密处理
            return response
        }
        if (response.body == null) {
            //响应的内容为空，无须处理直接蒋数据返回
            return response
        }

        var result = response

        try {
            response.body!!.apply {
                val source = source()
                // Buffers the entire body, and reading from a clone leaves the original body
                // unconsumed, which is why returning response later still works.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer
                val charset = contentType()?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")
                val responseBody = buffer.clone().readString(charset)
                val jsonObject = JSONObject(responseBody)
                // Because apply is inline, this return exits tryDecodeResponse itself.
                if (!jsonObject.has("data")) {
                    return response
                }
                // getJSONObject throws when data is not an object, and the catch then keeps the
                // original response.
                val datajson = jsonObject.getJSONObject("data")
                if (!datajson.has("en")) {
                    return response
                }
                val cipherDataString = datajson.getString("en")
                val returnDataKey = response.headers.get("en-key") ?: ""
                val plainData = decodeCiphertext(cipherDataString, returnDataKey)
                // decodeCiphertext returns its input on failure, so equal strings mean decryption
                // failed.
                if (plainData == cipherDataString) {
                    return response
                }
                // nextValue lets data become an object, array, string or number; for example
                // {"code":0,"data":{"en":"…"}} becomes {"code":0,"data":{"id":5}} when the
                // plaintext is {"id":5}.
                jsonObject.put("data", JSONTokener(plainData).nextValue())
                // Only the body is replaced, and the status and headers are carried over by
                // newBuilder.
                result = response.newBuilder().body(
                        jsonObject.toString().toResponseBody(this.contentType())
                ).build()
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
        return result

    }

    private fun genEncryptReqHeader(reqHeaders: List<String>): String {
        // Each name is wrapped in double quotes before being added to a joiner given ",", "[" and
        // "]".
        val stringJoiner = DelimitedJoiner(",", "[", "]")
        reqHeaders.forEach {
            stringJoiner.add("\"${it}\"")
        }
        return stringJoiner.toString()
    }

    private fun genKey(): String {
        // 16 random bytes are formatted as two hex digits each, 32 characters in all, and then
        // passed through Md5Util.md5. The result is both the AES key argument and the en-key
        // header value.
        val seed = ByteArray(16)
        SecureRandom().nextBytes(seed)
        var key = Md5Util.md5(seed.joinToString("") { "%02x".format(it) }, "UTF-8")
        return key
    }

    private fun decodeCiphertext(ciphertext: String, key: String): String {
        var plainText = ciphertext
        try {
            // The same key string is used for both arguments; on failure the ciphertext comes back
            // unchanged, which tryDecodeResponse treats as failure.
            plainText = AesCrypto.decrypt(ciphertext, key, key)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return plainText
    }


    companion object {

    }

}
