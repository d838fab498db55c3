/*
 * Holds a year and month as one value with data-class equality.
 */
package com.edmodo.progress.calendar

data class CalendarDetails(
        val year: Int,
        val month: Int)
