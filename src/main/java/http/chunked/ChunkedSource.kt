/*
 * Reads an HTTP chunked response body. When the current chunk is used up, a read first consumes
 * the next hex size line, then returns at most the bytes left in that chunk. A size of 0 ends the
 * body: the trailer lines become the codec's trailers and are handed to the cookie jar.
 */
package http.chunked

import buffer.BufferSource

import common.HeaderLinesBuilder

import http.codec.StreamCodec
import http.cookie.CookieReceiver
import http.core.RequestUrl
import http.util.StreamUtils

import java.io.IOException
import java.net.ProtocolException

class ChunkedSource(val source: StreamCodec, val streamAllocation: RequestUrl) :
    AbstractSource(source) {

    var bytesRemaining = -1L
    var hasMoreChunks = true

    override fun read(sink: BufferSource, byteCount: Long): Long {
        require(byteCount >= 0) { "byteCount < 0: $byteCount" }
        check(!closed) { "closed" }
        if (!hasMoreChunks) {
            return -1L
        }
        // -1 means no chunk has been read yet and 0 means the last chunk is used up; both require
        // a new size line. Starting at -1 skips the CRLF read before the first size.
        if (bytesRemaining == 0L || bytesRemaining == -1L) {
            readChunkSize()
            if (!hasMoreChunks) {
                return -1L
            }
        }
        // bytesRemaining > 0
        val read = super.read(sink, minOf(byteCount, bytesRemaining))
        // A stream that ends mid-chunk is a protocol error, and the connection is barred from new
        // exchanges.
        if (read == -1L) {
            source.connection.noNewExchanges()
            val reason = ProtocolException("unexpected end of stream")
            endOfInput()
            throw reason
        }
        bytesRemaining -= read
        return read
    }

    @Throws(IOException::class)
    private fun readChunkSize() {
        // Read the suffix of the previous chunk.
        if (bytesRemaining != -1L) {
            source.bufferedSource.readLineStrict(Long.MAX_VALUE)
        }
        try {
            bytesRemaining = source.bufferedSource.readHexadecimalLong()
            val extensions = source.bufferedSource.readLineStrict(Long.MAX_VALUE).toString().trim()
            // Example: "1a;n=v" gives 26 bytes with an extension. "1a x" fails, because any text
            // after the size must begin with ';'.
            if (bytesRemaining < 0 || (extensions.isNotEmpty() && !(doStartsWith(extensions, ";")))) {
                throw ProtocolException(
                    ("expected chunk size and optional extensions but was " + "\"" +
                            bytesRemaining + extensions + "\"")
                )
            }
        } catch (e: NumberFormatException) {
            throw ProtocolException(e.message)
        }
        if (bytesRemaining == 0L) {
            hasMoreChunks = false
            // Read the trailer lines up to the blank line that ends them.
            val headersReader = source.headersReader
            val builder = HeaderLinesBuilder(26)
            while (true) {
                val line = headersReader.lineSource.readLineStrict(headersReader.headerLimit)
                // Each line's length is taken from the shared headerLimit, so that limit caps the
                // total size of the trailers.
                headersReader.headerLimit -= line.length.toLong()
                if (line.isEmpty()) break
                builder.addLine(line)
            }
            source.trailers = builder.build()
            CookieReceiver.receiveHeaders(source.client!!.cookieJar, streamAllocation, source.trailers!!)
            endOfInput()
        }
    }

    override fun close() {
        if (closed) return
        if (hasMoreChunks) {
            var discarded = false
            try {
                // Closing before the last chunk tries to drain the rest. If that throws or returns
                // false, the connection takes no new exchanges, since unread chunk data would
                // remain on it.
                discarded = StreamUtils.discard(this, 100)
            } catch (e: IOException) {
                // A failed discard counts as not discarded.
            }
            if (!discarded) {
                source.connection.noNewExchanges()
                endOfInput()
            }
        }
        closed = true
    }

    private fun doStartsWith(value: String, prefix: String): Boolean {
        return value.regionMatches(0, prefix, 0, prefix.length)
    }
}
