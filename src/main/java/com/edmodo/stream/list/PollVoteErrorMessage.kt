/*
 * Function object that always returns one fixed error text about voting.
 */
package com.edmodo.stream.list

internal object PollVoteErrorMessage : () -> String {
    override operator fun invoke(): String {
        return "Could not vote."
    }
}
