/*
 * Callback through which a cell passes a user id and an action code.
 */
package com.seltadex.edmodo;

interface ConnectionRequestHandler {
	public void updateConnectionRequest(final int userId, final String action);
}
