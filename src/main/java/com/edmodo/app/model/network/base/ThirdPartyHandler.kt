/*
 * Adds nothing to DefaultServerHandler; every remaining member keeps ServiceHandler's default.
 */
package com.edmodo.app.model.network.base

object ThirdPartyHandler : DefaultServerHandler()
