/*
 * Three of the ids are constants; only the Android id is read, from secure settings through the
 * application context, with null mapped to an empty string.
 */
package com.quatetia.commom.utils

import android.provider.Settings
import com.yy.mobao.app.MiChatApplication

/**
 * Device ids sent at login. Phones no longer hand IMEI, IMSI or the MAC address to apps, so those
 * are empty; the Android id stands for the device.
 */
object PhoneUtil {
    fun getIMEI(): String = ""

    fun getIMSI(): String = ""

    fun getAdresseMAC(): String = ""

    fun getAndroidID(): String =
        Settings.Secure.getString(MiChatApplication.getContext().contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
