/*
 * Converts agenda sections into parameters holding position and blocks encoded by encodeBlocks.
 */
package com.edmodo.app.model.params

import com.edmodo.app.model.datastructure.agenda.AgendaSection

class AgendaSectionParam(
        val position: Int,
        val blocks: List<AgendaBlockParam>?
) {

    companion object {

        fun encodeSections(sections: List<AgendaSection?>?): List<AgendaSectionParam> {
            // Null lists and null sections are skipped; null blocks encode as an empty list.
            return sections.orEmpty()
                    .filterNotNull()
                    .map { AgendaSectionParam(it.position, AgendaBlockParam.encodeBlocks(it.blocks)) }
        }

    }

}
