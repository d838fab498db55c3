package com.edmodo.app.model.network.flow;

import com.edmodo.app.model.network.NetworkCallbackWithHeaders;

/**
 * Internal base callback used by the request flows.
 */
abstract class NetworkCallbackAbstract<T> extends NetworkCallbackWithHeaders<T> {
}
