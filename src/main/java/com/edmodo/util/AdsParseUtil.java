/*
 * Copies the ad settings from an Ads response into process-wide state: ad unit ids, stream ad
 * positions, targeting key-values and the above-13 service flag. Each known region name is looked
 * up in the regions map, and its key goes to a matching Session setter only when the key passes
 * Check.isNullOrEmpty. The two inline-stream position values overwrite static fields on AdsUtil,
 * so every later reader sees the latest parse. adsDetail must not be null, because it is
 * dereferenced at once. Absent sections and regions leave their targets untouched, because their
 * setters are never called.
 */
package com.edmodo.util;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.ads.Ads;
import com.edmodo.app.util.AdsUtil;
import com.edmodo.app.util.Check;

import java.util.Map;

public class AdsParseUtil {

    public static void parseAdsMetaData(Ads adsDetail) {
        // The regions map goes through Check.orEmpty before the lookups below, while the key-value
        // and service maps further down are null-checked directly.
        Map<String, Ads.Region> regions = Check.orEmpty(adsDetail.getRegions());
        Ads.Region classlistHeaderRegion = regions.get("android-classlist-header");
        if (classlistHeaderRegion != null) {
            String classlistHeaderAdUnit = classlistHeaderRegion.getKey();
            // A region that is present but has a key rejected by Check.isNullOrEmpty skips its
            // setter. Whatever ad unit id Session already held is not overwritten for that region.
            if (!Check.isNullOrEmpty(classlistHeaderAdUnit)) {
                Session.setClassListAdUnitId(classlistHeaderAdUnit);
            }
        }
        Ads.Region messagesHeaderRegion = regions.get("android-messages-header");
        if (messagesHeaderRegion != null) {
            String messagesHeaderAdUnit = messagesHeaderRegion.getKey();
            if (!Check.isNullOrEmpty(messagesHeaderAdUnit)) {
                Session.setMessagesAdUnitId(messagesHeaderAdUnit);
            }
        }
        Ads.Region notificationsHeaderRegion = regions.get("android-notifications-header");
        if (notificationsHeaderRegion != null) {
            String notificationsHeaderAdUnit = notificationsHeaderRegion.getKey();
            if (!Check.isNullOrEmpty(notificationsHeaderAdUnit)) {
                Session.setNotificationsAdUnitId(notificationsHeaderAdUnit);
            }
        }
        Ads.Region streamInlineRegion = regions.get("android-stream-inline");
        if (streamInlineRegion != null) {
            String streamInlineAdUnit = streamInlineRegion.getKey();
            if (!Check.isNullOrEmpty(streamInlineAdUnit)) {
                Session.setStreamAdUnitId(streamInlineAdUnit);
            }
            // Ad positions are read whether or not the key above was accepted, so a region with an
            // empty key can still change the stream spacing.
            Ads.AdPositions adPositions = streamInlineRegion.getAdPositions();
            if (adPositions != null) {
                // These are static fields shared by all readers of AdsUtil. The values are
                // assigned exactly as returned: a region with fixed 3 and interval 5 sets them to
                // 3 and 5, with no range check.
                AdsUtil.AD_STARTING_POSITION = adPositions.getFixed();
                AdsUtil.AD_INTERVAL_REPEATING = adPositions.getInterval();
            }
        }
        Ads.Region streamHeaderRegion = regions.get("android-stream-header");
        if (streamHeaderRegion != null) {
            String streamHeaderAdUnit = streamHeaderRegion.getKey();
            if (!Check.isNullOrEmpty(streamHeaderAdUnit)) {
                Session.setStreamHeaderAdUnitId(streamHeaderAdUnit);
            }
        }
        Ads.Region postHeaderRegion = regions.get("android-post-header");
        if (postHeaderRegion != null) {
            String postHeaderAdUnit = postHeaderRegion.getKey();
            if (!Check.isNullOrEmpty(postHeaderAdUnit)) {
                Session.setPostHeaderAdUnitId(postHeaderAdUnit);
            }
        }
        Ads.Region moreHeaderRegion = regions.get("android-more-header");
        if (moreHeaderRegion != null) {
            String moreHeaderAdUnit = moreHeaderRegion.getKey();
            if (!Check.isNullOrEmpty(moreHeaderAdUnit)) {
                Session.setMoreHeaderAdUnitId(moreHeaderAdUnit);
            }
        }
        Ads.Region badgesTopRegion = regions.get("android-badges-top");
        if (badgesTopRegion != null) {
            String badgesTopAdUnit = badgesTopRegion.getKey();
            if (!Check.isNullOrEmpty(badgesTopAdUnit)) {
                Session.setBadgesTopAdUnitId(badgesTopAdUnit);
            }
        }
        Ads.Region membersTopRegion = regions.get("android-members-top");
        if (membersTopRegion != null) {
            String membersTopAdUnit = membersTopRegion.getKey();
            if (!Check.isNullOrEmpty(membersTopAdUnit)) {
                Session.setMembersTopAdUnitId(membersTopAdUnit);
            }
        }
        Ads.Region profileTopRegion = regions.get("android-profile-top");
        if (profileTopRegion != null) {
            String profileTopAdUnit = profileTopRegion.getKey();
            if (!Check.isNullOrEmpty(profileTopAdUnit)) {
                Session.setProfileTopAdUnitId(profileTopAdUnit);
            }
        }

        // Unlike the regions, every targeting setter runs once the map exists. A key missing from
        // the map passes null to its setter instead of being skipped.
        Map<String, String> keyValues = adsDetail.getKeyValues();
        if (keyValues != null) {
            Session.setAdsAudienceType(keyValues.get("audience_type"));
            Session.setAdsCountry(keyValues.get("ck_country"));
            Session.setAdsGrades(keyValues.get("grades"));
            Session.setAdsSubjects(keyValues.get("subjects"));
            Session.setAdsDistrict(keyValues.get("district"));
            Session.setAdsTimeOfDay(keyValues.get("time_of_day"));
        }

        // Only the above_13_ads entry is read. If that entry is missing, the enabled flag setter
        // is not called at all.
        Map<String, Ads.AdService> adServices = adsDetail.getAdServices();
        if (adServices != null) {
            Ads.AdService above13AdsService = adServices.get("above_13_ads");
            if (above13AdsService != null) {
                Session.setAbove13AdsServiceEnabled(above13AdsService.isServiceEnabled());
            }
        }
    }
}
