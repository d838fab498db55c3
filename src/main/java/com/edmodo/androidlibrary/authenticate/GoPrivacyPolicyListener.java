package com.edmodo.androidlibrary.authenticate;

/**
 * An interface to notify the observers to load a page
 */
public interface GoPrivacyPolicyListener {
    /**
     * To allow observers to load a web view inside the app, upon tapping a link
     *
     * @param pageToLoad either PAGE_TERMS_OF_SERVICE, PAGE_PRIVACY_POLICY, or PAGE_STUDENT_SIGN_UP_CENTER
     */
    void onLoadWebview(int pageToLoad);
}
