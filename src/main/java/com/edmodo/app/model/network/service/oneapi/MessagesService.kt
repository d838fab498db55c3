/*
 * Declares the message endpoints as annotated methods: the HTTP verb and URL template sit on each
 * annotation, @Path arguments fill {messageId}, and @BodyField arguments become body fields, named
 * by the annotation's name where one is given. Three methods PUT to the same /messages/{messageId}
 * URL and differ only in which body fields they send. The two create methods differ in URL and in
 * returning one message or a list.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.network.base.PageResult
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.PollAnswerParam
import com.edmodo.app.model.params.RecipientParams
import com.edmodo.app.util.DateUtil
import com.edmodo.network.http.BodyField
import com.edmodo.network.http.DELETE
import com.edmodo.network.http.GET
import com.edmodo.network.http.POST
import com.edmodo.network.http.PUT
import com.edmodo.network.http.Path
import java.util.Date

interface MessagesService {

    /**
     * Sends only the moderated field. A caller that passes just the id sends the default false.
     */
    @PUT(url = "/messages/{messageId}")
    fun acceptModeratedMessage(@Path messageId: Long, @BodyField moderated: Boolean = false): Message

    /**
     * The nullable fields default to null, so callers such as the note and poll helpers set only
     * what their content type needs.
     */
    @POST(url = "/messages")
    fun createMessage(
            @BodyField contentType: String,
            @BodyField recipients: RecipientParams,
            @BodyField(name = "content.text") text: String?,
            @BodyField(name = "content.attachments") attachments: AttachmentParams? = null,
            @BodyField(name = "content.poll_answers") pollAnswers: List<PollAnswerParam>? = null,
            @BodyField creatorId: Long? = null,
            @BodyField(name = "public") isPublic: Boolean? = null): Message

    /**
     * Takes the same body as createMessage but posts to copy_on_groups, and the response is a list
     * of messages rather than one.
     */
    @POST(url = "/messages/copy_on_groups")
    fun createMessageCopyOnGroups(
            @BodyField contentType: String,
            @BodyField recipients: RecipientParams,
            @BodyField(name = "content.text") text: String?,
            @BodyField(name = "content.attachments") attachments: AttachmentParams? = null,
            @BodyField(name = "content.poll_answers") pollAnswers: List<PollAnswerParam>? = null,
            @BodyField creatorId: Long? = null,
            @BodyField(name = "public") isPublic: Boolean? = null): List<Message>

    /**
     * Declares no return type, so the caller gets no Message back.
     */
    @DELETE(url = "/messages/{messageId}")
    fun deleteMessageById(@Path messageId: Long)

    /**
     * The URL requests the .replies_threaded_json form of the message, not the bare
     * /messages/{messageId} path.
     */
    @GET(url = "/messages/{messageId}.replies_threaded_json")
    fun getMessageById(@Path messageId: Long): Message


    @GET(url = "/messages/recommend")
    fun getRecommendMessages(): PageResult<Message>


    /**
     * The dueAt default is evaluated on each call from dueAtDate. A caller that passes dueAt
     * explicitly, even as null, replaces the formatted date, yet must still supply dueAtDate.
     */
    @PUT(url = "/messages/{messageId}")
    fun updateAssignmentWithMessage(
            @Path messageId: Long,
            @BodyField(name = "content.item.title") title: String,
            @BodyField(name = "content.item.description") description: String,
            // Not sent itself; only used to build the default for dueAt.
            dueAtDate: Date,
            @BodyField(name = "recipients") recipients: RecipientParams,
            @BodyField(name = "content.item.attachments") attachments: AttachmentParams? = null,
            @BodyField(name = "content.item.due_at")
            dueAt: String? = DateUtil.getUTCFormattedStringWithZone(dueAtDate)): Message


    /**
     * Both contentText and contentAttachments are nullable but have no default, so every caller
     * must pass them.
     */
    @PUT(url = "/messages/{messageId}")
    fun updateMessage(
            @Path messageId: Long,
            @BodyField contentType: String,
            @BodyField(name = "content.text") contentText: String?,
            @BodyField(name = "content.attachments") contentAttachments: AttachmentParams?): Message

}
