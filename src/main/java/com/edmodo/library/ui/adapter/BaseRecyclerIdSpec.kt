package com.edmodo.library.ui.adapter

import com.edmodo.library.core.LogUtil
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.datastructure.StringIdentifiable
import java.util.concurrent.ConcurrentHashMap

class BaseRecyclerIdSpec @JvmOverloads constructor(
    private val bodyIdMap: MutableMap<Int, Long> = ConcurrentHashMap(),
    private val bodyOriginIdMap: MutableMap<Int, Long> = HashMap()
) {
    companion object {
        private const val MODE_SHIFT = 60
        /**
         * The mode takes bits 60 to 62, and the sign bit stays part of the id.
         */
        private const val MODE_MASK = 0x7000000000000000L

        const val HEADER = 0x1000000000000000L
        const val BODY = 0L
        const val FOOTER = 0x2000000000000000L
        const val UNSPECIFIED = 0x3000000000000000L

        @JvmStatic
        fun getId(idSpec: Long): Long {
            // A negative id gets all three mode bits set, so getId of makeIdSpec(-5, BODY) returns
            // -5 again.
            return if (idSpec < 0) idSpec or MODE_MASK else (idSpec and MODE_MASK.inv())
        }

        @JvmStatic
        fun getMode(idSpec: Long): Long {
            return idSpec and MODE_MASK
        }

        @JvmStatic
        fun toString(idSpec: Long): String {
            val mode = getMode(idSpec)
            val id = getId(idSpec)
            return StringBuilder("IdSpec: ").run {
                if (mode == BODY) append("BODY ")
                else if (mode == HEADER) append("HEADER ")
                else if (mode == FOOTER) append("FOOTER ")
                else if (mode == UNSPECIFIED) append("UNSPECIFIED ")
                else append("${(mode shr MODE_SHIFT).toInt().toString(16)} ")
                append(id)
            }.toString()
        }

        @JvmStatic
        fun makeIdSpec(id: Long, mode: Long): Long {
            // Any mode bits in the id are cleared before the mode is ORed in, so the id cannot
            // change the mode.
            return (id and MODE_MASK.inv()) or mode
        }
    }

    /**
     * Returns the cached spec while the raw id at this index is unchanged, and otherwise builds
     * and stores a new one.
     */
    fun getBodyItemId(bodyList: List<*>, bodyIndex: Int): Long {
        val id = getOriginId(bodyList, bodyIndex)
        val oldIdSpec = bodyIdMap[bodyIndex]
        val oldId = bodyOriginIdMap[bodyIndex]
        if (oldId == null || oldId != id || oldIdSpec == null) {
            var idSpec = makeIdSpec(id, BODY)
            // Usually it is that another id is changed to match the current item.
            // The old id needs to be cleaned up.
            if (
                (bodyOriginIdMap[bodyIndex] != null && bodyOriginIdMap[bodyIndex] != id) ||
                bodyIdMap.containsValue(idSpec)
            ) {
                // Iterates over a copy of the keys because entries are removed inside the loop.
                bodyOriginIdMap.keys.toList().forEach { index ->
                    val originId = bodyOriginIdMap[index]
                    val bodyId = getOriginId(bodyList, index)
                    // If the original id does not match the current position, the id is outdated.
                    if (originId == null || originId != bodyId) {
                        bodyOriginIdMap.remove(index)
                        bodyIdMap.remove(index)
                    }
                }
            }
            // Verify that the item ids are unique.
            // Usually, one id means that we can notify items directly removed or changed.
            // Bad or duplicate ids will result in incorrect notifications.
            if (bodyList.getOrNull(bodyIndex) == null) {
                // A missing item at this index falls back to the index with UNSPECIFIED, so it
                // cannot clash with a BODY id.
                idSpec = makeIdSpec(bodyIndex.toLong(), UNSPECIFIED)
            } else {
                // Unfortunately, duplicate ids may occur. This is a problem that developers need to fix.
                // To ensure that rendering works properly, we currently use index to generate ids.
                if (bodyIdMap.containsValue(idSpec)) {
                    val bodyId = idSpec
                    LogUtil.e {
                        val firstIndex = bodyIdMap.filterValues { it == bodyId }.keys.firstOrNull()
                        "duplicate ids:[($firstIndex, $bodyId), ($bodyIndex, $bodyId)]"
                    }
                    // Falls back to the index so that the duplicate still gets a distinct stable
                    // id.
                    idSpec = makeIdSpec(bodyIndex.toLong(), UNSPECIFIED)
                }
            }
            bodyIdMap[bodyIndex] = idSpec
            bodyOriginIdMap[bodyIndex] = id
            return idSpec
        } else {
            return oldIdSpec
        }
    }

    private fun getOriginId(bodyList: List<*>, position: Int): Long {
        return when (val item = bodyList.getOrNull(position)) {
            is LongIdentifiable -> item.id
            is StringIdentifiable -> {
                // A non-numeric id falls back to the item's hashCode, which can collide with
                // another item's.
                item.id?.toLongOrNull() ?: item.hashCode().toLong()
            }
            is Number -> {
                item.toLong()
            }
            is String -> {
                item.toLongOrNull() ?: item.hashCode().toLong()
            }
            null -> {
                position.toLong()
            }
            else -> {
                item.hashCode().toLong()
            }
        }
    }
}
