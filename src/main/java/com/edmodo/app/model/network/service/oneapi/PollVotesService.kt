package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.PollUserResult
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.Query

/**
 * For polls that have a result set
 * for a particular poll open to everyone to view.
 *
 */
interface PollVotesService {

    /**
     * For voting poll.
     *
     * @param userId ID for logged-in user.
     * @param pollAnswerId Answer id.
     */
    @POST("/poll_votes")
    fun createPollVote(@BodyField("user_id") userId: Long,
                       @BodyField("poll_answer_id") pollAnswerId: Long)


    /**
     * For result detail listed by answer.
     *
     * @param page            Page number.
     * @param pollAnswerId    Answer id of poll listed in ordered way.
     */
    @GET("/poll_votes")
    fun getPollResultDetailPage(@Query("page") page: Int,
                                @Query("poll_answer_id") pollAnswerId: Long
    ): PageResult<PollUserResult>
}
