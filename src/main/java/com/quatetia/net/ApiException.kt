package com.quatetia.net

/**
 * Thrown by the result wrappers when errno is not an accepted status, carrying the server's code,
 * description and payload (null when the server sent none).
 */
class ApiException(val errno: Int, val content: String, val data: Any?) :
    RuntimeException()
