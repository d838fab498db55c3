/*
 * Fetches the badges awarded to one user, filtered by badge owner type, with an optional page
 * number. Both constructors add awardee_id first and then turn the caller's badge type into an
 * owner_type query value; the paged form adds page in between. OneAPIAwardedBadgeParser converts
 * the reply into a list of Badge objects.
 */
package com.edmodo.network.get;

import com.edmodo.androidlibrary.network.BaseNetworkCallback;
import com.edmodo.datastructures.oneapi.Badge;
import com.edmodo.network.OneAPIRequest;
import com.edmodo.network.parsers.oneapi.OneAPIAwardedBadgeParser;

import java.util.List;

/**
 * Request list of awarded badges, mapping at GET /awarded_badges
 */
public class AwardedBadgesRequest extends OneAPIRequest<List<Badge>> {

    private static final String KEY_PAGE = "page";
    private static final String KEY_OWNER_TYPE = "owner_type";
    private static final String PARAM_AWARDEE_ID = "awardee_id";

    private static final String OWNER_TYPE_SYSTEM = "system";
    private static final String OWNER_TYPE_DISTRICT = "district";
    private static final String OWNER_TYPE_USER = "user";

    private static final String API_NAME = "awarded_badges";

    public AwardedBadgesRequest(long userId, int badgeType,
                                BaseNetworkCallback<List<Badge>> networkCallback) {
        super(Method.GET, API_NAME, new OneAPIAwardedBadgeParser(), networkCallback);

        addUrlParam(PARAM_AWARDEE_ID, userId);
        addOwnerTypeFilter(badgeType);
    }

    public AwardedBadgesRequest(long userId, int badgeType, int page,
                                BaseNetworkCallback<List<Badge>> networkCallback) {
        super(Method.GET, API_NAME, new OneAPIAwardedBadgeParser(), networkCallback);

        addUrlParam(PARAM_AWARDEE_ID, userId);

        addUrlParam(KEY_PAGE, page);
        addOwnerTypeFilter(badgeType);
    }

    /**
     * Maps Badge.OWNER_TYPE_SYSTEM, OWNER_TYPE_DISTRICT and OWNER_TYPE_USER to system, district
     * and user. Any other int throws IllegalArgumentException, which leaves the constructor, so no
     * request object is created.
     */
    private void addOwnerTypeFilter(int badgeType) {
        switch (badgeType) {
            case Badge.OWNER_TYPE_SYSTEM:
                addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_SYSTEM);
                break;
            case Badge.OWNER_TYPE_DISTRICT:
                addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_DISTRICT);
                break;
            case Badge.OWNER_TYPE_USER:
                addUrlParam(KEY_OWNER_TYPE, OWNER_TYPE_USER);
                break;
            // Throwing here instead of leaving owner_type out means an unknown type never goes out
            // as a query without an owner filter.
            default:
                throw new IllegalArgumentException("Invalid badge type.");
        }
    }
}
