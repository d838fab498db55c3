/*
 * Holds one standard as mapped by Jackson and parcelled by @Parcelize, with per-level student
 * counts. By default, performance is built from tot, id, ass, bord, fail and prof. Helpers render
 * the html text and search it, and StandardComparator orders standards by their share of
 * proficient students.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcelable
import android.text.Spanned
import com.edmodo.androidlibrary.datastructure.snapshot.maker.StandardPerformance
import com.edmodo.app.util.StringUtil
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.android.parcel.Parcelize
import java.util.Comparator
import kotlin.comparisons.compareValues

@Parcelize
data class Standard constructor(
    val id: Int,

    val cat: String?,

    val sec: String?,

    val stc: String?,

    /**
     * Standard description / full text in html
     */
    val sth: String?,

    @JsonProperty(value = "hsc")
    val isHsc: Boolean,

    @JsonProperty(value = "heq")
    val isHeq: Boolean,

    private val tot: Int,

    private val ass: Int,

    private val bord: Int,

    private val fail: Int,

    private val prof: Int,

    @JsonIgnore
    var performance: StandardPerformance? = StandardPerformance(tot, id, ass, bord, fail, prof),

    @JsonIgnore
    var isSuggested: Boolean
) : Parcelable {

    @JsonIgnore
    fun getSthSpanned(): Spanned? {
        // Converts the html in sth into styled text for display.
        return StringUtil.fromHtml(sth)
    }

    /**
     * True if the term appears, ignoring case, in either stc or the html text sth.
     */
    fun containsTerm(term: String?): Boolean {
        return StringUtil.containsIgnoreCase(stc, term)
                || StringUtil.containsIgnoreCase(sth, term)
    }

    class StandardComparator : Comparator<Standard> {
        override fun compare(sd1: Standard?, sd2: Standard?): Int {
            // Kotlin's compareValues orders null before any value, so a null standard sorts ahead
            // of any other.
            return compareValues(sd1?.ratio(), sd2?.ratio())
        }

        private fun Standard.ratio(): Double {
            val performance = performance
            // Returns 0.0 when there is no performance or no students, which avoids division by
            // zero. For example, 3 proficient out of 12 gives 0.25.
            return if (performance == null || performance.totalStudents == 0) {
                0.0
            } else performance.numProficient.toDouble() / performance.totalStudents
        }
    }

}
