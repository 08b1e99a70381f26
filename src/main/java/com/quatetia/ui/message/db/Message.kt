package com.quatetia.ui.message.db

import org.litepal.crud.LitePalSupport

/** A conversation row of the messages tab: the peer, the last message and its time ("HH:mm"). */
class Message(
    var userid: String = "",
    var nickname: String = "",
    var time: String = "",
    var content: String = "",
    var avatar: String = "",
    var sex: String = "",
    var age: String = ""
) : LitePalSupport()
