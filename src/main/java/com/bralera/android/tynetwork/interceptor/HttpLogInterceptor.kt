/*
 * Logs each HTTP exchange as one Timber message: the request line, headers and body, then the
 * status, elapsed time, response headers and body. Bodies are read from copies, so the caller can
 * still read the response. Text is shown only when a short sample looks like plain text. Gzip
 * responses are inflated for the log, and other encodings are skipped.
 */
package com.bralera.android.tynetwork.interceptor

import timber.log.Timber
import java.io.EOFException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

internal class HttpLogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = StringBuilder()
        val request = chain.request()
        val requestBody = request.body
        builder.append("---> " + request.method + " " + request.url)
        // The connection is null in an application interceptor, so the protocol is appended only
        // when this runs as a network interceptor.
        val connection = chain.connection()
        connection?.let {
            builder.append(it.protocol())
        }
        builder.append("\n---> Headers: ")
        val headers = request.headers
        val size = headers.size
        for (i in 0 until size) {
            builder.append("\n  ${headers.name(i)} : ${headers.value(i)}")
        }
        requestBody?.let {
            // The request body is written into a scratch buffer, and the log reads that copy.
            val sourceBuffer = Buffer()
            it.writeTo(sourceBuffer)
            val charset = it.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            builder.append("\n---> Forms: ")
            if (isPlaintext(sourceBuffer)) {
                builder.append("\n${sourceBuffer.readString(charset)}")
                builder.append("\n---> END ${request.method} (${it.contentLength()}-byte body)}")
            } else {
                builder.append("\n---> END ${request.method} (binary ${it.contentLength()}-byte body omitted)}")
            }
        }
        val startNs = System.nanoTime()
        // A failure from the rest of the chain is logged with its stack trace and rethrown
        // unchanged, so the request log built so far is never written.
        val response = try {
            val actualResponse = chain.proceed(request)
            actualResponse
        } catch (e: Exception) {
            Timber.tag("yyn_network").e("chain # proceed throw IOException:\n" + getStackTrace(e))
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)
        val responseBody = response.body
        val bodySize = if (responseBody != null && responseBody.contentLength() != -1L) {
            "${responseBody.contentLength()}-byte"
        } else {
            "unknown-length"
        }
        builder.append("\n\n<--- ${response.code} ${response.request
                .url} ($tookMs ms, $bodySize body)")
        builder.append("\n<--- Headers: ")
        val headers1 = response.headers
        val size1 = headers1.size
        for (i in 0 until size1) {
            builder.append("\n  ${headers1.name(i)} : ${headers1.value(i)}")
        }
        if (!bodyHasUnknownEncoding(response.headers)) {
            responseBody?.let {
                val source = it.source()
                // Asking for Long.MAX_VALUE bytes makes the source buffer the whole body. The log
                // reads only clones of that buffer, so the bytes stay there for whoever reads the
                // response next.
                source.request(java.lang.Long.MAX_VALUE)
                var bodyBuffer = source.buffer
                val gzippedLength = if ("gzip".equals(response.header("Content-Encoding"),
                                true)) {
                    // For gzip, the compressed size is kept and a clone is inflated into a fresh
                    // buffer. The log then shows decompressed text while the response source still
                    // holds the compressed bytes.
                    val gzippedSize = bodyBuffer.size
                    // Replace the buffer with the decompressed body
                    GzipSource(bodyBuffer.clone())
                            .use { gzippedResponseBody ->
                                bodyBuffer = Buffer().apply {
                                    writeAll(gzippedResponseBody)
                                }
                            }
                    gzippedSize
                } else {
                    -1L
                }
                val charset = it.contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
                builder.append("\n<--- Body :")
                if (isPlaintext(bodyBuffer)) {
                    builder.append("\n${bodyBuffer.clone().readString(charset)}")
                    if (gzippedLength != -1L) {
                        // A 300-byte compressed body that inflates to 1200 bytes ends with
                        // (1200-byte, 300 -gzipped-byte body).
                        builder.append("\n<--- END HTTP (${bodyBuffer.size}-byte, $gzippedLength -gzipped-byte body)")
                    } else {
                        builder.append("\n<--- END HTTP (${bodyBuffer.size}-byte body)")
                    }
                } else {
                    builder.append("\n<--- END HTTP (binary ${bodyBuffer.size}-byte body omitted)")
                }
            }
        } else {
            // Encodings other than identity or gzip are not decoded, so the body is left unread
            // and only this marker is logged.
            builder.append("\n<--- END HTTP (encode body omitted)")
        }
        val message = builder.toString()
        Timber.tag("yyn_network").d(message)
        return response
    }

    /**
     * Samples at most the first 64 bytes and checks up to 16 code points from them. A control
     * character that is not whitespace marks the buffer as binary, and an empty buffer counts as
     * plain text.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size < 64) buffer.size else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) {
                    break
                }
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            // A multi-byte character cut off at the 64-byte edge of the sample raises EOFException
            // and is treated as binary.
            return false
        }

    }

    /**
     * True only when Content-Encoding is present and is neither identity nor gzip, ignoring case;
     * a missing header counts as readable.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers.get("Content-Encoding")
        return null != contentEncoding &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    private fun getStackTrace(t: Throwable): String {
        val result = StringWriter()
        val pw = PrintWriter(result)
        t.printStackTrace(pw)
        return result.toString()
    }

    companion object {
    }
}
