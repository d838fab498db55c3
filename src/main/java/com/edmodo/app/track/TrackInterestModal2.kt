/*
 * Defines events for the second interest modal and its nag bar as fixed-label subclasses of Track.
 * The base init block tags all of them with context home_stream, even though their page is
 * interest_modal_2.
 */
package com.edmodo.app.track

abstract class TrackInterestModal2(
        page: String,
        element: String,
        action: String,
        name: String
): Track(page, element, action, name, null) {

    init {
        putString("context", "home_stream")
    }

     /**
      * The four personalize_your_experience events share page and element and differ by action:
      * display, dismiss, input and submit. Each pairs with the sender interface named on its own
      * declaration.
      */
     class Display: TrackInterestModal2("interest_modal_2",
            "personalize_your_experience",
            "display",
            "interest_modal_2_personalize_display"), InterestsSelectedSender

    class Dismiss: TrackInterestModal2("interest_modal_2",
            "personalize_your_experience",
            "dismiss",
            "interest_modal_2_personalize_dismiss"), LocationSender

    class UpdateLocation: TrackInterestModal2("interest_modal_2",
            "personalize_your_experience",
            "input",
            "interest_modal_2_personalize_input"), UpdateLocationSender

    class Save: TrackInterestModal2("interest_modal_2",
            "personalize_your_experience",
            "submit",
            "interest_modal_2_personalize_submit"), InterestsSelectedSender

    class NagBarDisplay: TrackInterestModal2("interest_modal_2",
            "nag_bar_add_interest",
            "display",
            "interest_modal_2_nag_bar_display"), EmptySender

    class NagBarAddBtnClick: TrackInterestModal2("interest_modal_2",
            "nag_bar_add_interest",
            "click",
            "interest_modal_2_nag_bar_click"), EmptySender
}
