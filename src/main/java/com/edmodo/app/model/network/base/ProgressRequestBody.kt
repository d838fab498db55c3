/*
 * Wraps a request body so its upload can report progress. writeTo sends the delegate's output
 * through a counting sink, which calls the callback after each chunk with the bytes written so far
 * and the total length.
 */
package com.edmodo.app.model.network.base

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressRequestBody(val delegate: RequestBody,
                          val callback: ((bytesWritten: Long, contentLength: Long) -> Unit)? = null) : RequestBody() {

    private var currentLength: Long = 0

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength() = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val contentLength = contentLength()
        // Reports the starting count before any bytes pass through, which is 0 on the first write.
        callback?.invoke(currentLength, contentLength)
        // Counts every chunk written through to report upload progress.
        val wrapSink = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                currentLength += byteCount
                callback?.invoke(currentLength, contentLength)
                super.write(source, byteCount)
            }
        }
        val newSink = wrapSink.buffer()
        delegate.writeTo(newSink)
        // Flushes the added buffer so every byte reaches the real sink, and is counted, before
        // writeTo returns.
        newSink.flush()
    }
}
