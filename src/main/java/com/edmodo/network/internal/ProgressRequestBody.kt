/*
 * Wraps an OkHttp request body so that every chunk written to the network passes through a
 * counting sink, which reports the running byte total and the full size to the listener. Content
 * type, length, duplex and one-shot queries are forwarded unchanged to the delegate.
 */
package com.edmodo.network.internal

import com.edmodo.network.OnProgressListener
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports the number of bytes written to the callback.
 */
internal class ProgressRequestBody(
  private val delegate: RequestBody,
  val callback: OnProgressListener
) : RequestBody() {

  private var currentLength: Long = 0

  override fun contentType(): MediaType? {
    return delegate.contentType()
  }

  override fun contentLength(): Long {
    return delegate.contentLength()
  }

  override fun writeTo(sink: BufferedSink) {
    // Reports the starting progress before any bytes move, so the first callback carries the value
    // currentLength already holds. The size may be -1 when the delegate's length is unknown.
    val fullSize = contentLength().also {
      callback.onProgress(currentLength, it)
    }

    val countingSink = object : ForwardingSink(sink) {
      override fun write(source: Buffer, byteCount: Long) {
        currentLength += byteCount
        callback.onProgress(currentLength, fullSize)
        super.write(source, byteCount)
      }
    }

    // The buffer sits in front of the counting sink, so progress fires per buffered chunk written
    // through, not per small delegate write.
    val progressSink = countingSink.buffer()
    delegate.writeTo(progressSink)
    // Without this flush, bytes still held in the buffer would never reach the counting sink, and
    // the final progress callback would be missed.
    progressSink.flush()
  }

  override fun isDuplex(): Boolean {
    return delegate.isDuplex()
  }

  override fun isOneShot(): Boolean {
    return delegate.isOneShot()
  }
}
