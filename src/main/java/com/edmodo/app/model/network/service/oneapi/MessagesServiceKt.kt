/*
 * Wraps the two create calls of MessagesService in helpers for notes and polls. Each helper fixes
 * contentType and turns the recipient and attachment lists into their param objects before the
 * request. Note helpers pass text, attachments, creator and visibility, and leave pollAnswers
 * null. Poll helpers take text and answers from the Poll and leave attachments and visibility
 * null. Each has a copy-on-groups variant that returns a list instead of one message.
 */
package com.edmodo.app.model.network.service.oneapi

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.recipients.BaseRecipient
import com.edmodo.app.model.datastructure.stream.Message
import com.edmodo.app.model.datastructure.stream.Poll
import com.edmodo.app.model.params.AttachmentParams
import com.edmodo.app.model.params.PollAnswerParam
import com.edmodo.app.model.params.RecipientParams

/**
 * Creates a note targeting one or more groups in one request.
 * @return List of notes where every note belongs to a specific group.
 */
fun MessagesService.createNoteCopyOnGroups(
        recipients: List<BaseRecipient>,
        text: String?,
        attachments: List<Attachable>,
        creatorId: Long?,
        isPublic: Boolean): List<Message> {
    return this.createMessageCopyOnGroups(
            contentType = "note",
            recipients = RecipientParams.create(recipients),
            text = text,
            attachments = AttachmentParams.create(attachments),
            pollAnswers = null,
            creatorId = creatorId,
            isPublic = isPublic
    )
}


/**
 * Single-request counterpart of createNoteCopyOnGroups that returns one Message.
 */
fun MessagesService.createNote(
        recipients: List<BaseRecipient>,
        text: String?,
        attachments: List<Attachable>,
        creatorId: Long?,
        isPublic: Boolean): Message {
    return this.createMessage(
            contentType = "note",
            recipients = RecipientParams.create(recipients),
            text = text,
            attachments = AttachmentParams.create(attachments),
            pollAnswers = null,
            creatorId = creatorId,
            isPublic = isPublic
    )
}

/**
 * A null poll sends null text and null answers, so the request carries only the poll content type
 * and the recipients.
 */
fun MessagesService.createPollCopyOnGroups(
        poll: Poll?,
        recipients: List<BaseRecipient>): List<Message> {
    // mapNotNull drops every answer for which PollAnswerParam.create returns null, so three
    // answers with one rejected send two.
    return this.createMessageCopyOnGroups(
            contentType = "poll",
            recipients = RecipientParams.create(recipients),
            text = poll?.contentText,
            attachments = null,
            pollAnswers = poll?.pollAnswers?.mapNotNull { PollAnswerParam.create(it) },
            creatorId = null,
            isPublic = null
    )
}

/**
 * Unlike createPollCopyOnGroups, passes the caller's creatorId; visibility stays null.
 */
fun MessagesService.createPoll(poll: Poll?,
                               recipients: List<BaseRecipient>,
                               creatorId: Long?): Message {
    return this.createMessage(
            contentType = "poll",
            recipients = RecipientParams.create(recipients),
            text = poll?.contentText,
            attachments = null,
            pollAnswers = poll?.pollAnswers?.mapNotNull { PollAnswerParam.create(it) },
            creatorId = creatorId,
            isPublic = null
    )
}
