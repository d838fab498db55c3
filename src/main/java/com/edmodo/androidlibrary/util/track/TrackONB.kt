/*
 * Defines onboarding tracking events whose context is always "onboarding". The base passes group,
 * event and action straight to Track with no explicit name, then adds the context in init. Every
 * nested class with action "submit" also implements StatusSender, and every display or click event
 * implements EmptySender.
 */
package com.edmodo.androidlibrary.util.track

abstract class TrackONB(g: String, e: String, a: String)
    : Track(g, e, a) {
    init {
        putString("context","onboarding")
    }
    //signup path
    class DisplaySignupOrLoginScreen: TrackONB("reg", "signup_login_screen", "display"), EmptySender
    class ChooseSignUpScreen: TrackONB("reg", "signup_btn", "click"), EmptySender
    class DisplayUserTypeScreen: TrackONB("reg", "user_type_screen", "display"), EmptySender
    class ChooseUserTypeScreenTeacher: TrackONB("reg", "teacher_btn", "click"), EmptySender
    class ChooseUserTypeScreenStudent: TrackONB("reg", "student_btn", "click"), EmptySender
    class DisplayEmailRegistrationScreen: TrackONB("reg", "email_screen", "display"), EmptySender
    class SubmitEmailRegistrationScreen: TrackONB("reg", "email", "submit"), StatusSender

    //profile screen
    class DisplayCompleteProfile: TrackONB("reg", "complete_profile", "display"), EmptySender
    /**
     * Shares group and event with DisplayCompleteProfile; only the action string separates the
     * two.
     */
    class SubmitCompleteProfile: TrackONB("reg", "complete_profile", "submit"), StatusSender

    //Intention Picker
    class DisplayIntentionPicker: TrackONB("reg", "intention_picker", "display"), EmptySender
    class ChooseIntentionClassBtn: TrackONB("reg", "class_btn", "click"), EmptySender
    class ChooseIntentionT2tBtn: TrackONB("reg", "t2t_btn", "click"), EmptySender
    class ChooseIntentionJoinLink: TrackONB("reg", "join_link", "click"), EmptySender

    //Create class
    class DisplayCreateClass: TrackONB("create_class", "create_class_screen", "display"), EmptySender
    class SubmitCreateClass: TrackONB("create_class", "next_btn", "submit"), StatusSender

    // Customize class
    class DisplayCustomizeClassScreen: TrackONB("create_class", "customize_screen", "display"), EmptySender
    class SubmitCustomizeClass: TrackONB("create_class", "customize_add_class", "submit"), StatusSender

}
