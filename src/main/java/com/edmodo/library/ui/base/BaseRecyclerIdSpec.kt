/*
 * Assigns stable RecyclerView item ids to body positions. Each id packs a 3-bit mode into bits
 * 60-62 and puts the item's own id below it. For each index, the class caches the packed id and
 * the origin id derived from the list item. getBodyItemId reuses the cached id while the origin id
 * is unchanged, and rebuilds stale entries when it changes.
 */
package com.edmodo.library.ui.base

import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.datastructure.StringIdentifiable
import com.google.common.collect.BiMap
import com.google.common.collect.HashBiMap

import kotlin.jvm.JvmStatic

class BaseRecyclerIdSpec @JvmOverloads constructor(
    private val bodyIdMap: BiMap<Int, Long> = HashBiMap.create(),
    private val bodyOriginIdMap: MutableMap<Int, Long> = HashMap()
) {
    /**
     * Return the id spec for body item
     */
    fun getBodyItemId(bodyList: List<*>, index: Int): Long {
        val originId = getOriginId(bodyList, index)
        val origId = bodyIdMap[index]
        val origOriginId = bodyOriginIdMap[index]

        // The id is recomputed only when this index now holds an item with a different origin id,
        // or when nothing was cached for it yet.
        return if (origOriginId != originId || origId == null) {
            var id = makeIdSpec(originId, BODY)
            val needToUpdateIdMapping = (
                    (origOriginId != null && origOriginId != originId) || (bodyIdMap.containsValue(id))
                    )
            // If this index moved to another item, or the new id is already held by some other
            // position, every cached position whose stored origin no longer matches the current
            // list is dropped, freeing its id.
            if (needToUpdateIdMapping) {
                val invalidPositions = bodyOriginIdMap.keys.filter { idx ->
                    val origOid = bodyOriginIdMap[idx]
                    val curOid = getOriginId(bodyList, idx)

                    origOid == null || origOid != curOid
                }
                invalidPositions.forEach { position ->
                    bodyOriginIdMap.remove(position)
                    bodyIdMap.remove(position)
                }
            }

            if (bodyList.getOrNull(index) == null) {
                id = makeIdSpec(index.toLong(), UNSPECIFIED)
            } else if (bodyIdMap.containsValue(id)) {
                LogUtil.e {
                    "duplicate ids:[(${bodyIdMap.inverse()[id]}, $id),"
                        .plus(" (${index}, $id)]")
                }
                // Inconsistent state
                id = makeIdSpec(index.toLong(), UNSPECIFIED)
            }
            bodyIdMap[index] = id
            bodyOriginIdMap[index] = originId
            id
        } else origId
    }

    private fun getOriginId(bodyList: List<*>, position: Int) =
        when (val item = bodyList.getOrNull(position)) {
            is LongIdentifiable -> item.id
            is StringIdentifiable -> item.id?.toLongOrNull() ?: item.hashCode().toLong()
            is Number -> item.toLong()
            is String -> item.toLongOrNull() ?: item.hashCode().toLong()
            // Null covers both a null element and an index past the end of the list, so either
            // case uses the position itself as the origin id.
            null -> position.toLong()
            else -> item.hashCode().toLong()
        }

    companion object {
        const val BODY: Long = 0
        const val HEADER: Long = 1L shl 60
        const val FOOTER: Long = 2L shl 60
        const val UNSPECIFIED: Long = 3L shl 60

        private const val MODE_MASK: Long = 0x7L shl 60
        private const val MODE_SHIFT: Int = 60

        @JvmStatic
        fun getId(idSpec: Long) =
            if (idSpec < 0) idSpec or MODE_MASK
            else idSpec and MODE_MASK.inv()

        @JvmStatic
        fun getMode(idSpec: Long) =
            idSpec and MODE_MASK

        @JvmStatic
        fun makeIdSpec(id: Long, mode: Long) =
            (id and MODE_MASK.inv()) or mode

        @JvmStatic
        fun toString(idSpec: Long): String {
            val mode = getMode(idSpec)
            val id = getId(idSpec)
            return StringBuilder("IdSpec: ").run {
                // The mode is compared against the four named constants. Any other mode value
                // prints as hex after shifting, so that output is 4 to 7.
                when (mode) {
                    BODY -> append("BODY")
                    HEADER -> append("HEADER")
                    FOOTER -> append("FOOTER")
                    UNSPECIFIED -> append("UNSPECIFIED")
                    else -> append(Integer.toHexString(mode.shr(MODE_SHIFT).toInt()))
                }
                append(" ")
            }.append(id).toString()
        }
    }
}
