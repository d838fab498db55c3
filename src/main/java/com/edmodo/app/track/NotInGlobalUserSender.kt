/*
 * Sends a not_in_global_user value built from the domain and the user id.
 */
package com.edmodo.app.track

interface NotInGlobalUserSender : ITrackingData {
    /**
     * Send not_in_global_user event
     * */
    fun send(domain: String?, userId: Long) {
        send(this) {
            // A null or blank domain leaves the block without adding the property.
            if (domain.isNullOrBlank()) {
                return@send
            }
            // Two domains map to region names and any other domain passes through as it is, so
            // edmodo.com with user 42 gives oregon_42.
            val r = when (domain) {
                "edmodo.com" -> "oregon"
                "edmodo.net" -> "bahrain"
                else -> domain
            }

            val region = "${r}_$userId"
            putString(PROPERTY.NOT_IN_GLOBAL_USER, region)
        }
    }
}
