/*
 * Builds a GET request to awarded_badges that lists the badges awarded to one awardee, narrowed to
 * a single owner type and, optionally, to one page. Both constructors pass the awardee id and then
 * turn the integer owner type into its string filter through addOwnerTypeFilter.
 */
package com.edmodo.androidlibrary.network.get;

import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.androidlibrary.network.NetworkCallbackWithHeaders;
import com.edmodo.androidlibrary.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class AwardedBadgesRequest extends OneAPIRequest<List<Badge>> {
	private static final String API_NAME = "awarded_badges";
	
	private static final String PARAM_AWARDEE_ID = "awardee_id";
	private static final String KEY_PAGE = "page";
	private static final String KEY_OWNER_TYPE = "owner_type";

	private static final String OWNER_TYPE_SYSTEM = "system";
	private static final String OWNER_TYPE_DISTRICT = "district";
	private static final String OWNER_TYPE_USER = "user";
	
	public AwardedBadgesRequest(long awardeeId, int ownerType, NetworkCallbackWithHeaders<List<Badge>> callback) {
		super(Method.GET, API_NAME, callback);
		addUrlParam(PARAM_AWARDEE_ID, awardeeId);
		addOwnerTypeFilter(ownerType);
	}
	
	public AwardedBadgesRequest(long awardeeId, int ownerType, int page, NetworkCallbackWithHeaders<List<Badge>> callback) {
		super(Method.GET, API_NAME, callback);
		addUrlParam(PARAM_AWARDEE_ID, awardeeId);
		// Only this constructor adds a page parameter. Otherwise the two constructors are
		// identical.
		addUrlParam(KEY_PAGE, page);
		addOwnerTypeFilter(ownerType);
	}
	
	/**
	 * Maps the Badge owner-type constants to the strings the API expects. For example,
	 * Badge.OWNER_TYPE_DISTRICT becomes owner_type=district.
	 */
	private void addOwnerTypeFilter(int ownerType) {
		switch (ownerType) {
			case Badge.OWNER_TYPE_SYSTEM:
				addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_SYSTEM);
				break;
			case Badge.OWNER_TYPE_DISTRICT:
				addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_DISTRICT);
				break;
			case Badge.OWNER_TYPE_USER:
				addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_USER);
				break;
			default:
				// An unknown value is passed to ExceptionLogUtil.log instead of being thrown. The
				// request is still built, with no owner_type parameter.
				ExceptionLogUtil.log(new IllegalArgumentException(AwardedBadgesRequest.class.getName() + " Invalid badge type: " + ownerType));
		}
	}
}
