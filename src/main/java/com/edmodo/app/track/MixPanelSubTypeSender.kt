/*
 * Sends the event with resource type and sub-type, adding each one only when it is not null, so
 * either can be left out.
 */
package com.edmodo.app.track

interface MixPanelSubTypeSender : ITrackingData {
    fun send(type: String?, subType: String?) {
        send(this) {
            if (type != null) {
                putString(PROPERTY.EVENT_RESOURCE_TYPE, type)
            }
            if (subType != null) {
                putString(PROPERTY.EVENT_RESOURCE_SUB_TYPE, subType)
            }
        }
    }
}
