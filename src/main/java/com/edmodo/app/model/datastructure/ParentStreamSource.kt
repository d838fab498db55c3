/*
 * Defines read-only properties that let different Parcelable models be listed together as stream
 * sources, keyed by type and id.
 */
package com.edmodo.app.model.datastructure

import android.os.Parcelable

interface ParentStreamSource : Parcelable {
  val streamSourceType: String?
  val streamSourceName: String?
  val streamSourceId: Long
  val streamAvatarUrl: String?
  val streamAnnouncementEnable: Boolean
}
