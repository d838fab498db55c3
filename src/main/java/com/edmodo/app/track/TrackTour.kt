/*
 * Defines the product tour analytics events under category product_tour. Three abstract bases each
 * add one context value (home_page_tour, home_page_card, class_tour) and implement EmptySender.
 * The home page tour steps add step_number 1 to 4 and a step label, and HomePageSchool can also
 * add school_id. Kotlin runs each base init before the subclass init, so context is put before the
 * step keys.
 */
package com.edmodo.app.track

// Product Tour
abstract class TrackTour(category: String, element: String, action: String, name: String) : Track(category, element, action, name) {

    abstract class HomePageTour(category: String, element: String, action: String, name: String) : TrackTour(category, element, action, name), EmptySender {

        init {
            putString("context", "home_page_tour")
        }
    }

    /**
     * The welcome start click carries only the context; numbered steps begin with HomePageProfile.
     */
    class HomePageWelcomeStart : TrackTour.HomePageTour("product_tour", "get_started_button", "click", "product_tour_home_start_click")

    class HomePageProfile : TrackTour.HomePageTour("product_tour", "next_button", "click", "product_tour_home_profile_click") {

        init {
            putInt("step_number", 1)
            putString("step", "profile_desc")
        }
    }

    /**
     * The primary constructor takes no arguments, so this event can be built with or without a
     * school.
     */
    class HomePageSchool() : TrackTour.HomePageTour("product_tour", "next_button", "click", "product_tour_next_button_click") {

        /**
         * Delegates to the primary constructor first, so context, step_number 2 and step are
         * already put before school_id is added; HomePageSchool() leaves school_id out.
         */
        constructor(schoolId: Long) : this() {
            putLong("school_id", schoolId)
        }

        init {
            putInt("step_number", 2)
            putString("step", "school_desc")
        }
    }

    class HomePageClass : TrackTour.HomePageTour("product_tour", "next_button", "click", "product_tour_home_class_click") {

        init {
            putInt("step_number", 3)
            putString("step", "class_desc")
        }
    }

    class HomePageStream : TrackTour.HomePageTour("product_tour", "done_button", "click", "product_tour_home_done_click") {

        init {
            putInt("step_number", 4)
            putString("step", "stream_desc")
        }
    }

    abstract class HomePageCard(category: String, element: String, action: String, name: String) : TrackTour(category, element, action, name), EmptySender {

        init {
            putString("context", "home_page_card")
        }
    }

    class HomePageCardExplore : TrackTour.HomePageCard("product_tour", "home_button", "click", "product_tour_home_button_click")

    class HomePageCardClass : TrackTour.HomePageCard("product_tour", "class_button", "click", "product_tour_class_button_click")

    class HomePageCardResource : TrackTour.HomePageCard("product_tour", "resources_button", "click", "product_tour_resources_button_click")

    class HomePageCardClose : TrackTour.HomePageCard("product_tour", "close_button", "click", "product_tour_close_button_click")

    abstract class ClassTour(category: String, element: String, action: String, name: String) : TrackTour(category, element, action, name), EmptySender {

        init {
            this.putString("context", "class_tour")
        }
    }

    class ClassModalGo : ClassTour("product_tour", "lets_go_button", "click", "product_tour_class_lets_go_click")

    class ClassDone : ClassTour("product_tour", "done_button", "click", "product_tour_class_done_click")

    /**
     * Sits under none of the abstract bases, so it implements EmptySender itself and sets its own
     * discover_tour context.
     */
    class DiscoverGo : TrackTour("product_tour", "lets_go_button", "click", "product_tour_discover_lets_go_click"), EmptySender {
        init {
            putString("context", "discover_tour")
        }
    }

}
