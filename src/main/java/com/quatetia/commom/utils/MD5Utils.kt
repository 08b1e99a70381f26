/*
 * The one-argument encrypt formats each MD5 byte with %02x, keeping leading zeros, so its result
 * is always 32 hex characters. getPublicKey turns Base64 X.509 text into the key that the
 * two-argument encrypt takes.
 */
package com.quatetia.commom.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object MD5Utils {
    /** Lower-case hex MD5 of the UTF-8 text. */
    fun encrypt(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The text RSA-encrypted with the key, Base64 without line breaks. */
    fun encrypt(s: String, key: PublicKey): String {
        // PKCS#1 padding is randomised, so equal texts encrypt differently, and the input may be
        // at most the key size less 11 bytes.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.encodeToString(cipher.doFinal(s.toByteArray()), Base64.NO_WRAP)
    }

    /** The RSA public key of a Base64 X.509 text; throws when the text is no key. */
    fun getPublicKey(b64: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(b64, Base64.DEFAULT)))
}
