/*
 * Handles a failed calendar data stream by passing false to the optional callback; the error
 * itself is dropped.
 */
package com.edmodo.progress.calendar

import io.reactivex.functions.Consumer

internal class CalendarDataErrorHandler(private val keyHandler: ((Boolean) -> Unit)?):
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        keyHandler?.invoke(false)
    }
}
