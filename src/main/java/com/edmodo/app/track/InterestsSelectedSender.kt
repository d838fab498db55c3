/*
 * Sends the interests a user picked, as a string list, along with where they were picked.
 */
package com.edmodo.app.track

interface InterestsSelectedSender: ITrackingData {
    fun send(location: String, selected: List<String>) {
        send {
            putString("location", location)
            putStringList("interests_selected", selected)
        }
    }
}
