package com.quatetia.net

/**
 * Thrown by the result wrappers when errno is not an accepted status, carrying the server's code,
 * description and payload.
 */
class ApiException(val errno: Int, val content: String, val data: Any) :
    RuntimeException()
