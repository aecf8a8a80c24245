/*
 * Implements an HTTP interceptor whose role is chosen by mode. In mode 0 it signs requests to the
 * API host: it builds a text from the method, path and query, hashes it with MD5 into lowercase
 * hex, sets that as X-Signature along with Content-Type and host headers, and passes the rebuilt
 * request down the chain. In any other mode it acts as the final step: it writes the request
 * through the exchange's codec and reads the response, handling Expect: 100-continue, duplex
 * bodies, informational responses and Connection: close. The chain must be an
 * InterceptorChainImpl, and for the network mode its exchange must be set.
 */
package app.network

import androidx.camera.camera2.internal.r0_2
import app.data.CameraHost
import app.helper.HelperUtils
import app.util2.BufferedSink
import app.util2.BufferedSource
import connection.CountingRequestSink
import connection.CountingResponseSource
import connection.HttpCall
import connection.HttpConnection
import errors.ShutdownException
import http.HttpHeaders
import http.HttpInterceptor
import http.HttpRequestBody
import http.HttpResponse
import http.HttpResponseBuilder
import http.InterceptorChain
import http.ParsedUrl
import http.StreamResponseBody
import httpcore.InterceptorChainImpl
import httpcore.WireCodec
import java.io.IOException
import java.net.ProtocolException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

// Mode 0 adds an MD5 X-Signature to requests for the API host; any other mode writes the request and reads the response.
class SigningInterceptor(@JvmField val mode: Int) : HttpInterceptor {

    override fun intercept(chain: InterceptorChain): HttpResponse {
        return if (mode == 0) {
            interceptSigned(chain as InterceptorChainImpl)
        } else {
            interceptNetwork(chain as InterceptorChainImpl)
        }
    }

    private fun interceptSigned(chain: InterceptorChainImpl): HttpResponse {
        val request: r0_2 = chain.request
        val url: ParsedUrl = request.e as ParsedUrl
        val fullUrl = url.url
        // Requests to other hosts, and requests that already carry an X-Signature header, pass
        // through unchanged, so a request is never signed twice.
        if (!fullUrl.startsWith("https://api.example/") || (request.v as HttpHeaders).get("X-Signature") != null) {
            return chain.proceed(request)
        }
        // Signed text: upper-case method, path and query, each followed by a newline
        val pathSegments = StringBuilder()
        pathSegments.append((request.i as String).uppercase(Locale.getDefault())).append("\n")
        val path = StringBuilder()
        for (s in url.pathSegments as ArrayList<String>) {
            path.append("/").append(s)
        }
        pathSegments.append(path).append("\n")
        val query = StringBuilder()
        val queryNamesAndValues = url.queryNamesAndValues
        // queryNamesAndValues alternates names and values, so the number of pairs is size / 2; a
        // null list gives zero pairs and an empty query line.
        val count = (queryNamesAndValues?.size ?: 0) / 2
        for (index in 0 until count) {
            if (index != 0) query.append("&")
            if (queryNamesAndValues == null) throw IndexOutOfBoundsException()
            // A null value is appended as the text null by StringBuilder.
            query.append(queryNamesAndValues[index * 2] as String).append("=").append(queryNamesAndValues[index * 2 + 1] as String?)
        }
        pathSegments.append(query).append("\n")
        val message = pathSegments.toString()

        // The headers below are set on the builder returned by y(), and the request built from
        // that builder is the one passed on.
        val builder = request.y()
        (builder.headersBuilder as CameraHost).set("Content-Type", "application/json")
        (builder.headersBuilder as CameraHost).set("host", url.host)

        val md5Bytes: String? = try {
            val md = MessageDigest.getInstance("MD5")
            md.reset()
            md.update(message.toByteArray(Charset.defaultCharset()))
            val digest = md.digest()
            val hexString = StringBuffer()
            // Each byte is masked to the range 0..255 and padded to two hex digits, so 0x0A
            // becomes 0a and the 16-byte digest gives 32 characters.
            for (b in digest) {
                val i = b.toInt() and 0xFF
                if (Integer.toHexString(i).length == 1) {
                    hexString.append("0").append(Integer.toHexString(i))
                } else {
                    hexString.append(Integer.toHexString(i))
                }
            }
            hexString.toString()
        } catch (e: Exception) {
            // If hashing fails, md5Bytes is null, and that null is what gets passed to set for
            // X-Signature.
            e.printStackTrace()
            null
        }
        (builder.headersBuilder as CameraHost).set("X-Signature", md5Bytes)
        return chain.proceed(builder.build())
    }

