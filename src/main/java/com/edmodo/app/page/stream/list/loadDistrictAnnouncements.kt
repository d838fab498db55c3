/*
 * Fetches announcements for one district, passing the fixed arguments 1 and 2 to the announcement
 * service.
 */
package com.edmodo.app.page.stream.list

import com.edmodo.app.model.network.OneAPI
import com.edmodo.app.model.network.service.getDistrictAnnouncements

suspend fun loadDistrictAnnouncements(districtId: Long) = OneAPI.announce.getDistrictAnnouncements(1, districtId, 2)
