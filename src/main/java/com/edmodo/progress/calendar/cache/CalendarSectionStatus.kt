/*
 * Tracks the load state of a calendar section as an ordered integer from uninitialized to loaded,
 * alongside its cache. Callers move it through setInited, setLoading and setLoaded and store
 * fetched items with updateCache.
 */
package com.edmodo.progress.calendar.cache

import com.edmodo.androidlibrary.datastructure.stream.TimelineItem

import java.util.Date

class CalendarSectionStatus(
    var cache: CalendarSectionCache? = null,
    var status: Int = CALENDAR_SECTION_STATUS_UNINIT
) {
    fun isLoading(): Boolean {
        return status == CALENDAR_SECTION_STATUS_LOADING
    }

    /**
     * Relies on the constants' order, so loading and loaded also count as initialized.
     */
    fun hasInit(): Boolean {
        return status >= CALENDAR_SECTION_STATUS_INITED
    }

    fun setInited() {
        status = CALENDAR_SECTION_STATUS_INITED
    }

    fun setLoading() {
        status = CALENDAR_SECTION_STATUS_LOADING
    }

    /**
     * The cache is created on first call only; later calls keep the original key and just replace
     * the items and stamp the current time in milliseconds.
     */
    fun updateCache(cacheKey: String, data: MutableList<TimelineItem>?) {
        if (cache == null) {
            cache = CalendarSectionCache(cacheKey)
        }
        cache?.lastCacheTime = Date().time
        cache?.timelineItems = data
    }

    fun setLoaded() {
        status = CALENDAR_SECTION_STATUS_LOADED
    }

    companion object {
        const val CALENDAR_SECTION_STATUS_UNINIT = 0

        // Initialized, data not loaded yet
        const val CALENDAR_SECTION_STATUS_INITED = 1

        // Data is loading
        const val CALENDAR_SECTION_STATUS_LOADING = 2

        // Data is loaded
        const val CALENDAR_SECTION_STATUS_LOADED = 3
    }
}
