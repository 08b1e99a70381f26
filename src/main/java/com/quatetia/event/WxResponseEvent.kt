package com.quatetia.event

/** Posted when WeChat answered a login: the WeChat user and the token to log in with. */
class WxResponseEvent(
    val headPho: String,
    val wxUsername: String,
    val openid: String,
    val accesstoken: String,
    val type: String
)
