/*
 * Holds the recipients of one post in thirteen separately typed lists: users, groups, parent
 * groups, eight kinds of community, topics and connections. Each list may be null and may hold
 * null elements. The derived getters carry JsonIgnore so they are never read or written as JSON
 * properties. allRecipients merges the lists, and the isOnly checks compare its size with the
 * sizes of the group lists. writeToParcel and CREATOR.createFromParcel share one field order and
 * one flag, size and element layout, so a change to either must be made in both.
 */
package com.edmodo.app.model.datastructure.recipients

import android.os.Parcel
import android.os.Parcelable
import com.edmodo.androidlibrary.R
import com.edmodo.app.Edmodo
import com.edmodo.app.model.datastructure.jackson.JsonInjectDeserializer
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.databind.annotation.JsonDeserialize

// Each community list gets its "type_int" injected into every element while deserializing.
data class RecipientList(
    val users: List<User?>?,
    val groups: List<Group?>?,
    val parentGroups: List<Group?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "5"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val schools: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "6"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val publicSchools: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "7"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val parentSchools: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "2"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val districts: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "3"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val publicDistricts: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "4"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val parentDistricts: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "1"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val subjectCommunities: List<Community?>?,
    @JsonInjectDeserializer.Inject("""{"type_int": "0"}""")
    @JsonDeserialize(contentUsing = JsonInjectDeserializer::class)
    val publisherCommunities: List<Community?>?,
    val topics: List<Topic?>?,
    val connections: List<AllConnections?>?
) : Parcelable {

    // Merges the lists in a fixed order (groups, parent groups, the eight community lists,
    // connections, topics, users), dropping null lists and then null elements, so its size counts
    // only non-null recipients. Each access builds a new list. Example: groups [g1, null] and
    // users [u1] give [g1, u1], size 2.
    @get:JsonIgnore
    val allRecipients: List<BaseRecipient>
        get() = listOfNotNull(
            groups, parentGroups, schools, publicSchools, parentSchools, districts, publicDistricts,
            parentDistricts, subjectCommunities, publisherCommunities, connections, topics, users
        ).flatten().filterNotNull()

    @get:JsonIgnore
    val isOnlyParentGroups: Boolean
        get() {
            // Copies the property into a local so the compiler can smart-cast it to non-null for
            // the checks below.
            val parentGroups = parentGroups
            // allRecipients also contains the parent groups, so equal sizes mean no other list
            // added anything. Example: parentGroups [p1, p2] with every other list null or empty
            // gives 2 == 2 and true. A null element is counted by parentGroups.size but dropped
            // from allRecipients, so [p1, null] compares 1 with 2 and gives false.
            return parentGroups != null
                    && parentGroups.isNotEmpty()
                    && allRecipients.size == parentGroups.size
        }

    @get:JsonIgnore
    val isOnlyGroups: Boolean
        get() {
            // With no group of either kind the result is false, even though an all-empty recipient
            // list would otherwise pass the size check as 0 == 0.
            if (parentGroups.isNullOrEmpty() && groups.isNullOrEmpty()) return false
            // Equal sizes mean groups and parent groups are the only recipients. Example: groups
            // [g1, g2] and parentGroups [p1] with nothing else give 3 == 2 + 1 and true. Adding
            // one topic makes allRecipients 4, so the result becomes false.
            return allRecipients.size == (parentGroups?.size ?: 0) + (groups?.size ?: 0)
        }

    @get:JsonIgnore
    val isAllParentGroupReadOnly: Boolean
        get() {
            // A null list, an empty list (all on an empty list is true) and null elements all
            // count as read-only. The result is false only when some non-null parent group has
            // isParentReadOnly false.
            return parentGroups?.all { it?.isParentReadOnly ?: true } ?: true
        }

    @JsonIgnore
    fun isSubjectCommunityPublisherCommunityOrTopicRecipient(): Boolean {
        // True when at least one of these three lists has any element, including a null one,
        // because isNullOrEmpty checks only the size.
        return !subjectCommunities.isNullOrEmpty()
                || !publisherCommunities.isNullOrEmpty()
                || !topics.isNullOrEmpty()
    }

    override fun toString(): String {
        // Collects display names list by list and skips null lists. Parent groups get the
        // localized parents suffix. Every connection entry shows the same localized label whatever
        // it holds. The order differs from allRecipients: users come first, and topics come before
        // connections.
        val list = listOfNotNull(
            users?.map { it?.name },
            groups?.map { it?.name },
            parentGroups?.map { "${it?.name} ${Edmodo.getStringById(R.string.suffix_parents)}" },
            schools?.map { it?.name },
            publicSchools?.map { it?.name },
            parentSchools?.map { it?.name },
            districts?.map { it?.name },
            publicDistricts?.map { it?.name },
            parentDistricts?.map { it?.name },
            subjectCommunities?.map { it?.name },
            publisherCommunities?.map { it?.name },
            topics?.map { it?.name },
            connections?.map { Edmodo.getStringById(R.string.my_connections) },
        ).flatten()
            .filterNotNull()

        // filterNotNull drops null names before the join. Parent-group entries are built strings,
        // so they are never dropped. joinToString uses its default ", " separator, so a user named
        // "u" and a group named "g" give "u, g".
        return list.joinToString()
    }

    // Reports no special contents, such as file descriptors, for this parcelable.
    override fun describeContents(): Int {
        return 0
    }

    // Written out over all thirteen lists. List equality compares elements pairwise in order, so
    // the same recipients in a different order are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type, and null, is unequal.
        if (other !is RecipientList) return false

        // Element equality is delegated to each recipient type's own equals.
        return  users == other.users
                && groups == other.groups
                && parentGroups == other.parentGroups
                && schools == other.schools
                && publicSchools == other.publicSchools
                && parentSchools == other.parentSchools
                && districts == other.districts
                && publicDistricts == other.publicDistricts
                && parentDistricts == other.parentDistricts
                && subjectCommunities == other.subjectCommunities
                && publisherCommunities == other.publisherCommunities
                && topics == other.topics
                && connections == other.connections
    }

    override fun hashCode(): Int {
        // Starts at 0 so that an object with every list null hashes to 0.
        var result = 0
        // Folds the first twelve lists into one value. connections is left out here and added
        // separately below.
        listOf<List<Any?>?>(
            users, groups, parentGroups, schools, publicSchools, parentSchools, districts,
            publicDistricts, parentDistricts, subjectCommunities, publisherCommunities, topics
        ).forEach {
            // Adds the list's hash, or 0 for a null list, and then multiplies by 31. Int overflow
            // wraps silently.
            result = 31 * (result + (it?.hashCode() ?: 0))
        }

        // Added after the fold without a further multiplication. Example: if only topics (hash 5)
        // and connections (hash 2) are non-null, the fold gives 31 * 5 = 155 and the result is
        // 157.
        result += connections?.hashCode() ?: 0

        return result
    }

    // Each list is written as a presence flag (1 or 0). A present list then gets its size and, for
    // each element, a flag followed by that element's own parcel data when it is non-null. The
    // lists go in the same order as the named arguments in createFromParcel, which reads them
    // strictly in sequence. Reordering either side would misalign every read after that point.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (users != null) {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many element flags
            // follow.
            parcel.writeInt(users.size)
            users.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    // The element is written with flags 0, whatever flags were passed in.
                    it.writeToParcel(parcel, 0)
                } else {
                    // A null element is written as only the 0 flag, and the reader turns it back
                    // into a null entry, so list size and positions are kept.
                    parcel.writeInt(0)
                }
            }
        } else {
            // For a null list only the 0 flag is written and no size follows. The reader must skip
            // reading a size in this case.
            parcel.writeInt(0)
        }

        if (groups != null) {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            groups.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        // Parent groups are Group objects like groups and are read back with the same creator.
        // Only their position in the parcel keeps them apart.
        if (parentGroups != null) {
            parcel.writeInt(1)
            parcel.writeInt(parentGroups.size)
            parentGroups.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        // The eight community lists follow in this order, each read back with Community.CREATOR.
        // The parcel stores no list names, so position alone decides which property each block
        // fills.
        if (schools != null) {
            parcel.writeInt(1)
            parcel.writeInt(schools.size)
            schools.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (publicSchools != null) {
            parcel.writeInt(1)
            parcel.writeInt(publicSchools.size)
            publicSchools.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (parentSchools != null) {
            parcel.writeInt(1)
            parcel.writeInt(parentSchools.size)
            parentSchools.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (districts != null) {
            parcel.writeInt(1)
            parcel.writeInt(districts.size)
            districts.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (publicDistricts != null) {
            parcel.writeInt(1)
            parcel.writeInt(publicDistricts.size)
            publicDistricts.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (parentDistricts != null) {
            parcel.writeInt(1)
            parcel.writeInt(parentDistricts.size)
            parentDistricts.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (subjectCommunities != null) {
            parcel.writeInt(1)
            parcel.writeInt(subjectCommunities.size)
            subjectCommunities.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }

        if (publisherCommunities != null) {
            parcel.writeInt(1)
            parcel.writeInt(publisherCommunities.size)
            publisherCommunities.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }else {
            parcel.writeInt(0)
        }

        // Topics come just before connections here, in the same relative order as the reader.
        if (topics != null) {
            parcel.writeInt(1)
            parcel.writeInt(topics.size)
            topics.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }else {
            parcel.writeInt(0)
        }

        // Connections are written last, so the reader must also finish with them.
        if (connections != null) {
            parcel.writeInt(1)
            parcel.writeInt(connections.size)
            connections.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        }else {
            parcel.writeInt(0)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for the creator.
         */
        @JvmField
        val CREATOR = object: Parcelable.Creator<RecipientList> {
            override fun createFromParcel(parcel: Parcel): RecipientList {
                // Kotlin evaluates named arguments in the order written at the call site, not in
                // constructor order. The argument order below is therefore the parcel read order
                // and must match writeToParcel.
                return RecipientList(
                users = if (parcel.readInt() != 0) {
                    // A size is read only after a non-zero presence flag. A size of 0 yields an
                    // empty list rather than null.
                    val size = parcel.readInt()
                    // buildList returns a read-only list holding the elements in parcel order.
                    buildList {
                        repeat(size) {
                            // Each element flag decides between reading an element and adding
                            // null.
                            add(if (parcel.readInt() != 0) {
                                User.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                groups = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Group.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                parentGroups = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                // Uses the same creator as groups, matching how parentGroups is
                                // written.
                                Group.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                schools = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                // The first of the eight community blocks, in the same order
                                // writeToParcel used.
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                publicSchools = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                parentSchools = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                districts = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                publicDistricts = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                parentDistricts = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                subjectCommunities = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                publisherCommunities = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                Community.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                topics = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                // Topics are read before connections, mirroring the write order.
                                Topic.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null,
                connections = if(parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    buildList {
                        repeat(size) {
                            add(if (parcel.readInt() != 0) {
                                // The final block. After it the parcel position is past this
                                // object's data.
                                AllConnections.CREATOR.createFromParcel(parcel)
                            } else null)
                        }
                    }
                } else null)
            }

            // Supplies a null-filled array of the requested size, as the Parcelable.Creator
            // contract requires.
            override fun newArray(size: Int): Array<RecipientList?> {
                return arrayOfNulls(size)
            }

        }
    }

}
