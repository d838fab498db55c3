/*
 * Turns parcelables and lists of them into gzip-compressed bytes and back: write into a pooled
 * Parcel, marshall it, then compress, with reading reversing each step. Single values and lists
 * use different parcel layouts, so bytes from one toByteArray must go to the matching reader.
 */
package com.edmodo.library.util.cache

import android.os.Parcel
import android.os.Parcelable
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Class loader used when reading parcelables back; it is a var so callers can set one that sees
 * their classes.
 */
var parcelableLoader: ClassLoader? = ParcelLruCache::class.java.classLoader

fun Parcelable.toByteArray(): ByteArray {
    val parcel = Parcel.obtain()
    // finally recycles the pooled parcel even when writing throws.
    try {
        parcel.writeParcelable(this, 0)
        return parcel.marshall().gzip()
    } finally {
        parcel.recycle()
    }
}

fun ByteArray.toParcelable(): Parcelable? {
    val parcel = Parcel.obtain()
    try {
        val data = this.unGzip()
        parcel.unmarshall(data, 0, data.size)
        // unmarshall leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0)
        return parcel.readParcelable(parcelableLoader)
    } finally {
        parcel.recycle()
    }
}

fun List<Parcelable>?.toByteArray(): ByteArray {
    val parcel = Parcel.obtain()
    try {
        // A null list writes a null array, which toParcelableList reads back as null.
        parcel.writeParcelableArray(this?.toTypedArray(), 0)
        return parcel.marshall().gzip()
    } finally {
        parcel.recycle()
    }
}

fun ByteArray.toParcelableList(): List<Parcelable>? {
    val parcel = Parcel.obtain()
    try {
        val data = this.unGzip()
        parcel.unmarshall(data, 0, data.size)
        parcel.setDataPosition(0)
        return parcel.readParcelableArray(parcelableLoader)?.toMutableList()
    } finally {
        parcel.recycle()
    }
}

private fun ByteArray.gzip(): ByteArray {
    val bos = ByteArrayOutputStream()
    // use closes the gzip stream, which writes its trailer into bos before the bytes are taken.
    GZIPOutputStream(bos).use { it.write(this) }
    return bos.toByteArray()
}

private fun ByteArray.unGzip(): ByteArray {
    val bos = ByteArrayOutputStream()
    GZIPInputStream(this.inputStream()).use { gzipInput ->
        val buffer = ByteArray(256)
        // read returns -1 only at the end of the stream, which ends the loop.
        var n = gzipInput.read(buffer)
        while (n >= 0) {
            bos.write(buffer, 0, n)
            n = gzipInput.read(buffer)
        }
    }
    return bos.toByteArray()
}
