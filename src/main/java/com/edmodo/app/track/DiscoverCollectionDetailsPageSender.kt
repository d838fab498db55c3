/*
 * Sends this Discover collection-details event with its non-null arguments; each parameter
 * defaults to null, which leaves its key out.
 */
package com.edmodo.app.track

internal interface DiscoverCollectionDetailsPageSender : ITrackingData {

  fun send(
    rowId: Long? = null,
    isPrivate: Boolean? = null,
    layout: String? = null,
    feedback: Boolean? = null,
    resourceType: String? = null,
    collectionId: Long? = null
  ) {
    send(this) {
      if (rowId != null) {
        putLong("row_id", rowId)
      }
      if (isPrivate != null) {
        // Booleans are sent as ints, 1 for true and 0 for false, so isPrivate = false still adds
        // is_private = 0.
        putInt("is_private", if (isPrivate) 1 else 0)
      }
      if (layout != null) {
        putString("layout", layout)
      }
      if (feedback != null) {
        putInt("feedback", if (feedback) 1 else 0)
      }
      if (resourceType != null) {
        putString("resource_type", resourceType)
      }
      if (collectionId != null) {
        putLong("collection_id", collectionId)
      }
    }
  }
}
