/*
 * QQLoginService calls onComplete only after the profile request succeeds with a non-null result.
 */
package com.quatetia.commom.service

/** Result of a QQ login: the user's QQ profile (a JSONObject), token and openid. */
interface OnQQLoginListener {
    fun onComplete(response: Any, accesstoken: String, openid: String)
    fun onError()
    fun onCancel()
}
