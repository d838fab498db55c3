/*
 * Joins group, element and action with underscores, so "a", "b", "c" gives "a_b_c".
 */
@file:JvmName("TrackingEventKt")

package com.edmodo.androidlibrary.util.track

fun toName(group: String, element: String, action: String) = "${group}_${element}_$action"
