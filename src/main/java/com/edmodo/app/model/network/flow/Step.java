/*
 * Marker type for every entry the request flow queue can hold.
 */
package com.edmodo.app.model.network.flow;

interface Step {
}
