/*
 * Maps flat positions of an unbounded list to (group, index within group) pairs and back, where
 * every group holds defaultSizePerGroup items unless setGroupSize overrides it. Each setGroupSize
 * call rebuilds two sorted tables of group start positions. getGroupIndex and getFirstPosition
 * then take the nearest recorded start at or below the query and count whole default-sized groups
 * from there. Instances come only from endlessList, since the implementation is private.
 */
package com.edmodo.library.core.adapter

import java.util.TreeMap

interface GroupPositionHelper {
    fun setGroupSize(group: Int, size: Int)
    fun setGroupSize(groupSizeMap: Map<Int, Int>)
    fun getGroupIndex(position: Int): Pair<Int, Int>
    fun getFirstPosition(group: Int): Int
    fun getItemCount(): Int

    private class Endless(
        private val defaultSizePerGroup: Int
    ) : GroupPositionHelper {
        private data class EntryData(
            val group: Int,
            val position: Int,
        )

        private val groupSizeMap = TreeMap<Int, Int>()
        /**
         * Start position of the first overridden group and of each group right after an overridden
         * one; the other map holds the same pairs inverted, for lookup by position.
         */
        private val minPositionGroupMap = TreeMap<Int, Int>()
        private val groupMinPositionMap = TreeMap<Int, Int>()

        override fun setGroupSize(group: Int, size: Int) {
            groupSizeMap[group] = size
            resetPositionMaps()
        }

        override fun setGroupSize(groupSizeMap: Map<Int, Int>) {
            this.groupSizeMap.clear()
            this.groupSizeMap.putAll(groupSizeMap)
            resetPositionMaps()
        }

        /**
         * Takes the recorded starts at-or-below and strictly above the position; between them lie
         * default-sized groups, then the one overridden group just before higher. With the sizes
         * traced at resetPositionMaps, position 50 has floor (25, group 3) and higher (65, group
         * 6): 25 < 30 gives group 5, index 5; position 60 gives 35, not below 30, so group 5,
         * index 15.
         */
        override fun getGroupIndex(position: Int): Pair<Int, Int> {
            val floor = floorByPosition(position)
            val higher = higherByPosition(position)

            val (group, groupIndex) = when {
                floor == null -> { // 首组之前
                    val group = position / defaultSizePerGroup
                    val groupIndex = position % defaultSizePerGroup
                    group to groupIndex
                }
                higher == null -> { // 末组之后
                    val group =
                        (position - floor.position) / defaultSizePerGroup + floor.group
                    val groupIndex =
                        (position - floor.position) % defaultSizePerGroup
                    group to groupIndex
                }
                position - floor.position <
                        (higher.group - floor.group) * defaultSizePerGroup -> { // 本组向前
                    val group =
                        (position - floor.position) / defaultSizePerGroup + floor.group
                    val groupIndex =
                        (position - floor.position) % defaultSizePerGroup
                    group to groupIndex
                }
                else -> { // 下一组向后
                    // The group before higher absorbs any surplus, so its index can exceed
                    // defaultSizePerGroup; it is counted from where the fill groups end.
                    val group = higher.group - 1
                    val fillGroupSize = higher.group - floor.group - 1
                    val groupIndex = position -
                            (floor.position + fillGroupSize * defaultSizePerGroup)
                    group to groupIndex
                }
            }
            return group to groupIndex
        }

        /**
         * With the sizes traced at resetPositionMaps, group 5 finds floor group 3 at 25 and gives
         * (5-3)*10+25 = 45.
         */
        override fun getFirstPosition(group: Int): Int {
            val floor = floorByGroup(group)

            return if (floor == null) { // 首组之前
                group * defaultSizePerGroup
            } else {
                (group - floor.group) * defaultSizePerGroup + floor.position
            }
        }

        /**
         * With default 10 and sizes {2:5, 5:20}: group 2 starts at 20, group 3 at 30-5 = 25, group
         * 6 at 60+5 = 65; starts of other groups follow from the nearest recorded one.
         */
        private fun resetPositionMaps() {
            groupMinPositionMap.clear()
            if (groupSizeMap.isNotEmpty()) {
                val firstGroupIndex = groupSizeMap.firstKey()
                groupMinPositionMap[firstGroupIndex] = firstGroupIndex * defaultSizePerGroup
            }
            var sumOfSurplusSize = 0
            for ((groupIndex, sizePerGroup) in groupSizeMap) {
                val surplusSize = sizePerGroup - defaultSizePerGroup
                sumOfSurplusSize += surplusSize

                val nextGroupIndex = groupIndex + 1
                groupMinPositionMap[nextGroupIndex] =
                    nextGroupIndex * defaultSizePerGroup + sumOfSurplusSize
            }

            minPositionGroupMap.clear()
            minPositionGroupMap.putAll(groupMinPositionMap.map { it.value to it.key })
        }

        private fun floorByPosition(position: Int): EntryData? =
            minPositionGroupMap.floorEntry(position)?.toReversedEntry()

        private fun higherByPosition(position: Int): EntryData? =
            minPositionGroupMap.higherEntry(position)?.toReversedEntry()

        private fun floorByGroup(group: Int): EntryData? =
            groupMinPositionMap.floorEntry(group)?.toEntry()

        private fun Map.Entry<Int, Int>.toEntry(): EntryData =
            EntryData(key, value)

        private fun Map.Entry<Int, Int>.toReversedEntry(): EntryData =
            EntryData(value, key)

        /**
         * No upper bound: the list is reported as endless.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE
    }

    companion object {
        /**
         * With the default size 1, each group not overridden holds one item; the size must be
         * nonzero, since getGroupIndex divides by it.
         */
        fun endlessList(defaultSizePerGroup: Int = 1): GroupPositionHelper =
            Endless(defaultSizePerGroup)
    }
}
