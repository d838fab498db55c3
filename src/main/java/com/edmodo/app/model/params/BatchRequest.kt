package com.edmodo.app.model.params

/**
 * 批量请求，一般用于一次请求这样的场景
 */
class BatchRequest<out T>(val requests: List<BatchRequestBody<T>>)
