/*
 * Sends the chosen interests and the location on the implementing TrackInterestModal2; a null list
 * is passed straight through.
 */
package com.edmodo.androidlibrary.util.track

interface InterestsSelectedSender {
    fun send(location: String?, selected: List<String>?) {
        with(this as TrackInterestModal2) {
            putString("location", location)
            putStringList("interests_selected", selected)
            send()
        }
    }
}
