package com.edmodo.app.model.network.get;

import com.edmodo.app.application.env.AppSettings;
import com.edmodo.app.model.datastructure.quizzes.CurrentTimeSyncClock;
import com.edmodo.app.model.network.EdmodoRequest;
import com.edmodo.app.model.network.EdmodoRequestResult;
import com.edmodo.app.model.network.NetworkCallbackWithHeaders;

import java.util.Date;

/**
 * Accesses the top dispatcher path, retrieving 'Date' Header which represents the current time.
 */
public class GetCurrentTimeRequest extends EdmodoRequest<CurrentTimeSyncClock> {
    /**
     * Constructs a request, retrieving the response headers of the top dispatcher.
     */
    public GetCurrentTimeRequest(NetworkCallbackWithHeaders<CurrentTimeSyncClock> callback) {
        // There is no API name, so the request goes to the root of the base URL.
        super(Method.HEAD, null, callback);
    }

    @Override
    protected String constructBaseUrl() {
        // Uses the web path as the base URL instead of the API host, since only the response
        // headers matter.
        return AppSettings.current.getNewWebPath();
    }

    @Override
    public EdmodoRequestResult<CurrentTimeSyncClock> request() throws Exception {
        // The body is ignored; only the HTTP Date header is read.
        Date date = execute().headers().getDate("date");

        if (date != null) {
            return new EdmodoRequestResult<>(new CurrentTimeSyncClock(date), null);
        }

        // A response without a Date header produces an empty result rather than an error.
        return new EdmodoRequestResult<>(null, null);
    }
}