    private fun interceptNetwork(chain: InterceptorChainImpl): HttpResponse {
        val realChain = chain
        val exchange = realChain.exchange
        // The exchange must be non-null; the !! throws NullPointerException otherwise.
        val exReal = exchange!!
        val exc = exReal.codec as WireCodec
        val chainReal = exReal.connection as HttpConnection
        val request = realChain.request
        val requestBody = request.w as HttpRequestBody?
        val sentRequestMillis = System.currentTimeMillis()

        var builder: HttpResponseBuilder? = null
        var sendRequestException: IOException? = null
        try {
            try {
                // Each write step reports its IOException to trackFailure before rethrowing, which
                // is what the outer catch checks through hasFailure.
                exc.writeRequestHeaders(request)
            } catch (e: IOException) {
                exReal.trackFailure(e)
                throw e
            }
            // A body is sent only for methods that permit one; for other methods, or a null body,
            // messageDone is called at once.
            val methodWithBody = okhttp3.internal.http.HttpMethod.permitsRequestBody(request.i as String)
            val realCall = exReal.call as HttpCall
            if (methodWithBody && requestBody != null) {
                // With Expect: 100-continue the headers are flushed and the server's reply is read
                // before any body is sent.
                val expectContinue = "100-continue".equals((request.v as HttpHeaders).get("Expect"), ignoreCase = true)
                if (expectContinue) {
                    try {
                        exc.flushRequest()
                    } catch (e: IOException) {
                        exReal.trackFailure(e)
                        throw e
                    }
                    builder = exReal.readResponseHeaders(true)
                }
                // A non-null builder means the server answered early, so the body is never
                // written; without an HTTP/2 connection, no further exchanges may then use this
                // connection.
                if (builder != null) {
                    realCall.messageDone(exReal, true, false, null)
                    if (chainReal.http2Connection == null) {
                        exc.connection().noNewExchanges()
                    }
                } else if (requestBody.isDuplex()) {
                    try {
                        exc.flushRequest()
                    } catch (e: IOException) {
                        exReal.trackFailure(e)
                        throw e
                    }
                    exReal.isDuplex = true
                    val contentLength = requestBody.contentLength()
                    val sink = exc.createRequestBody(request, contentLength)
                    requestBody.writeTo(BufferedSink(CountingRequestSink(exReal, sink, contentLength)))
                } else {
                    // A normal body is written in full and its sink closed before the request is
                    // finished.
                    exReal.isDuplex = false
                    val contentLength = requestBody.contentLength()
                    val sink = exc.createRequestBody(request, contentLength)
                    val bufferedSink = BufferedSink(CountingRequestSink(exReal, sink, contentLength))
                    requestBody.writeTo(bufferedSink)
                    bufferedSink.close()
                }
            } else {
                realCall.messageDone(exReal, true, false, null)
            }
            if (requestBody == null || !requestBody.isDuplex()) {
                try {
                    exc.finishRequest()
                } catch (e: IOException) {
                    exReal.trackFailure(e)
                    throw e
                }
            }
        } catch (e: IOException) {
            // A ShutdownException, or a failure not recorded by trackFailure, is thrown at once; a
            // recorded failure is kept so the response can still be read.
            if (e is ShutdownException) throw e
            if (!exReal.hasFailure) throw e
            sendRequestException = e
        }

        try {
            // The early headers from 100-continue are used if present; otherwise the headers are
            // read now, and !! throws if none are returned.
            val responseBuilder = builder ?: exReal.readResponseHeaders(false)!!
            responseBuilder.request = request
            responseBuilder.handshake = chainReal.handshake
            responseBuilder.sentRequestAtMillis = sentRequestMillis
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis()
            var response = responseBuilder.build()
            var code = response.code
            // Codes 100 and 102..199 are informational, so one more header block is read; 101 is
            // outside the range and is kept as the final response.
            if (code == 100 || code in 102..199) {
                // Informational response: read the real response headers
                val second = exReal.readResponseHeaders(false)!!
                second.request = request
                second.handshake = chainReal.handshake
                second.sentRequestAtMillis = sentRequestMillis
                second.receivedResponseAtMillis = System.currentTimeMillis()
                response = second.build()
                code = response.code
            }

            val responseFinal = response.newBuilder()
            val responseBody: StreamResponseBody
            try {
                val contentType = response.headers.get("Content-Type")
                val contentLength = exc.reportedContentLength(response)
                val source = exc.openResponseBodySource(response)
                // The body stream wraps the codec's source in CountingResponseSource, using the
                // reported content length.
                responseBody = StreamResponseBody(contentType, contentLength, BufferedSource(CountingResponseSource(exReal, source, contentLength)), 1)
            } catch (e: IOException) {
                exReal.trackFailure(e)
                throw e
            }
            responseFinal.body = responseBody
            response = responseFinal.build()

            // Connection: close on either the request or the response stops this connection from
            // taking new exchanges.
            val reuseConnection = if ("close".equals((response.request.v as HttpHeaders).get("Connection"), ignoreCase = true)) false else true
            if (!reuseConnection) {
                exc.connection().noNewExchanges()
            } else {
                val conn = response.headers.get("Connection")
                if ("close".equals(conn, ignoreCase = true)) {
                    exc.connection().noNewExchanges()
                }
            }
            // A 204 or 205 response must carry no body, so a positive Content-Length is a protocol
            // error; a length of zero or less passes.
            if (code == 204 || code == 205) {
                val body = response.body
                if (body != null && body.contentLength() > 0) {
                    throw ProtocolException("HTTP $code had non-zero Content-Length: ${body.contentLength()}")
                }
            }
            return response
        } catch (e: IOException) {
            // If sending had already failed, that first error is thrown, with this read error
            // attached to it as suppressed.
            if (sendRequestException != null) {
                sendRequestException.addSuppressed(e)
                throw sendRequestException
            }
            throw e
        }
    }
}
