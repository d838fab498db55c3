/*
 * Declares tracking events for onboarding registration and class creation. Each nested class
 * passes four literal strings to Track, and the shared constructor then adds context "onboarding".
 * Screen displays and button clicks implement EmptySender. The submit events for email, profile,
 * class creation and class customization implement StatusSender.
 */
package com.edmodo.app.track

abstract class TrackONB : Track {

    /**
     * Every nested class goes through this one constructor, so none of them can skip or change the
     * "onboarding" context.
     */
    constructor(group: String, event: String, action: String, name: String) : super(group, event, action, name) {
        // Called in the constructor body, which Kotlin runs only after Track's constructor has
        // finished.
        putString("context", "onboarding")
    }

    /**
     * Each name here equals group, event and action joined by underscores. The strings are
     * separate literals, though, so any change to one part must be copied into the name by hand.
     */
    class DisplaySignupOrLoginScreen : TrackONB("reg", "signup_login_screen",
            "display", "reg_signup_login_screen_display"), EmptySender

    class ChooseSignUpScreen : TrackONB("reg", "signup_btn",
            "click", "reg_signup_btn_click"), EmptySender

    class DisplayUserTypeScreen : TrackONB("reg", "user_type_screen",
            "display", "reg_user_type_screen_display"), EmptySender

    class ChooseUserTypeScreenTeacher : TrackONB("reg", "teacher_btn",
            "click", "reg_teacher_btn_click"), EmptySender

    class ChooseUserTypeScreenStudent : TrackONB("reg", "student_btn",
            "click", "reg_student_btn_click"), EmptySender

    class ChooseUserTypeScreenParent : TrackONB("reg", "parent_btn",
            "click", "reg_parent_btn_click"), EmptySender

    class DisplayEmailRegistrationScreen : TrackONB("reg", "email_screen",
            "display", "reg_email_screen_display"), EmptySender

    class SubmitEmailRegistrationScreen : TrackONB("reg", "email",
            "submit", "reg_email_submit"), StatusSender

    class DisplayCompleteProfile : TrackONB("reg", "complete_profile",
            "display", "reg_complete_profile_display"), EmptySender

    /**
     * Has the same group and event as DisplayCompleteProfile; the action ("submit" vs "display")
     * and the sender type separate them.
     */
    class SubmitCompleteProfile : TrackONB("reg", "complete_profile",
            "submit", "reg_complete_profile_submit"), StatusSender

    class DisplayIntentionPicker : TrackONB("reg", "intention_picker",
            "display", "reg_intention_picker_display"), EmptySender

    class ChooseIntentionClassBtn : TrackONB("reg", "class_btn",
            "click", "reg_class_btn_click"), EmptySender

    class ChooseIntentionT2tBtn : TrackONB("reg", "t2t_btn",
            "click", "reg_t2t_btn_click"), EmptySender

    class ChooseIntentionJoinLink : TrackONB("reg", "join_link",
            "click", "reg_join_link_click"), EmptySender

    /**
     * Class creation events use the group "create_class" but still get the "onboarding" context
     * from the shared constructor.
     */
    class DisplayCreateClass : TrackONB("create_class", "create_class_screen",
            "display", "create_class_create_class_screen_display"), EmptySender

    class SubmitCreateClass : TrackONB("create_class", "next_btn",
            "submit", "create_class_next_btn_submit"), StatusSender

    class DisplayCustomizeClassScreen : TrackONB("create_class", "customize_screen",
            "display", "create_class_customize_screen_display"), EmptySender

    class SubmitCustomizeClass : TrackONB("create_class", "customize_add_class",
            "submit", "create_class_customize_add_class_submit"), StatusSender
}
