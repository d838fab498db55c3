/*
 * Declares the group invitation calls: listing a user's invites for one group, deleting an
 * invitation by id, and answering one by sending accept as true or false with a PUT.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.GroupInvite
import com.edmodo.app.model.datastructure.groups.GroupInvitation
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import com.edmodo.network.http.Query

interface GroupInvitationsService {

    @GET(url = "/group_invitations")
    fun getGroupInvites(@Query userId: Long,
                        @Query groupId: Long): PageResult<GroupInvite>

    @DELETE(url = "/group_invitations/{id}")
    fun deleteGroupInvitationById(@Path id: Long)

    /**
     * Returns the updated GroupInvitation, which is a different type from the GroupInvite values
     * listed above.
     */
    @PUT(url = "/group_invitations/{groupInviteId}")
    fun updateGroupInvitation(@Path groupInviteId: Long,
                              @BodyField accept: Boolean): GroupInvitation
}
