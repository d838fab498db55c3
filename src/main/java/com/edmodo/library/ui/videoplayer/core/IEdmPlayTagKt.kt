/*
 * Extension functions that store an IEdmPlayTag in a view's keyed tag slot.
 */
@file:JvmName("IEdmPlayTagKt")

package com.edmodo.library.ui.videoplayer.core

import android.view.View
import com.edmodo.library.ui.R

/**
 * Yields null for a missing or non-matching tag.
 */
fun View.getPlayTag(): IEdmPlayTag? = this.getTag(R.id.edm_video_play_tag) as? IEdmPlayTag

fun View.setPlayTag(value: IEdmPlayTag?) {
  this.setTag(R.id.edm_video_play_tag, value)
}
