/*
 * Wraps a nullable list of email suffix strings taken from the JSON key list.
 */
package com.edmodo.app.model.datastructure.auth

import com.fasterxml.jackson.annotation.JsonProperty

data class LimitEmailSuffixList(@JsonProperty("list") val list: List<String>?)
