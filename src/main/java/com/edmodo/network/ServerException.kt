package com.edmodo.network

// 记录服务器端的状态码
class ServerException(val code: Int, val body: String) :
    NetworkException("code: $code, body: $body")
