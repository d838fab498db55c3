/*
 * Glide model carrying a video thumbnail as a URL string or a Uri, both nullable.
 */
package com.edmodo.library.ui.util.glide

import android.net.Uri

data class EdmVideoThumbnailModel(val thumbnailUrl: String?, val thumbnailUri: Uri?):EdmGlideModel
