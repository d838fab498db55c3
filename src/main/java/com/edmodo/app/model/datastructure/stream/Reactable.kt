/*
 * Defines the reaction state a stream item exposes: a count, whether the user reacted, and the
 * reaction's id and type.
 */
package com.edmodo.app.model.datastructure.stream

import com.edmodo.library.core.datastructure.LongIdentifiable

interface Reactable : LongIdentifiable {

    var numReactions: Int

    var isUserReacted: Boolean

    var reactionId: String?

    var reactionType: String?

    val reactionRequestType: Int

    val defaultReactionId: String

}
