/*
 * Builds a GET for the badges awarded to one user, always filtered by awardee_id and by an owner
 * type that the caller passes as a Badge int constant. Both constructors add their URL parameters
 * first and then call addOwnerTypeFilter, which converts the int into the string the server
 * expects; the second constructor also adds a page number for paging through results.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.oneapi.Badge;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;
import com.edmodo.app.model.network.OneAPIRequest;
import com.edmodo.app.util.ExceptionLogUtil;

import java.util.List;

public class AwardedBadgesRequest extends OneAPIRequest<List<Badge>> {

    /**
     * Endpoint name sent with every request of this type.
     */
    private static final String API_NAME = "awarded_badges";

    private static final String PARAM_AWARDEE_ID = "awardee_id";

    /**
     * Key and accepted values for the owner filter; each value pairs with one Badge int constant
     * in addOwnerTypeFilter.
     */
    private static final String KEY_OWNER_TYPE = "owner_type";
    private static final String OWNER_TYPE_SYSTEM = "system";
    private static final String OWNER_TYPE_DISTRICT = "district";
    private static final String OWNER_TYPE_USER = "user";

    private static final String KEY_PAGE = "page";

    public AwardedBadgesRequest(long awardeeId,
                                int ownerType,
                                NetworkCallbackWithHeaders<List<Badge>> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        addUrlParam(PARAM_AWARDEE_ID, awardeeId);
        addOwnerTypeFilter(ownerType);
    }

    /**
     * Paged variant: the same as the first constructor, plus a page URL parameter added before the
     * owner filter.
     */
    public AwardedBadgesRequest(long awardeeId,
                                int ownerType,
                                int page,
                                NetworkCallbackWithHeaders<List<Badge>> networkCallback) {
        super(Method.GET, API_NAME, networkCallback);

        addUrlParam(PARAM_AWARDEE_ID, awardeeId);
        addUrlParam(KEY_PAGE, page);
        addOwnerTypeFilter(ownerType);
    }

    /**
     * Maps Badge.OWNER_TYPE_SYSTEM, OWNER_TYPE_DISTRICT and OWNER_TYPE_USER to owner_type values
     * system, district and user.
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
            // An unrecognised int is logged as an IllegalArgumentException rather than thrown, so
            // the request is still built, just without any owner_type parameter.
            default:
                ExceptionLogUtil.log(new IllegalArgumentException(AwardedBadgesRequest.class.getName() + " Invalid badge type: " + ownerType));
                break;
        }
    }
}
