/*
 * Shared read-only shape for class models that can be parcelled.
 */
package com.edmodo.app.model.datastructure.planner

import android.os.Parcelable

interface GenericClass : Parcelable {
    val classId: Long

    val classType: String?

    val hexColor: String?

    val name: String?
}
