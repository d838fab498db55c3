package com.edmodo.app.model.network

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Handles the uncaught exceptions of the owner-bound coroutines: network errors are shown to the
 * user as a toast, others are logged (see [showToast]).
 */
class HandlerForCoroutine : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        exception.showToast()
    }
}
