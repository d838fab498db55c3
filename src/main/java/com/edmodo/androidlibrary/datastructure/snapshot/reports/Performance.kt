/*
 * Holds an id with the two strings st and se, sends all three through an Android Parcel, and
 * interprets st against four single-letter status codes defined in the companion object. The
 * status predicates and getBackgroundResourceId read st only, the latter choosing a drawable
 * selector for display. CREATOR reads id, st, se in the order writeToParcel writes them.
 */
package com.edmodo.androidlibrary.datastructure.snapshot.reports

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.fasterxml.jackson.annotation.JsonIgnore

 data class Performance(val id: Int, val st: String?, val se: String?): Parcelable {

     @JsonIgnore
    fun isPassing(): Boolean {
        // Kotlin's String?.equals is null-safe, so a null st makes all four predicates return
        // false.
        return st.equals(STATUS_PASSING)
    }

     @JsonIgnore
    fun isBorderline(): Boolean {
        return st.equals(STATUS_BORDERLINE)
    }

     @JsonIgnore
    fun isFailing(): Boolean {
        return st.equals(STATUS_FAILING)
    }

     @JsonIgnore
    fun isIncomplete(): Boolean {
        return st.equals(STATUS_INCOMPLETE)
    }

     @JsonIgnore
     fun getBackgroundResourceId(): Int {
         // A null st and any code other than STATUS_PASSING, STATUS_BORDERLINE or STATUS_FAILING,
         // including STATUS_INCOMPLETE itself, end up on the incomplete selector.
         if (st != null) {
             when (st) {
                 STATUS_PASSING -> return R.drawable.snapshot_reports_performance_meets_selector
                 STATUS_BORDERLINE -> return R.drawable.snapshot_reports_performance_borderline_selector
                 STATUS_FAILING -> return R.drawable.snapshot_reports_performance_fail_selector
                 else -> return R.drawable.snapshot_reports_performance_incomplete_selector
             }
         } else {
             return R.drawable.snapshot_reports_performance_incomplete_selector
         }
     }

     override fun writeToParcel(dest: Parcel, flags: Int) {
         dest.writeInt(id)
         dest.writeString(st)
         dest.writeString(se)
     }

     override fun describeContents(): Int {
         return 0
     }

     companion object {

         /**
          * Matched by exact, case-sensitive string equality, so any other casing matches none of
          * these.
          */
         const val STATUS_PASSING = "p"
         const val STATUS_BORDERLINE = "b"
         const val STATUS_FAILING = "f"
         const val STATUS_INCOMPLETE = "i"
         @JvmField
         val CREATOR: Parcelable.Creator<Performance> = object : Parcelable.Creator<Performance> {
             override fun createFromParcel(source: Parcel): Performance {
                 // Named arguments are evaluated in order, matching the write order id, st, se.
                 return Performance(id = source.readInt(),
                     st = source.readString(),
                     se = source.readString())
             }

             override fun newArray(size: Int): Array<Performance?> {
                 return arrayOfNulls(size)
             }
         }
     }
 }
