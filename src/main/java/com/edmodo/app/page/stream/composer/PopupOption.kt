/*
 * Describes one choice in a share/audience popup and can be passed in Parcels. The secondary
 * constructors fill gaps with defaults: communityType 0, description null, icons 0.
 */
package com.edmodo.app.page.stream.composer

import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.edmodo.app.page.stream.recipients.ShareType
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PopupOption(
    val shareType: ShareType,
    val communityType: Int,
    val name: String?,
    val description: String?,
    @DrawableRes val audienceIcon: Int,
    @DrawableRes val smallAudienceIcon: Int
) : Parcelable {
    constructor(shareType: ShareType, communityType: Int, name: String?, @DrawableRes audienceIcon: Int, @DrawableRes smallAudienceIcon: Int)
            : this(shareType, communityType, name, null, audienceIcon, smallAudienceIcon)

    constructor(shareType: ShareType, name: String?, @DrawableRes audienceIcon: Int, @DrawableRes smallAudienceIcon: Int)
            : this(shareType, 0, name, audienceIcon, smallAudienceIcon)

    constructor(shareType: ShareType, name: String?, @DrawableRes audienceIcon: Int)
            : this(shareType, name, audienceIcon, 0)

    constructor(shareType: ShareType, communityType: Int, name: String?, description: String?)
            : this(shareType, communityType, name, description, 0, 0)

    constructor(shareType: ShareType, name: String?, description: String?)
            : this(shareType, 0, name, description)

    /**
     * Identity depends on shareType alone. Two options with different names or icons compare
     * equal, and hashCode uses the same enum ordinal to stay consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other is PopupOption && other.shareType == shareType
    }

    override fun hashCode(): Int {
        return shareType.ordinal
    }
}
