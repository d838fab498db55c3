/*
 * Combines Parcelable and Attachable into one type for discover cards.
 */
package com.edmodo.app.model.datastructure.discover2

import android.os.Parcelable

import com.edmodo.app.model.datastructure.Attachable

interface IDiscoverCard : Parcelable, Attachable
