/*
 * Constants for the native ads A/B test: test name, show value, ad unit and age threshold.
 */
package com.edmodo.util;

public class AdsNativeUtil {
    public static final String AD_AB_TEST_NAME = "ads_native";

    public static final String AD_AB_TEST_SHOW = "show";

    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    public static final int ACCOUNT_AGE_THRESHOLD = 14;

}
