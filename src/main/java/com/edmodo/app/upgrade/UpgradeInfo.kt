/*
 * Holds an upgrade policy (a minimum version code, explicitly forbidden version codes, a download
 * link and rule strings) and decides whether an installed version must upgrade. It is Parcelable,
 * so writeToParcel and CREATOR must write and read the fields in exactly the same order, or every
 * later field is read from the wrong position.
 */
package com.edmodo.app.upgrade

import android.os.Parcel
import android.os.Parcelable

data class UpgradeInfo(val minVersion: Int, val forbiddenVersions: List<Int>?, val downloadUrl: String?, val rules: List<String>?) : Parcelable {

    /**
     * Needs both a forbidden version and a non-null rules list that the condition accepts; with
     * null rules the answer is always false. For example, with minVersion 50, version 48 is
     * forbidden, yet true comes back only if calculate(rules) is also true.
     */
    fun isUpgradeNeeded(versionCode: Int, condition: UpgradeCondition): Boolean {
        if (isForbidden(versionCode) && rules?.let { condition.calculate(it) } == true) {
            return true
        }
        return false
    }

    private fun isForbidden(versionCode: Int): Boolean {
        // A version counts as forbidden when it is below minVersion or listed explicitly; a null
        // forbiddenVersions list forbids nothing by itself.
        return versionCode < minVersion || forbiddenVersions?.contains(versionCode) == true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(minVersion)
            // A 1 or 0 marker tells createFromParcel whether a size and the elements follow, so a
            // null list and an empty list stay distinct.
            if (forbiddenVersions != null) {
                writeInt(1)
                writeInt(forbiddenVersions.size)
                for (i in forbiddenVersions) {
                    writeInt(i)
                }
            } else {
                writeInt(0)
            }
            writeString(downloadUrl)
            writeStringList(rules)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfo> = object : Parcelable.Creator<UpgradeInfo> {
            override fun createFromParcel(source: Parcel): UpgradeInfo? {
                val minVersion = source.readInt()
                val versions = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<Int>(size)
                    var i = size
                    while (i != 0) {
                        list.add(source.readInt())
                        --i
                    }
                    list
                } else null
                return UpgradeInfo(minVersion, versions, source.readString(), source.createStringArrayList())
            }

            override fun newArray(size: Int): Array<UpgradeInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
