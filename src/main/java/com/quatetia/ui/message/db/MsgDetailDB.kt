package com.quatetia.ui.message.db

import org.litepal.crud.LitePalSupport

/** One chat message: its time (ms) and text. */
class MsgDetailDB(var time: Long = 0, var content: String = "") : LitePalSupport()
