/*
 * Converts agenda blocks into request parameters holding type, position and an attachment built
 * from the content.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaBlock

class AgendaBlockParam(
        val type: String?,
        val position: Int,
        val content: AttachmentParams.AttachmentParam?
) {

    companion object{

        fun encodeBlocks(blocks: List<AgendaBlock?>?): List<AgendaBlockParam> {
            // A null list gives an empty result, and null blocks are dropped.
            return blocks.orEmpty()
                    .filterNotNull()
                    .map { AgendaBlockParam(it.type, it.position, AttachmentParams.createAgendaAttachmentParam(it.content)) }
        }
    }

}
