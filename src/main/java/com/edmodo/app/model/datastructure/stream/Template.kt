/*
 * Holds an optional sponsor and an optional action and flattens both into a Parcel. Each one sits
 * behind an int presence flag that CREATOR reads back in the same order, so writeToParcel and
 * createFromParcel must change together.
 */
package com.edmodo.app.model.datastructure.stream

import android.os.Parcel
import android.os.Parcelable

data class Template(val sponsor: Sponsor?, val action: TemplateAction?): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes sponsor, then action. Each is written as 1 followed by its own fields, or as a lone 0
     * when null. For example, no sponsor but an action gives 0, 1, then the action's three
     * strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sponsor != null) {
            parcel.writeInt(1)
            sponsor.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (action != null) {
            parcel.writeInt(1)
            action.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Template> = object : Parcelable.Creator<Template> {
            override fun createFromParcel(`in`: Parcel): Template {
                return Template(if (`in`.readInt() != 0) {
                    Sponsor.CREATOR.createFromParcel(`in`)
                } else {
                    null
                }, if (`in`.readInt() != 0) {
                    TemplateAction.CREATOR.createFromParcel(`in`)
                } else {
                    null
                })
            }

            override fun newArray(size: Int): Array<Template?> {
                return arrayOfNulls(size)
            }
        }
    }
}
