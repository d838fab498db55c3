/*
 * Copies ad settings from an Ads response into Session. Each known region name is looked up in the
 * regions map. Its key is stored as that screen's ad unit id only when it is non-empty, so an
 * absent region or blank key leaves the earlier Session value as it was. Parent sessions read
 * different region names for messages and the stream, and also read the due region. The stream
 * region additionally sets the static ad start position and repeat interval in AdsUtil. Targeting
 * key values and the above-13 service flag are copied last.
 */
package com.edmodo.app.util;

import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ads.Ads;

import java.util.Map;

/**
 * Parses the ads metadata and stores it into our Session.
 */
public class AdsParseUtil {

    /**
     * Parses an {@link Ads} object for region ad unit Ids, key values and ad services.
     */
    public static void parseAdsMetaData(final Ads ads) {
        final boolean isParent = Session.isParent();
        final Map<String, Ads.Region> regions = Check.orEmpty(ads.getRegions());

        Ads.Region region = regions.get("android-classlist-header");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setClassListAdUnitId(adUnitId);
            }
        }

        // Parents and other users read different region names for the messages ad, and both
        // results go to the same Session setter.
        if (isParent) {
            region = regions.get("android-parent-messaging");
        } else {
            region = regions.get("android-messages-header");
        }

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setMessagesAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-notifications-header");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setNotificationsAdUnitId(adUnitId);
            }
        }

        // The stream region also differs for parents; whichever one matches feeds both the stream
        // ad unit id and the ad positions below.
        if (isParent) {
            region = regions.get("android-parent-stream-student");
        } else {
            region = regions.get("android-stream-inline");
        }

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setStreamAdUnitId(adUnitId);
            }

            // Positions are written even when the key above is empty. They are static fields on
            // AdsUtil, so the new values apply to every reader of those fields.
            final Ads.AdPositions positions = region.getAdPositions();
            if (positions != null) {
                AdsUtil.AD_STARTING_POSITION = positions.getFixed();
                AdsUtil.AD_INTERVAL_REPEATING = positions.getInterval();
            }
        }

        // Only parent sessions set a due-list ad unit id.
        if (isParent) {
            region = regions.get("android-parent-due");

            if (region != null) {
                String adUnitId = region.getKey();
                if (!Check.isNullOrEmpty(adUnitId)) {
                    Session.setDueAdUnitId(adUnitId);
                }
            }
        }

        region = regions.get("android-stream-header");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setStreamHeaderAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-post-header");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setPostHeaderAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-more-header");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setMoreHeaderAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-badges-top");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setBadgesTopAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-members-top");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setMembersTopAdUnitId(adUnitId);
            }
        }

        region = regions.get("android-profile-top");

        if (region != null) {
            String adUnitId = region.getKey();
            if (!Check.isNullOrEmpty(adUnitId)) {
                Session.setProfileTopAdUnitId(adUnitId);
            }
        }

        // Unlike the region ids, every key is written whenever the map exists, so a missing key
        // passes null to its setter and replaces the earlier value.
        final Map<String, String> keyValues = ads.getKeyValues();
        if (keyValues != null) {
            Session.setAdsAudienceType(keyValues.get("audience_type"));
            Session.setAdsCountry(keyValues.get("ck_country"));
            Session.setAdsGrades(keyValues.get("grades"));
            Session.setAdsSubjects(keyValues.get("subjects"));
            Session.setAdsDistrict(keyValues.get("district"));
            Session.setAdsTimeOfDay(keyValues.get("time_of_day"));
        }

        final Map<String, Ads.AdService> services = ads.getAdServices();
        if (services != null) {
            // The flag changes only when the service entry is present; otherwise Session keeps its
            // previous setting.
            final Ads.AdService above13Service = services.get("above_13_ads");
            if (above13Service != null) {
                Session.setAbove13AdsServiceEnabled(above13Service.isServiceEnabled());
            }
        }
    }
}
