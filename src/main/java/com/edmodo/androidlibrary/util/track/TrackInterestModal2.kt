/*
 * Defines the events of the second interest modal and its nag bar, all in the interest_modal_2
 * group with explicit names and a home_stream context set in init. The element tells the modal
 * (personalize_your_experience) apart from the nag bar (nag_bar_add_interest). The action marks
 * the step, from display through input to submit or dismiss.
 */
package com.edmodo.androidlibrary.util.track

sealed class TrackInterestModal2(
    group: String,
    element: String,
    action: String,
    name: String
) : Track(group, element, action, name) {

    init {
        putString("context", "home_stream")
    }
    /**
     * Display and Save both send through InterestsSelectedSender, while Dismiss and UpdateLocation
     * use location senders and the nag bar events send nothing extra.
     */
    class Display : TrackInterestModal2("interest_modal_2", 
                                        "personalize_your_experience", 
                                        "display", "interest_modal_2_personalize_display"), InterestsSelectedSender
    
    class Dismiss : TrackInterestModal2("interest_modal_2", 
                                        "personalize_your_experience", 
                                        "dismiss", "interest_modal_2_personalize_dismiss"), LocationSender
    
    class UpdateLocation : TrackInterestModal2("interest_modal_2", 
                                        "personalize_your_experience", 
                                        "input", "interest_modal_2_personalize_input"), UpdateLocationSender
    
    class Save : TrackInterestModal2("interest_modal_2", 
                                    "personalize_your_experience", 
                                    "submit", "interest_modal_2_personalize_submit"), InterestsSelectedSender
    
    class NagBarDisplay : TrackInterestModal2("interest_modal_2", 
                                    "nag_bar_add_interest", 
                                    "display", "interest_modal_2_nag_bar_display"), EmptySender
    
    class NagBarAddBtnClick : TrackInterestModal2("interest_modal_2", 
                                                "nag_bar_add_interest", 
                                                "click", "interest_modal_2_nag_bar_click"), EmptySender
}
