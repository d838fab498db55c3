/*
 * Holds one batched call's HTTP method, URL and typed request body.
 */
package com.edmodo.app.model.params

class BatchRequestBody<out T>(val method: String,val url:String,val body:T)
