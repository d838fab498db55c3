/*
 * Copies ad settings from an Ads response into Session so that ad views elsewhere can read them.
 * Five named regions are looked up in the regions map, and a null map is treated as empty. Each
 * region that is found and has a non-empty key sets the matching ad unit id. A missing region or
 * an empty key leaves the earlier Session value in place. The stream region also sets the static
 * start position and repeat interval in AdsUtil. Targeting key-values and the above-13 service
 * flag are stored afterwards, each only when its map is present.
 */
package com.edmodo.parents.util;

import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.ads.Ads;
import com.edmodo.app.util.AdsUtil;
import com.edmodo.app.util.Check;

import java.util.Map;

public class AdsParseUtil {

	public static void parseAdsMetaData(Ads ads) {
		Map<String, Ads.Region> regions = Check.orEmpty(ads.getRegions());

		Ads.Region classListAdRegion = regions.get("android-classlist-header");
		if (classListAdRegion != null) {
			String key = classListAdRegion.getKey();
			if (!Check.isNullOrEmpty(key)) {
				Session.setClassListAdUnitId(key);
			}
		}

		Ads.Region parentMessagingAdRegion = regions.get("android-parent-messaging");
		if (parentMessagingAdRegion != null) {
			String key = parentMessagingAdRegion.getKey();
			if (!Check.isNullOrEmpty(key)) {
				Session.setMessagesAdUnitId(key);
			}
		}

		Ads.Region parentNotificationsAdRegion = regions.get("android-notifications-header");
		if (parentNotificationsAdRegion != null) {
			String key = parentNotificationsAdRegion.getKey();
			if (!Check.isNullOrEmpty(key)) {
				Session.setNotificationsAdUnitId(key);
			}
		}

		Ads.Region streamAdRegion = regions.get("android-parent-stream-student");
		if (streamAdRegion != null) {
			String key = streamAdRegion.getKey();
			if (!Check.isNullOrEmpty(key)) {
				Session.setStreamAdUnitId(key);
			}
			// Positions are applied even when the stream key is empty. This means the AdsUtil
			// statics can change without a new stream ad unit id.
			Ads.AdPositions adPositions = streamAdRegion.getAdPositions();
			if (adPositions != null) {
				AdsUtil.AD_STARTING_POSITION = adPositions.getFixed();
				AdsUtil.AD_INTERVAL_REPEATING = adPositions.getInterval();
			}
		}

		Ads.Region dueAdRegion = regions.get("android-parent-due");
		if (dueAdRegion != null) {
			String key = dueAdRegion.getKey();
			if (!Check.isNullOrEmpty(key)) {
				Session.setDueAdUnitId(key);
			}
		}

		//
		// Now parse and cache the targeting meta data.
		//
		Map<String, String> targetingKeyMap = ads.getKeyValues();
		// Each targeting key is read with Map.get, so a key that is missing from the map passes
		// null to its Session setter.
		if (targetingKeyMap != null) {
			Session.setAdsAudienceType(targetingKeyMap.get("audience_type"));
			Session.setAdsCountry(targetingKeyMap.get("ck_country"));
			Session.setAdsGrades(targetingKeyMap.get("grades"));
			Session.setAdsSubjects(targetingKeyMap.get("subjects"));
			Session.setAdsDistrict(targetingKeyMap.get("district"));
			Session.setAdsTimeOfDay(targetingKeyMap.get("time_of_day"));
		}

		//
		// Parse and cache additional service enabled info.
		//
		Map<String, Ads.AdService> adServices = ads.getAdServices();
		if (adServices != null) {
			Ads.AdService above13Ad = adServices.get("above_13_ads");
			// When there is no above_13_ads entry, the Session flag keeps whatever value it
			// already had.
			if (above13Ad != null) {
				Session.setAbove13AdsServiceEnabled(above13Ad.isServiceEnabled());
			}
		}
	}
}
