/*
 * Wraps the profile-metadata request in a suspend lambda that runs only when invoked.
 */
package com.edmodo.app.page.profile.student

import com.edmodo.app.model.network.OneAPI

internal fun profileMetadataDef() = suspend {
    OneAPI.service.getProfileMetadata()
}
