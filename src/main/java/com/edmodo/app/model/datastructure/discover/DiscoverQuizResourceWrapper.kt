/*
 * Pairs a discover resource with its quiz content in one parcelable value; either part may be
 * null.
 */
package com.edmodo.app.model.datastructure.discover

import android.os.Parcelable

import com.edmodo.app.model.datastructure.quizzes.QuizContent
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DiscoverQuizResourceWrapper(
        val discoverSingleResource: DiscoverSingleResource?,
        val quizContent: QuizContent?
) : Parcelable
